/*
 * The rules that the jobs rest on: the action-record ring, the login handshake and the escaping
 * of the script's payload.
 */
package com.velsatec.mohe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;

import com.ql.sdk.listener.LoginResultParam;
import com.velsatec.bugly.BuglyAgent;
import com.velsatec.jsc.JsEvent;
import com.velsatec.jsc.JsbCaller;

import org.junit.Test;

public class RulesTest extends AppTestBase {

    @Test
    public void actionRingKeepsTheLastTenOldestFirst() {
        // An empty ring gives the empty string.
        assertEquals("", BuglyAgent.getActionRecord());
        for (String name : "A,B,C".split(",")) {
            BuglyAgent.putActionRecord(name);
        }
        // Fewer than ten records come back comma-joined in the order they were added.
        assertEquals("A,B,C", BuglyAgent.getActionRecord());
        for (String name : "D,E,F,G,H,I,J,K".split(",")) {
            BuglyAgent.putActionRecord(name);
        }
        // The eleventh record pushes out the oldest, A; the other ten, B to K, stay oldest first.
        assertEquals("B,C,D,E,F,G,H,I,J,K", BuglyAgent.getActionRecord());
    }

    @Test
    public void loginResultThatCameEarlyIsKeptUntilLogoutDropsIt() {
        // Holding the login lets its result arrive after the logout.
        sdk.holdLogin = true;
        start();
        call("kwin_login", "");
        call("kwin_logout", "");
        sdk.heldLogin.onLoginSuccess(new LoginResultParam("early", "t1", "s1"));
        // A result that arrives after a logout sends nothing; the script still ends on the logout.
        assertEquals(LOGOUT_JS, lastScript());
        call("kwin_login", "");
        assertTrue(lastScript().contains("\"userName\":\"early\""));
        // The next login uses the kept result without asking the SDK again, so the SDK has seen
        // only one login.
        assertEquals(1, sdk.logins);

        call("kwin_login", "");
        call("kwin_logout", "");
        sdk.heldLogin.onLoginSuccess(new LoginResultParam("dropped", "t2", "s2"));
        call("kwin_logout", "");
        call("kwin_login", "");
        // The second logout dropped the kept result, so this login goes to the SDK, is held, and
        // sends nothing; the SDK logins are 1 + 1 + 1 = 3.
        assertEquals(LOGOUT_JS, lastScript());
        assertEquals(3, sdk.logins);
    }

    @Test
    public void failedLoginLeavesTheShadeAndATapRetries() {
        start();
        // The empty user makes the base login fail.
        System.setProperty("qilin.user", "");
        call("kwin_login", "");
        // On failure the last child of the content view is a visible ImageView, and no login
        // answer is sent.
        View shade = content().getChildAt(content().getChildCount() - 1);
        assertTrue(shade instanceof ImageView);
        assertEquals(View.VISIBLE, shade.getVisibility());
        assertFalse(lastScript().contains("kwin_login"));

        System.clearProperty("qilin.user");
        // With the property cleared the retry succeeds with the default user: the shade is hidden
        // and the login answer is sent.
        shade.performClick();
        assertEquals(View.GONE, shade.getVisibility());
        assertTrue(lastScript().startsWith("listenerAndroidMsg(\"kwin_login\","));
    }

    @Test
    public void payloadQuotesAndBackslashesAreEscaped() {
        // triggerJsEvent is static and works without starting the Activity; the Java literal is
        // it's C:\games.
        JsbCaller.triggerJsEvent(JsEvent.LOGIN, "it's C:\\games");
        // Each single quote becomes \' and each backslash becomes \\, so the payload cannot end
        // the script's single-quoted string early.
        assertEquals("listenerAndroidMsg(\"kwin_login\",'it\\'s C:\\\\games');", lastScript());
    }
}
