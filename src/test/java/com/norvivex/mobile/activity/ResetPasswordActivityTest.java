/*
 * Drives the password-reset screen against the server returned by Stand.fresh(). The first test
 * asks for a texted code, reads it back from the server's log, sets a new password and shows that
 * only the new password then signs in. The second test shows two things: mismatched entries are
 * stopped on the device, and a wrong code is refused by the server.
 */
package com.norvivex.mobile.activity;

import com.norvivex.mobile.R;
import com.norvivex.mobile.Stand;
import com.norvivex.mobile.Wait;
import com.norvivex.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.norvivex.mobile.Wait.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ResetPasswordActivityTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = Stand.fresh();
    }

    @Test
    public void resetWithTheTextedCodeThenLogInWithTheNewPassword() {
        ResetPasswordActivity activity = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        text(activity, R.id.et_username, "13900000000");
        Wait.click(activity.findViewById(R.id.send_checkcode));
        // The log is read only after this toast appears, so the test expects the code message to
        // be the newest entry.
        Wait.until(() -> "验证码已发送到您的手机！".equals(ShadowToast.getTextOfLatestToast()));
        String sms = server.log.get(server.log.size() - 1);
        // The code is taken as the last six characters of the newest log entry, so the test
        // depends on the message ending with it.
        String code = sms.substring(sms.length() - 6);

        text(activity, R.id.et_check_code, code);
        text(activity, R.id.et_password, "new-secret");
        text(activity, R.id.et_password1, "new-secret");
        Wait.click(activity.findViewById(R.id.btn_sure));
        Wait.until(activity::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

        // After the reset, signing in with 654321 must be refused before the new password is
        // tried.
        Stand.signIn("13900000000", "654321");
        Wait.until(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        LoginActivity login = Stand.signIn("13900000000", "new-secret");
        Wait.until(login::isFinishing);
        Wait.next(HomeActivity.class);
    }

    @Test
    public void aWrongCodeIsRefusedAndMismatchedPasswordsNeverSent() {
        ResetPasswordActivity activity = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        text(activity, R.id.et_username, "13900000000");
        text(activity, R.id.et_check_code, "000000");
        text(activity, R.id.et_password, "a");
        text(activity, R.id.et_password1, "b");
        Wait.click(activity.findViewById(R.id.btn_sure));
        // This is read without waiting because the mismatch is reported before any request is
        // made, so the code is never sent.
        assertEquals("两次密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());

        text(activity, R.id.et_password1, "a");
        Wait.click(activity.findViewById(R.id.btn_sure));
        Wait.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code leaves the screen open.
        assertEquals(false, activity.isFinishing());
    }
}
