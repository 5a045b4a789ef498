/*
 * Stand-in for the QiLin SDK's payment callback (the SDK is not served).
 */
package com.ql.sdk.listener;

public interface OnPayCallback {

    void paySuccess(int code, String message);

    void payError(int code, String message);
}
