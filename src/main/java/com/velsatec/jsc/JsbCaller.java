/*
 * Two-way static bridge between native code and the Cocos2d-x script layer. call receives a type
 * name and message from script. Browser, app store, copy, splash and action-record types are
 * handled here; any other type is fanned out to every registered JavaEventHandler. The callbacks
 * go the other way: they serialize a model to JSON and pass it to triggerJsEvent, which builds a
 * listenerAndroidMsg call and evaluates it on the GL thread. The handler set and the splash flags
 * are static state shared by all these paths.
 */
package com.velsatec.jsc;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.velsatec.bugly.BuglyAgent;
import com.velsatec.model.BindModel;
import com.velsatec.model.EventModel;
import com.velsatec.model.LoginModel;
import com.velsatec.model.OrderModel;
import com.velsatec.model.PlayerModel;
import com.velsatec.model.SplashDoneModel;
import com.velsatec.utils.CommonTools;
import com.velsatec.utils.JsonParser;
import com.velsatec.utils.OnJsOpenH5Browser;
import com.velsatec.utils.ResourceUtils;

import java.util.HashSet;
import java.util.Set;

import org.cocos2dx.javascript.SDKWrapper;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class JsbCaller {
    private final static String TAG = "JsbCaller";
    private static Activity activity;
    /**
     * A set, so registering the same handler instance twice keeps one entry; handlers are visited
     * in no fixed order.
     */
    private static Set<JavaEventHandler> listenerHandlerSet = new HashSet<>();
    private static boolean awaitSplashDone = false;
    /**
     * Set only by splashCallBack, and it is never reset; it lets a later SPLASH request from
     * script be answered at once.
     */
    private static boolean splashDone = false;

    public static void bindCallback(final BindModel bindInfo) {
        triggerJsEvent(JsEvent.BIND_ACCOUNT, JsonParser.toJson(bindInfo));
    }

    /**
     * type must not be null, because equals is called on it for every branch.
     */
    public static void call(String type, final String msg) {
        Log.i(TAG, "SDK日志 call=" + type + "--" + msg);
        if (type.equals(JavaEvent.OPEN_H5_BROWSER.getName())) {
            // The H5 view is opened through runOnUiThread, so the view work happens on the UI
            // thread whichever thread call runs on.
            SDKWrapper.getInstance().getContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    OnJsOpenH5Browser.open(SDKWrapper.getInstance().getContext(), msg);
                }
            });
        } else if (type.equals(JavaEvent.OPEN_EXTERNAL_BROWSER.getName())) {
            openExternalBrowser(msg);
        } else if (type.equals(JavaEvent.OPEN_APP_STORE.getName())) {
            CommonTools.openAppStory(SDKWrapper.getInstance().getContext());
        } else if (type.equals(JavaEvent.SPLASH.getName())) {
            if (splashDone) {
                splashCallBack();
            } else {
                awaitSplashDone = true;
            }
        } else if (type.equals(JavaEvent.COPY.getName())) {
            CommonTools.copy(SDKWrapper.getInstance().getContext(), msg);
        } else if (type.equals(JavaEvent.ACTION_RECORD.getName())) {
            BuglyAgent.putActionRecord(msg);
        } else {
            // The type test sits inside the loop, so with no handlers registered, or with an
            // unmatched type, nothing happens. The message is parsed again for each handler, so
            // each one gets its own model object.
            for (JavaEventHandler handler : JsbCaller.listenerHandlerSet) {
                if (type.equals(JavaEvent.LOGIN.getName())) {
                    handler.login();
                } else if (type.equals(JavaEvent.LOGOUT.getName())) {
                    handler.logout();
                } else if (type.equals(JavaEvent.RECHARGE.getName())) {
                    handler.pay(convertParams(msg, OrderModel.class));
                } else if (type.equals(JavaEvent.SUBMIT_ROLE_INFO.getName())) {
                    handler.submitPlayer(convertParams(msg, PlayerModel.class));
                } else if (type.equals(JavaEvent.EXIT.getName())) {
                    handler.exit();
                } else if (type.equals(JavaEvent.BIND_ACCOUNT.getName())) {
                    handler.bindAccount();
                } else if (type.equals(JavaEvent.EVENT.getName())) {
                    handler.event(convertParams(msg, EventModel.class));
                } else if (type.equals(JavaEvent.USER_CENTER.getName())) {
                    handler.userCenter();
                }
            }
        }
    }

    private static <T> T convertParams(String param, Class<T> classOfT) {
        return JsonParser.toObject(param, classOfT);
    }

    public static void exitCallback() {
        triggerJsEvent(JsEvent.Exit);
    }

    public static void loginCallback(LoginModel loginInfo) {
        triggerJsEvent(JsEvent.LOGIN, JsonParser.toJson(loginInfo));
    }

    public static void logoutCallback() {
        triggerJsEvent(JsEvent.LOGOUT);
    }

    private static void openExternalBrowser(final String url) {
        SDKWrapper.getInstance().getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                SDKWrapper.getInstance().getContext().startActivity(intent);
            }
        });
    }

    public static void recharge() {
        triggerJsEvent(JsEvent.Recharge);
    }

    public static void setActivity(Activity activity) {
        JsbCaller.activity = activity;
    }

    public static void setListenerHandler(JavaEventHandler javaEvent) {
        listenerHandlerSet.add(javaEvent);
    }

    /**
     * Marks the splash as done first, so later SPLASH requests reply directly. It then looks up
     * the app_version and platform_type string resources by name and sends them as JSON with the
     * kwin_splash event.
     */
    public static void splashCallBack() {
        splashDone = true;
        Activity ctx = SDKWrapper.getInstance().getContext();
        String version = ctx.getString(ResourceUtils.getStringId(ctx, "app_version"));
        String platformType = ctx.getString(ResourceUtils.getStringId(ctx, "platform_type"));
        triggerJsEvent(JsEvent.SPLASH, JsonParser.toJson(new SplashDoneModel(version, platformType)));
    }

    public static void triggerJsEvent(JsEvent event) {
        // An empty payload becomes the script argument ''.
        triggerJsEvent(event, "");
    }

    public static void triggerJsEvent(JsEvent event, String data) {
        // Escape the payload so it stays inside the single-quoted JS string literal
        String escaped = data == null ? null : data.replace("\\", "\\\\").replace("'", "\\'");
        final String js = String.format("listenerAndroidMsg(\"%s\",'%s');", event.getName(), escaped);
        Log.i(TAG, "SDK日志 triggerJsEvent=" + event.getName());
        // The script is evaluated on the GL thread via runOnGLThread, whatever thread the callback
        // came from.
        Cocos2dxHelper.runOnGLThread(() -> {
            Cocos2dxJavascriptJavaBridge.evalString(js);
        });
    }
}
