/*
 * The game's Activity and the app's start: it hands itself to SDKWrapper, creates and inits the
 * QiLinSdk handler, plays the splash logo, and forwards its lifecycle and the back key to the SDK.
 */
package com.velsatec.mohe;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.velsatec.animation.SplashLogoAnimation;
import com.velsatec.sdk.QiLinSdk;

import org.cocos2dx.javascript.SDKWrapper;

public class AppActivity extends Activity {

    private QiLinSdk qiLinSdk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKWrapper.getInstance().init(this);
        qiLinSdk = new QiLinSdk();
        qiLinSdk.init(this, savedInstanceState);
        SplashLogoAnimation.getInstance().fadeIn(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        qiLinSdk.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        qiLinSdk.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        qiLinSdk.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        qiLinSdk.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        qiLinSdk.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        qiLinSdk.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        qiLinSdk.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        qiLinSdk.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        qiLinSdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        qiLinSdk.onConfigurationChanged(newConfig);
    }

    /**
     * The SDK decides what back does (closing the H5 overlay or asking to exit), so the Activity
     * does not finish here.
     */
    @Override
    public void onBackPressed() {
        qiLinSdk.onBackPressed();
    }
}
