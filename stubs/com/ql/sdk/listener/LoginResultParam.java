/*
 * Stand-in for the QiLin SDK's login result (the SDK is not served).
 */
package com.ql.sdk.listener;

public class LoginResultParam {
    private final String username;
    private final String token;
    private final String sign;

    public LoginResultParam(String username, String token, String sign) {
        this.username = username;
        this.token = token;
        this.sign = sign;
    }

    public String getToken() {
        return token;
    }

    public String getUsername() {
        return username;
    }

    public String getSign() {
        return sign;
    }
}
