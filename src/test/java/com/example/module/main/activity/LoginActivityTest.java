/*
 * Covers the login screen: opening it by its ARouter route, a good login that saves the user and
 * moves to the main screen, a login requested with a callback that returns a result instead, a
 * wrong password, and empty fields. setUp starts each test from TestHelper.fresh. open and logIn
 * are package-private so other screen tests reach and use the login screen the same way.
 */
package com.example.module.main.activity;

import android.app.Activity;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.app.TestHelper;
import com.example.module.common.bean.User;
import com.example.module.common.utils.BaseUtils;
import com.example.module.common.utils.SaveDataUtil;
import com.example.module.main.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static com.example.app.TestHelper.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() throws Exception {
        TestHelper.fresh();
    }

    /** Opens the login screen by its route, as its callers do. */
    static LoginActivity open() throws Exception {
        // navigation with the application context starts the activity; Robolectric only records
        // that start, so the activity is then built from the recorded intent.
        ARouter.getInstance().build("/main/LoginActivity").navigation(RuntimeEnvironment.getApplication());
        return Robolectric.buildActivity(LoginActivity.class, started()).setup().get();
    }

    /**
     * Fills both fields and taps the button without waiting, so callers wait themselves where the
     * answer comes back later.
     */
    static void logIn(Activity login, String account, String password) {
        ((EditText) login.findViewById(R.id.userNameEt)).setText(account);
        ((EditText) login.findViewById(R.id.passWordEt)).setText(password);
        login.findViewById(R.id.loginBtn).performClick();
    }

    @Test
    public void goodPasswordSavesTheUserAndOpensTheMainScreen() throws Exception {
        // Setting the logged-out flag first lets the final assertion show that a login clears it.
        new SaveDataUtil(RuntimeEnvironment.getApplication()).setOutLogin(true);
        LoginActivity login = open();
        logIn(login, "student", "123456");
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(login.isFinishing());
        User user = User.getInstance();
        assertTrue(user.isLogin());
        assertEquals("1001", user.getUserId());
        assertEquals("张三", user.getUsername());
        assertEquals("13800000001", user.getMobile());
        assertEquals("123456", user.getPassWord());
        // The test fixes only the sign's length, 32 characters, not its value.
        assertEquals(32, user.getSign().length());
        // The sign saved to the cache file matches the one in memory, so the login was written to
        // disk.
        assertEquals(user.getSign(), ((User) BaseUtils.restoreObject("/data/data/com.example.app/cache/User")).getSign());
        assertFalse(new SaveDataUtil(login).getOutLogin());
    }

    @Test
    public void withLoginCallbackItReturnsAResult() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/main/LoginActivity").withBoolean("login_callback", true).navigation(caller, 101);
        // A one-element array holds the request because the lambda can capture only effectively
        // final variables, yet must store what it polls.
        final ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        TestHelper.waitFor(() -> (request[0] = shadowOf(caller).getNextStartedActivityForResult()) != null);
        assertEquals(101, request[0].requestCode);
        // Clearing the recorded starts means the later null check sees only what the login screen
        // itself starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, request[0].intent).setup().get();
        logIn(login, "teacher", "888888");
        TestHelper.waitFor(login::isFinishing);
        // With login_callback, the screen finishes with RESULT_OK and starts no main screen.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("1002", User.getInstance().getUserId());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        LoginActivity login = open();
        logIn(login, "student", "000000");
        // The toast text comes from the server's answer, so the test waits for it.
        TestHelper.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(User.getInstance().isLogin());
    }

    @Test
    public void anEmptyFieldIsRefused() throws Exception {
        LoginActivity login = open();
        // A single space counts as empty. Both refusals show their toast at once, before any
        // answer could arrive, so no wait is needed.
        logIn(login, " ", "123456");
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        logIn(login, "student", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }
}
