/*
 * Stand-in for the QiLin SDK's login callback (the SDK is not served).
 */
package com.ql.sdk.listener;

public interface OnLoginCallback {

    void onLoginSuccess(LoginResultParam result);

    void onLoginFailure(int code, String msg);
}
