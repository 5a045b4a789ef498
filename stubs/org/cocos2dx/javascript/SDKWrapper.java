/*
 * Stand-in for the Cocos2d-x template's SDKWrapper (the engine is not served): it keeps the
 * game's Activity for the native side to reach.
 */
package org.cocos2dx.javascript;

import android.app.Activity;

public class SDKWrapper {

    private static SDKWrapper instance;
    private Activity activity;

    public static SDKWrapper getInstance() {
        if (instance == null) {
            instance = new SDKWrapper();
        }
        return instance;
    }

    public void init(Activity activity) {
        this.activity = activity;
    }

    public Activity getContext() {
        return activity;
    }
}
