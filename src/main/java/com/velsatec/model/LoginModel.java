/*
 * Login result that JsbCaller.loginCallback serializes to JSON and sends to script with the
 * kwin_login event.
 */
package com.velsatec.model;

public class LoginModel {
    private String sign;
    /**
     * An int, so it reads 0 when never set.
     */
    private int signOn;
    private String token;
    private String userName;

    public String getSign() {
        return this.sign;
    }

    public int getSignOn() {
        return this.signOn;
    }

    public String getToken() {
        return this.token;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSignOn(int signOn) {
        this.signOn = signOn;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
