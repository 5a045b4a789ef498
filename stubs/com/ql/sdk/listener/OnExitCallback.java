/*
 * Stand-in for the QiLin SDK's exit callback (the SDK is not served).
 */
package com.ql.sdk.listener;

public interface OnExitCallback {

    void fail();

    void success();
}
