/*
 * Runs AppActivity in Robolectric as the app joins its parts. The static state of the bridge is
 * reset before each test, and the SDK stand-in is replaced by TestSdk, which can be made to pay
 * and to hold a login answer. The script's answers are read from the log of evalString.
 */
package com.velsatec.mohe;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;

import com.ql.sdk.QILINSDKManager;
import com.ql.sdk.bean.RoleInfo;
import com.ql.sdk.listener.OnLoginCallback;
import com.ql.sdk.listener.OnPayCallback;
import com.ql.sdk.listener.OnUploadCallback;
import com.ql.sdk.listener.PayParam;
import com.velsatec.animation.SplashLogoAnimation;
import com.velsatec.bugly.BuglyAgent;
import com.velsatec.jsc.JsbCaller;
import com.velsatec.utils.OnJsOpenH5Browser;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * The exact text the app passes to evalString for the splash answer; tests compare log entries
     * to it whole, so any change to its quoting or payload breaks them.
     */
    static final String SPLASH_JS = "listenerAndroidMsg(\"kwin_splash\",'{\"version\":\"1.0.1\",\"platformType\":\"android\"}');";
    /**
     * An empty payload still appears as a pair of single quotes, as does EXIT_JS below.
     */
    static final String LOGOUT_JS = "listenerAndroidMsg(\"kwin_logout\",'');";
    static final String EXIT_JS = "listenerAndroidMsg(\"kwin_exit\",'');";

    /** The SDK stand-in as a test sets it: it records what it is given, and may pay or hold a login. */
    static class TestSdk extends QILINSDKManager {
        /**
         * When true, pay answers success at once with code 0 and message "paid" instead of leaving
         * the answer to the base class.
         */
        boolean paid;
        /**
         * When true, login keeps the callback in heldLogin and answers nothing, so a test can
         * deliver the result later, for example after a logout.
         */
        boolean holdLogin;
        /**
         * Counts every login call, whether held or passed on.
         */
        int logins;
        OnLoginCallback heldLogin;
        /**
         * The last order given to pay, overwritten on each call.
         */
        PayParam payParam;
        /**
         * The last role given to updateGameRoleData, overwritten on each call.
         */
        RoleInfo roleInfo;

        @Override
        public void login(Context context, boolean auto, OnLoginCallback callback) {
            // Counted before the hold check, so held logins are included.
            logins++;
            if (holdLogin) {
                heldLogin = callback;
            } else {
                super.login(context, auto, callback);
            }
        }

        @Override
        public void pay(Context context, PayParam payParam, OnPayCallback callback) {
            this.payParam = payParam;
            if (paid) {
                callback.paySuccess(0, "paid");
            } else {
                super.pay(context, payParam, callback);
            }
        }

        @Override
        public void updateGameRoleData(Context context, RoleInfo roleInfo, OnUploadCallback callback) {
            this.roleInfo = roleInfo;
            // The role is recorded and the base class still decides between upload success and
            // failure.
            super.updateGameRoleData(context, roleInfo, callback);
        }
    }

    TestSdk sdk;
    ActivityController<AppActivity> controller;
    AppActivity activity;

    /**
     * These statics live as long as the JVM, not the Activity, so each is set back to what a fresh
     * start expects; otherwise handlers in listenerHandlerSet or splash flags from an earlier test
     * would carry into the next.
     */
    @Before
    public void resetStaticState() throws Exception {
        setStatic(JsbCaller.class, "listenerHandlerSet", new HashSet<>());
        setStatic(JsbCaller.class, "splashDone", false);
        setStatic(JsbCaller.class, "awaitSplashDone", false);
        setStatic(SplashLogoAnimation.class, "instance", null);
        // A fresh ring of ten empty slots with the write index at 0, matching the ten-entry limit
        // that RulesTest checks.
        setStatic(BuglyAgent.class, "ViewTags", new String[10]);
        setStatic(BuglyAgent.class, "ViewTagIndex", 0);
        setStatic(OnJsOpenH5Browser.class, "webViewLayout", null);
        setStatic(OnJsOpenH5Browser.class, "webview", null);
        sdk = new TestSdk();
        // Replacing the singleton field makes getInstance return this TestSdk for the whole test.
        setStatic(QILINSDKManager.class, "instance", sdk);
        // With the property cleared, the base login answers for the user "player"; a test that
        // sets it to the empty string makes login fail.
        System.clearProperty("qilin.user");
    }

    private static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        // Private fields are reached by reflection, so a renamed field fails here with
        // NoSuchFieldException before the test body runs.
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Builds the Activity through create, start, resume and visible, and lets the splash play out. */
    void start() {
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        // Two seconds of main-looper time lets the splash logo finish and send its answer.
        idle(Duration.ofSeconds(2));
    }

    static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    static void call(String type, String msg) {
        JsbCaller.call(type, msg);
        // Duration.ZERO runs only the tasks already due without moving the clock, so delayed tasks
        // posted by the call stay pending.
        idle(Duration.ZERO);
    }

    ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    static List<String> logs(String tag) {
        // The message text only, in the order it was logged.
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    static List<String> scripts() {
        // Each entry is one script string passed to evalString.
        return logs(Cocos2dxJavascriptJavaBridge.TAG);
    }

    static String lastScript() {
        List<String> scripts = scripts();
        // Empty when nothing has been sent, so a startsWith or contains check fails plainly
        // instead of throwing.
        return scripts.isEmpty() ? "" : scripts.get(scripts.size() - 1);
    }
}
