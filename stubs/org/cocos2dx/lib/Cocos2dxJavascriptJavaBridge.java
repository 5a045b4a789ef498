/*
 * Stand-in for the Cocos2d-x engine's script bridge (the engine is not served): there is no script
 * engine here, so the JS it is given is written to the log under its own tag.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    public static final String TAG = "Cocos2dxJsBridge";

    public static void evalString(String js) {
        Log.i(TAG, js);
    }
}
