/*
 * Tests the login screen through Stand.signIn against a fresh stub server. A good login stores
 * token, uid and device name in the "data" preferences and opens home; a wrong password shows the
 * server's message and leaves the screen usable; empty fields are refused before any request; and
 * the password is checked against stdout and the Android log.
 */
package com.norvivex.mobile.activity;

import com.norvivex.mobile.R;
import com.norvivex.mobile.Stand;
import com.norvivex.mobile.Wait;
import com.norvivex.mobile.common.Constants;
import com.norvivex.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private StubServer server;

    @Before
    public void setUp() {
        // No sign-in here: each test logs in itself.
        server = Stand.fresh();
    }

    @Test
    public void logsInAndOpensHome() {
        LoginActivity activity = Stand.signIn("13800000000", "123456");
        Wait.until(activity::isFinishing);
        Wait.next(HomeActivity.class);
        // The token kept in Constants must match the one saved in preferences.
        assertFalse(Constants.TOKEN.isEmpty());
        android.content.SharedPreferences prefs = activity.getSharedPreferences("data", 0);
        assertEquals(Constants.TOKEN, prefs.getString("token", ""));
        assertEquals("1", prefs.getString("uid", ""));
        assertEquals("user1", prefs.getString("deviceName", ""));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity activity = Stand.signIn("13800000000", "wrong");
        Wait.until(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The screen stays open with login enabled so the user can retry.
        assertFalse(activity.isFinishing());
        assertTrue(activity.findViewById(R.id.btn_login).isEnabled());
    }

    @Test
    public void emptyFieldsAreRefusedBeforeAnyRequest() {
        LoginActivity activity = Stand.signIn("", "123456");
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        // Both calls use the same screen; the second toast checks the empty password.
        Stand.signIn("13800000000", "");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // An empty server log shows neither attempt sent a request.
        assertTrue(server.log.isEmpty());
    }

    @Test
    public void thePasswordIsWrittenToNoLog() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Captures stdout during login; the finally block restores it even if the wait fails.
        System.setOut(new PrintStream(printed, true));
        try {
            Wait.until(Stand.signIn("13800000000", "123456")::isFinishing);
        } finally {
            System.setOut(out);
        }
        assertFalse(printed.toString().contains("123456"));
        // Robolectric also captures android.util.Log calls, which are checked the same way.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains("123456"));
        }
    }
}
