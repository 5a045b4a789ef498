/*
 * One test for each job of the app, run from the start through AppActivity.
 */
package com.velsatec.mohe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;

import com.tencent.bugly.crashreport.CrashReport;
import com.velsatec.animation.SplashLogoAnimation;
import com.velsatec.bugly.BuglyAgent;
import com.velsatec.jsc.JavaEventHandler;
import com.velsatec.jsc.JsbCaller;
import com.velsatec.model.BindModel;
import com.velsatec.model.EventModel;
import com.velsatec.model.LoginModel;
import com.velsatec.utils.CommonTools;
import com.velsatec.utils.JsonParser;
import com.velsatec.utils.OnJsOpenH5Browser;

import java.lang.reflect.Proxy;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAppTask;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

public class JobsTest extends AppTestBase {

    @Test
    public void startRegistersTheHandlerAndSendsTheSplash() {
        start();
        // start alone yields the splash answer exactly twice, and the SDK's onCreate is logged.
        assertEquals(List.of(SPLASH_JS, SPLASH_JS), scripts());
        assertTrue(logs("QILINSDKManager").contains("onCreate"));
        call("kwin_exit", "");
        // An exit request made after start comes back to the script as EXIT_JS.
        assertEquals(EXIT_JS, lastScript());
    }

    @Test
    public void splashLogoFadesInThenHidesAndSendsTheSplash() {
        // Only create() runs, so the logo is still showing and none of the later lifecycle steps
        // have run.
        activity = Robolectric.buildActivity(AppActivity.class).create().get();
        // The logo is the first child of the content view.
        View logo = content().getChildAt(0);
        SplashLogoAnimation.getInstance().checkSplash();
        assertEquals(View.VISIBLE, logo.getVisibility());
        // While the logo is still visible, checkSplash has already sent one splash answer.
        assertEquals(1, scripts().size());
        idle(Duration.ofSeconds(2));
        // After two seconds the logo is GONE and a second answer has been sent.
        assertEquals(View.GONE, logo.getVisibility());
        assertEquals(List.of(SPLASH_JS, SPLASH_JS), scripts());
        SplashLogoAnimation.getInstance().checkSplash();
        // Each later checkSplash sends another answer, 2 + 1 = 3; nothing here limits it to once.
        assertEquals(3, scripts().size());
    }

    @Test
    public void splashRequestWaitsForTheSplashThenIsAnsweredAtOnce() {
        // Before any Activity exists, a splash request sends nothing.
        JsbCaller.call("kwin_splash", "");
        assertTrue(scripts().isEmpty());
        start();
        // start still gives exactly two answers, the same as without the early request, so the
        // early request adds none of its own.
        assertEquals(List.of(SPLASH_JS, SPLASH_JS), scripts());
        call("kwin_splash", "");
        // Once the splash is over, a request is answered at once as a third entry.
        assertEquals(List.of(SPLASH_JS, SPLASH_JS, SPLASH_JS), scripts());
    }

    @Test
    public void h5BrowserOpensAnOverlayThatCloseRemoves() {
        start();
        call("kwin_open_h5_browser", "https://example.com/news");
        // The message text is loaded as the URL into the overlay's WebView.
        WebView webView = activity.findViewById(R.id.kw_web_view);
        assertEquals("https://example.com/news", shadowOf(webView).getLastLoadedUrl());
        activity.findViewById(R.id.kw_web_view_close).performClick();
        // Closing removes the WebView from the view tree, not only hides it, so the lookup gives
        // null.
        assertNull(activity.findViewById(R.id.kw_web_view));
        assertFalse(OnJsOpenH5Browser.isOpen());
    }

    @Test
    public void externalBrowserStartsAViewIntent() {
        start();
        call("kwin_open_external_browser", "https://example.com/");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The message becomes the data of an ACTION_VIEW Intent.
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/", intent.getDataString());
    }

    @Test
    public void appStoreOpensTheGamePageOrToastsWhenNoStoreIsThere() {
        start();
        call("kwin_open_app_store", "");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The store URI and the Play Store package are fixed; the empty payload does not change
        // them.
        assertEquals("market://details?id=com.hy.wosg.qilin.quick", intent.getDataString());
        assertEquals("com.android.vending", intent.getPackage());
        assertNull(ShadowToast.getLatestToast());

        // From here startActivity throws ActivityNotFoundException when no Activity resolves the
        // Intent, so the second request takes the failure path and shows a toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        call("kwin_open_app_store", "");
        assertEquals(activity.getString(R.string.open_app_story_failure), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copyPutsTheTextOnTheClipboard() {
        start();
        call("kwin_copy", "hello");
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals("hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void actionRecordsAreAttachedToExceptionReports() {
        start();
        call("kwin_action_record", "lobby");
        call("kwin_action_record", "shop");
        Map<String, String> extra = new HashMap<>();
        BuglyAgent.postException(5, "JsError", "x is undefined", "at shop.js:10", extra);
        // postException fills the caller's map in place, adding the records in order,
        // comma-joined, under action_record.
        assertEquals("lobby,shop", extra.get("action_record"));
    }

    @Test
    public void loginSendsTheSdkResult() {
        start();
        call("kwin_login", "");
        String js = lastScript();
        assertTrue(js, js.startsWith("listenerAndroidMsg(\"kwin_login\",'"));
        // The JSON payload is the text between the first and the last single quote of the script.
        LoginModel login = JsonParser.toObject(js.substring(js.indexOf('\'') + 1, js.lastIndexOf('\'')), LoginModel.class);
        assertEquals(235, login.getSignOn());
        // "player" is the default user, since AppTestBase cleared qilin.user.
        assertEquals("player", login.getUserName());
        assertFalse(login.getToken().isEmpty());
        assertFalse(login.getSign().isEmpty());
    }

    @Test
    public void logoutSendsLogout() {
        start();
        call("kwin_login", "");
        call("kwin_logout", "");
        assertEquals(LOGOUT_JS, lastScript());
    }

    @Test
    public void payCopiesTheOrderAndSendsRechargeOnlyWhenPaid() {
        start();
        String order = "{\"roleId\":\"r1\",\"money\":\"6\",\"orderId\":\"o-1001\",\"zoneId\":\"1\",\"zoneName\":\"S1\"}";
        call("kwin_recharge", order);
        assertEquals("o-1001", sdk.payParam.attach);
        // By default the order is still handed to the SDK, which answers unpaid, so no recharge
        // message reaches the script and the failure code and message are logged.
        assertFalse(lastScript().contains("kwin_recharge"));
        assertTrue(logs("SdkInitNotifier").contains("Sdk pay onFailed:-1=>unpaid"));

        sdk.paid = true;
        call("kwin_recharge", order);
        // With paid set, success sends kwin_recharge with an empty payload.
        assertEquals("listenerAndroidMsg(\"kwin_recharge\",'');", lastScript());
        assertEquals("6", sdk.payParam.money);
        // zoneId is copied to serverid and zoneName to serverName.
        assertEquals("1", sdk.payParam.serverid);
        assertEquals("S1", sdk.payParam.serverName);
    }

    @Test
    public void submitRoleInfoReportsTheRole() {
        start();
        // The JSON key roleBanlance is the one mapped to roleBalance, and type to roleEvent.
        call("kwin_submit_role_info", "{\"roleId\":\"r1\",\"roleName\":\"Hero\",\"zoneId\":\"1\",\"type\":3,\"roleBanlance\":\"90\"}");
        assertEquals("r1", sdk.roleInfo.roleId);
        assertEquals("Hero", sdk.roleInfo.roleName);
        assertEquals("1", sdk.roleInfo.serverId);
        assertEquals(3, sdk.roleInfo.roleEvent);
        assertEquals("90", sdk.roleInfo.roleBalance);
        // The role id is present, so the upload succeeds and this exact success line is logged.
        assertTrue(logs("SdkInitNotifier").contains("SDK日志 调用 sdk submitRoleData onSuccess"));
    }

    @Test
    public void exitIsSentAndBackClosesTheOverlayBeforeAskingToExit() {
        start();
        call("kwin_exit", "");
        assertEquals(EXIT_JS, lastScript());

        call("kwin_open_h5_browser", "https://example.com/news");
        int sent = scripts().size();
        // With the overlay open, back only closes it and sends nothing to the script.
        activity.onBackPressed();
        assertFalse(OnJsOpenH5Browser.isOpen());
        assertEquals(sent, scripts().size());
        activity.onBackPressed();
        // With no overlay left, back sends exactly one EXIT_JS.
        assertEquals(List.of(EXIT_JS), scripts().subList(sent, scripts().size()));
    }

    @Test
    public void bindAccountUserCenterAndEventReachTheHandlers() {
        start();
        List<Object> calls = new ArrayList<>();
        JsbCaller.setListenerHandler((JavaEventHandler) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {JavaEventHandler.class}, (proxy, method, args) -> {
                    // Handlers are kept in a HashSet, which calls hashCode and equals; answering
                    // them by identity keeps them out of the record and avoids returning null
                    // where an int or boolean is needed.
                    if (method.getDeclaringClass() == Object.class) {
                        return method.getName().equals("equals") ? proxy == args[0] : System.identityHashCode(proxy);
                    }
                    calls.add(method.getName());
                    // bindAccount and userCenter take no argument, so args is null for them; only
                    // event carries an EventModel here.
                    if (args != null) {
                        calls.add(((EventModel) args[0]).getMsg());
                    }
                    return null;
                }));
        call("kwin_bind_account", "");
        call("kwin_user_center", "");
        call("kwin_event", "{\"msg\":\"level up\"}");
        // The msg field of the event's JSON reaches the handler as the model's getMsg.
        assertEquals(List.of("bindAccount", "userCenter", "event", "level up"), calls);
        JsbCaller.bindCallback(new BindModel());
        // An empty BindModel serializes to {} and is sent under kwin_bind_account.
        assertEquals("listenerAndroidMsg(\"kwin_bind_account\",'{}');", lastScript());
    }

    @Test
    public void buglyIsSetUpFromTheChannelAndResources() {
        start();
        BuglyAgent.initSDK("gp", "1.0.1", false);
        // The channel and the version are joined with an underscore to form the app channel.
        assertEquals("gp_1.0.1", CrashReport.getAppChannel());
        assertEquals("1.0.1", CrashReport.getAppVer());
        // The Bugly app id comes from the bugly_app_id string resource.
        assertEquals(activity.getString(R.string.bugly_app_id), CrashReport.getAppID());
        BuglyAgent.setUserId("player-1");
        assertEquals("player-1", CrashReport.getUserId());
        BuglyAgent.error("TypeError");
        // error writes its message to the log under the BuglyAgent tag.
        assertTrue(logs("BuglyAgent").contains("TypeError"));
    }

    @Test
    public void lifecycleReachesTheSdk() {
        start();
        controller.pause().stop().restart().resume().newIntent(new Intent());
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        activity.onActivityResult(1, Activity.RESULT_OK, null);
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
        controller.pause().stop().destroy();
        // Each lifecycle step reaches the SDK once and in order; there is no second onCreate, so
        // the configuration change arrives through onConfigurationChanged without recreating the
        // Activity.
        assertEquals(List.of("onCreate", "onStart", "onResume", "onPause", "onStop", "onRestart", "onStart",
                "onResume", "onNewIntent", "onConfigurationChanged", "onActivityResult",
                "onRequestPermissionsResult", "onPause", "onStop", "onDestroy"), logs("QILINSDKManager"));
    }

    @Test
    public void commonToolsReadTheDeviceAndEndTheApp() {
        start();
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals("a1b2c3", CommonTools.getAndroidId(activity));
        // Robolectric's default build is not taken for an emulator, while the fingerprint set next
        // is.
        assertFalse(CommonTools.isEmulator(activity));
        ShadowBuild.setFingerprint("generic/sdk_gphone64/emu64:15");
        assertTrue(CommonTools.isEmulator(activity));

        ActivityManager.AppTask task = ShadowAppTask.newInstance();
        // One app task is registered so exitApp has a task to finish and remove.
        shadowOf(activity.getSystemService(ActivityManager.class)).setAppTasks(List.of(task));
        SecurityManager previous = System.getSecurityManager();
        // Turns System.exit into a SecurityException carrying the status so the test JVM survives;
        // on JDKs where the security manager is disallowed by default, this call needs
        // java.security.manager=allow.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            CommonTools.exitApp(activity);
            // Reached only if exitApp returns without calling System.exit.
            fail("the process was not ended");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
        // The task was finished and removed before the exit call, since the exception stopped
        // exitApp there.
        assertTrue(shadowOf(task).isFinishedAndRemoved());
    }
}
