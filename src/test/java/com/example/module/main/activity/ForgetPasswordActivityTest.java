/*
 * Walks the forgotten-password flow from the login screen. The account, code and reset steps are
 * fragments of one activity, and only one is visible at a time. The code is either typed in by the
 * test or read from the code step's log, and each test checks the outcome by logging in directly
 * against the server. A passing test changes the account's password, so restorePassword sets it
 * back after every test and the next one starts from PASSWORD.
 */
package com.example.module.main.activity;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.example.app.TestHelper;
import com.example.module.main.R;
import com.example.module.main.fragment.ResetPasswordFragment;
import com.example.module.main.fragment.VerificationCodeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.example.app.TestHelper.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActivityTest {
    private static final String STUDENT = "student";
    private static final String PASSWORD = "123456";
    private static final String SENT = "验证码已发送：";

    private static Fragment shownStep(ForgetPasswordActivity activity) {
        // Clicks post their fragment changes; idling the main looper and running pending
        // transactions makes the step switch visible before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        activity.getSupportFragmentManager().executePendingTransactions();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                // The first fragment that is not hidden is the current step; if all are hidden the
                // method returns null, and view then throws.
                return f;
            }
        }
        return null;
    }

    private static View view(ForgetPasswordActivity activity, int id) {
        return shownStep(activity).getView().findViewById(id);
    }

    private static int loginType(String password) throws Exception {
        // Type is 1 when the login succeeds and 0 when it fails, as the two tests assert.
        return TestHelper.post("http://www.training.example/api/mobile/Login", "UserName", STUDENT, "PassWord", password).optInt("Type");
    }

    /** From the login screen: account, then the code step (the code typed in, or the one the answer tells). */
    private static ForgetPasswordActivity throughCodeStep(String code) throws Exception {
        LoginActivity login = LoginActivityTest.open();
        login.findViewById(R.id.forgetPwdTv).performClick();
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class, started()).setup().get();
        ((TextView) view(forget, R.id.ID_number)).setText(STUDENT);
        view(forget, R.id.next_oneBtn).performClick();
        // With no code given, the test asserts that the code step is showing, asks for a code, and
        // waits until the log carries it.
        if (code == null) {
            assertEquals(VerificationCodeFragment.class, shownStep(forget).getClass());
            view(forget, R.id.Codebt).performClick();
            TestHelper.waitFor(() -> sentCode() != null);
            code = sentCode();
        }
        ((TextView) view(forget, R.id.Code)).setText(code);
        view(forget, R.id.next_oneBtn).performClick();
        // Even a wrong code reaches the reset step; the code is only judged when the new password
        // is submitted.
        assertEquals(ResetPasswordFragment.class, shownStep(forget).getClass());
        return forget;
    }

    /** The code in the last SendMsg answer the code step logged. */
    private static String sentCode() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("info");
        // Only the latest line under the info tag is inspected; with no lines, the empty string
        // holds no SENT and the method returns null.
        String last = logs.isEmpty() ? "" : logs.get(logs.size() - 1).msg;
        // For a message of SENT followed by 123456 and any trailing text, the pattern keeps group
        // one, 123456. If six digits do not follow, replaceAll matches nothing and the whole
        // message comes back unchanged.
        return last.contains(SENT) ? last.replaceAll(".*" + SENT + "(\\d{6}).*", "$1") : null;
    }

    private static void confirm(ForgetPasswordActivity forget, String password) throws Exception {
        ((TextView) view(forget, R.id.newpassword)).setText(password);
        ((TextView) view(forget, R.id.againpassword)).setText(password);
        view(forget, R.id.next_oneBtn).performClick();
        // The tests read the toast and finishing state right after confirm returns, so settle runs
        // before it does.
        TestHelper.settle();
    }

    @Before
    public void setUp() throws Exception {
        TestHelper.fresh();
        // Clearing the log keeps sentCode from finding a code logged by an earlier test.
        ShadowLog.reset();
    }

    @After
    public void restorePassword() throws Exception {
        // The SendMsg answer's Message is SENT followed by a code. Cutting off SENT leaves the
        // code, which ChangePwd takes as OldPwd to set the password back, whether the test passed
        // or failed.
        String message = TestHelper.post("http://www.training.example/api/mobile/SendMsg").optString("Message");
        TestHelper.post("http://www.training.example/api/mobile/ChangePwd", "Account", STUDENT,
                "OldPwd", message.substring(SENT.length()), "NewPwd", PASSWORD);
    }

    @Test
    public void theSentCodeSetsTheNewPassword() throws Exception {
        ForgetPasswordActivity forget = throughCodeStep(null);
        confirm(forget, "654321");
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        assertEquals(true, forget.isFinishing());
        assertEquals(1, loginType("654321"));
        assertEquals(0, loginType(PASSWORD));
    }

    @Test
    public void aWrongCodeShowsTheMessageAndChangesNothing() throws Exception {
        // Seven characters, so it cannot match a six-digit sent code.
        ForgetPasswordActivity forget = throughCodeStep("000000x");
        confirm(forget, "654321");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(forget.isFinishing());
        // The failed reset left the original password working.
        assertEquals(1, loginType(PASSWORD));
    }
}
