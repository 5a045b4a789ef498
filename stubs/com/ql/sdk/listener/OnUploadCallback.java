/*
 * Stand-in for the QiLin SDK's role report callback (the SDK is not served).
 */
package com.ql.sdk.listener;

public interface OnUploadCallback {

    void upLoadFail(int code, String msg);

    void upLoadSucced();
}
