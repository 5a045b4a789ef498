/*
 * Stand-in for the QiLin sign-in and billing SDK (not served by any registry), with the calls that
 * QiLinSdk makes. Sign-in answers for the user named by the system property qilin.user, with a
 * fresh token and a sign made from the two. Billing is not reachable here, so pay always answers
 * unpaid. Lifecycle calls are only logged.
 */
package com.ql.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.ql.sdk.bean.RoleInfo;
import com.ql.sdk.listener.LoginResultParam;
import com.ql.sdk.listener.OnExitCallback;
import com.ql.sdk.listener.OnLoginCallback;
import com.ql.sdk.listener.OnPayCallback;
import com.ql.sdk.listener.OnUploadCallback;
import com.ql.sdk.listener.PayParam;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class QILINSDKManager {

    private static final String TAG = "QILINSDKManager";
    private static QILINSDKManager instance;
    private Runnable userLogoutCallback;

    protected QILINSDKManager() {
    }

    public static QILINSDKManager getInstance() {
        if (instance == null) {
            instance = new QILINSDKManager();
        }
        return instance;
    }

    public void onCreate(Context context) {
        Log.i(TAG, "onCreate");
    }

    public void setUserLogoutCallback(Runnable callback) {
        userLogoutCallback = callback;
    }

    public void login(Context context, boolean auto, OnLoginCallback callback) {
        String username = System.getProperty("qilin.user", "player");
        if (username.isEmpty()) {
            callback.onLoginFailure(-1, "no user");
            return;
        }
        String token = UUID.randomUUID().toString();
        callback.onLoginSuccess(new LoginResultParam(username, token, sign(username + token)));
    }

    private static String sign(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public void logout(Context context) {
        Log.i(TAG, "logout");
        if (userLogoutCallback != null) {
            userLogoutCallback.run();
        }
    }

    public void pay(Context context, PayParam payParam, OnPayCallback callback) {
        callback.payError(-1, "unpaid");
    }

    public void updateGameRoleData(Context context, RoleInfo roleInfo, OnUploadCallback callback) {
        if (roleInfo.roleId == null || roleInfo.roleId.isEmpty()) {
            callback.upLoadFail(-1, "no role id");
        } else {
            callback.upLoadSucced();
        }
    }

    public void exit(Context context, OnExitCallback callback) {
        callback.success();
    }

    public void onPause(Context context) {
        Log.i(TAG, "onPause");
    }

    public void onResume(Context context) {
        Log.i(TAG, "onResume");
    }

    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult");
    }

    public void onBackPressed(Context context) {
        Log.i(TAG, "onBackPressed");
    }

    public void onConfigurationChanged(Context context, Configuration newConfig) {
        Log.i(TAG, "onConfigurationChanged");
    }

    public void onDestroy(Context context) {
        Log.i(TAG, "onDestroy");
    }

    public void onNewIntent(Context context, Intent intent) {
        Log.i(TAG, "onNewIntent");
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "onRequestPermissionsResult");
    }

    public void onRestart(Context context) {
        Log.i(TAG, "onRestart");
    }

    public void onStart(Context context) {
        Log.i(TAG, "onStart");
    }

    public void onStop(Context context) {
        Log.i(TAG, "onStop");
    }
}
