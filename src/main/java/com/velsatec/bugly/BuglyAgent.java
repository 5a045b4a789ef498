/*
 * Wraps the Bugly crash-report library for the script layer: logging, user id, SDK setup and
 * custom exception reports. A ring of ten view tags records recent actions. putActionRecord writes
 * into the ring, and getActionRecord flattens it into a comma-separated string. postException
 * attaches that string to each report under action_record. All state is static and shared by every
 * caller.
 */
package com.velsatec.bugly;

import android.content.Context;
import android.util.Log;

import com.velsatec.mohe.R;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.SDKWrapper;

public class BuglyAgent {

    private static String TAG = "BuglyAgent";
    /**
     * Slots stay null until written, and getActionRecord skips null slots.
     */
    private static String[] ViewTags = new String[10];
    private static int ViewTagIndex = 0;

    public static void error(String msg) {
        Log.e(TAG, msg);
        BuglyLog.e("JsError", msg);
    }

    /**
     * Walks all ten slots starting at the write index, which holds the oldest record once the
     * ring is full, and wrapping around, so records come out oldest first. For example, after
     * records A, B, C the index is 3, slots 3 to 9 are null, and the result is "A,B,C".
     */
    public static String getActionRecord() {
        String result = "";
        for (int i = 0; i < ViewTags.length; i++) {
            int index = (ViewTagIndex + i) % ViewTags.length;
            if (ViewTags[index] != null) {
                result = result + ViewTags[index] + ",";
            }
        }
        // Drops the trailing comma; an empty ring yields "".
        if (result.length() > 0) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    public static void initSDK(String channel, String appVersion, boolean isDebug) {
        Log.i("initSDK", channel + appVersion + isDebug);
        Context context = SDKWrapper.getInstance().getContext();
        // Without a context the library is not initialised, and the method returns silently.
        if (context == null) {
            return;
        }
        /******************* 初始化Bugly *******************/
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context.getApplicationContext());
        // The channel gets an underscore and the app_version string resource appended, so channel
        // "gp" becomes "gp_" followed by that resource value.
        strategy.setAppChannel(channel + "_" + context.getString(R.string.app_version));  //设置渠道
        strategy.setAppVersion(appVersion);      //App的版本
        CrashReport.initCrashReport(context.getApplicationContext(), context.getString(R.string.bugly_app_id), isDebug, strategy);
    }

    public static void log(String msg) {
        BuglyLog.i("JsInfo", msg);
    }

    public static void postException(int type, String errName, String errMsg, String errStack) {
        postException(type, errName, errMsg, errStack, null);
    }

    public static void postException(int type, String errName, String errMsg, String errStack, Map<String, String> extraJsonMap) {
        // A caller-supplied map is modified in place, and any existing action_record entry in it
        // is overwritten.
        if (extraJsonMap == null) {
            extraJsonMap = new HashMap<String, String>();
        }
        extraJsonMap.put("action_record", getActionRecord());
        CrashReport.postException(type, errName, errMsg, errStack, extraJsonMap);
    }

    /**
     * Writes first and then advances, wrapping after slot 9, so the eleventh record overwrites
     * slot 0.
     */
    public static void putActionRecord(String name) {
        ViewTags[ViewTagIndex] = name;
        ViewTagIndex += 1;
        if (ViewTagIndex >= ViewTags.length) {
            ViewTagIndex = 0;
        }
    }

    public static void setUserId(String userId) {
        CrashReport.setUserId(userId);
    }

}
