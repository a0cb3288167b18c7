/*
 * Starts the app from its launcher intent and checks what the main screen does at startup and
 * afterwards. Users who are not logged in, or who logged out, are sent to the login screen. The
 * five tabs share one container and switch by radio button or by an EventChangeFragmnet post, and
 * the user's info is posted over EventBus. The tests also cover an expired sign answered with a
 * dialog, a scanned web-login code, an offered update, and the logout and login round trip. Each
 * test calls TestHelper.login or fresh first, since the launch result depends on the saved user.
 */
package com.example.module.main.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.RadioGroup;

import com.example.app.TestHelper;
import com.example.module.common.Loading.TipDialog;
import com.example.module.common.bean.User;
import com.example.module.common.bean.UserInfo;
import com.example.module.common.event.EventChangeFragmnet;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.common.utils.SaveDataUtil;
import com.example.module.courses.StudyFragment;
import com.example.module.exam.fragment.ExamFragment;
import com.example.module.home.HomeFragment;
import com.example.module.live.LiveFragment;
import com.example.module.main.R;
import com.example.module.me.MeFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.example.app.TestHelper.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * All tests share the Robolectric application, whose shadow records started activities and
     * grants permissions.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the app as the launcher does. */
    private MainActivity launch() {
        // The intent comes from the package manager, so the test also proves that MainActivity is
        // the package's launcher screen.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static Class<?> shownTab(MainActivity main) {
        Class<?> shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.mainFl && !f.isHidden()) {
                // Fails if a second visible fragment is found in mainFl, so the method also checks
                // that at most one tab shows at a time.
                assertEquals(null, shown);
                shown = f.getClass();
            }
        }
        // Returns null if no fragment in mainFl is visible.
        return shown;
    }

    /**
     * EventBus subscriber that keeps the last UserInfo posted; it is public so EventBus can reach
     * it.
     */
    public static class UserInfoCatcher {
        UserInfo userInfo;

        @Subscribe
        public void onUserInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
        }
    }

    @Test
    public void withoutALoggedInUserTheLauncherOpensLogin() throws Exception {
        TestHelper.fresh();
        // With no user, the main screen finishes at once and starts login.
        assertTrue(launch().isFinishing());
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        TestHelper.login();
        new SaveDataUtil(app).setOutLogin(true);    // logged out, though the saved user still says logged in
        assertTrue(launch().isFinishing());
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void tabsSwitchAndTheUserInfoIsPosted() throws Exception {
        TestHelper.login();
        final UserInfoCatcher catcher = new UserInfoCatcher();
        // Registered before launch so that a UserInfo posted during startup is not missed.
        EventBus.getDefault().register(catcher);
        MainActivity main = launch();
        assertEquals(HomeFragment.class, shownTab(main));
        RadioGroup tabs = (RadioGroup) main.findViewById(R.id.mainTabRg);
        tabs.getChildAt(1).performClick();
        assertEquals(StudyFragment.class, shownTab(main));
        // The same event type the home tab's more-courses tap posts; channel 2 brings up the exam
        // tab.
        EventBus.getDefault().post(new EventChangeFragmnet(2));
        assertEquals(ExamFragment.class, shownTab(main));
        tabs.getChildAt(3).performClick();
        assertEquals(LiveFragment.class, shownTab(main));
        tabs.getChildAt(4).performClick();
        assertEquals(MeFragment.class, shownTab(main));
        tabs.getChildAt(0).performClick();
        assertEquals(HomeFragment.class, shownTab(main));
        int tabsAdded = 0;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            tabsAdded += f.getId() == R.id.mainFl ? 1 : 0;
        }
        // Five fragments in mainFl after six switches: each tab is added once and afterwards only
        // hidden or shown, never added again.
        assertEquals(5, tabsAdded);
        TestHelper.waitFor(() -> catcher.userInfo != null);
        EventBus.getDefault().unregister(catcher);
        assertEquals("张三", catcher.userInfo.getUsername());
    }

    @Test
    public void anExpiredSignAsksToLogInAgain() throws Exception {
        TestHelper.fresh();
        User user = new User();
        user.setLogin(true);
        user.setSign("EXPIRED");
        // A user marked as logged in but carrying a sign the server does not accept, set as the
        // instance before launch.
        User.setInstance(user);
        launch();
        // is401DialogShow is a static flag on AlertDialogUtils, polled until the dialog is up.
        TestHelper.waitFor(() -> AlertDialogUtils.is401DialogShow);
        // Confirming the dialog starts login and clears the user's logged-in state.
        TestHelper.dialog(R.id.dialog_confirm_btn).findViewById(R.id.dialog_confirm_btn).performClick();
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        assertFalse(User.getInstance().isLogin());
    }

    @Test
    public void aScannedCodeAuthorisesTheWebLogin() throws Exception {
        TestHelper.login();
        MainActivity main = launch();
        Intent unknown = new Intent().putExtra("result_string", "no-such-session").putExtra("result_type", 1);
        // The scan result arrives through request code 100 with result_string and result_type 1;
        // an unknown session gets only the invalid-code toast.
        shadowOf(main).callOnActivityResult(100, Activity.RESULT_OK, unknown);
        TestHelper.waitFor(() -> "二维码已失效".equals(ShadowToast.getTextOfLatestToast()));
        Intent scanned = new Intent().putExtra("result_string", "web-login-1").putExtra("result_type", 1);
        shadowOf(main).callOnActivityResult(100, Activity.RESULT_OK, scanned);
        TestHelper.waitFor(() -> "扫码登录成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(User.getInstance().isLogin());      // the code clears the phone's own user afterwards
    }

    @Test
    public void aNewerVersionIsOfferedDownloadedAndInstalled() throws Exception {
        TestHelper.login();
        // The storage permissions are granted before launch, so the update flow already has them
        // when it runs.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        launch();
        final TipDialog[] tip = new TipDialog[1];
        TestHelper.waitFor(() -> {
            // Each poll searches every shown dialog for a TipDialog that is still showing, since
            // other dialogs may be up too.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof TipDialog && d.isShowing()) {
                    tip[0] = (TipDialog) d;
                }
            }
            return tip[0] != null;
        });
        assertEquals("有新版本啦", tip[0].getTv_title().getText().toString());
        assertEquals("1. 修复已知问题", tip[0].getTv_content().getText().toString());
        tip[0].getTv_no().performClick();       // 更新
        // The same dialog stays up through the download and then relabels its yes button for the
        // install step.
        TestHelper.waitFor(() -> tip[0].isShowing() && "安装".equals(tip[0].getTv_yes().getText().toString()));
        tip[0].getTv_yes().performClick();
        Intent install = started();
        // The install intent carries the APK MIME type and a data URI for the downloaded file.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertNotNull(install.getData());
    }

    @Test
    public void loggingOutReturnsToLoginAndLoggingInReturnsToTheMainScreen() throws Exception {
        TestHelper.login();
        MainActivity main = launch();
        ((RadioGroup) main.findViewById(R.id.mainTabRg)).getChildAt(4).performClick();
        main.findViewById(R.id.quitBtn).performClick();
        // Logging out asks for confirmation in an alert dialog, and its confirm button completes
        // the logout.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_confirm_btn).performClick();
        Intent login = started();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The sign is cleared some time after the tap, so the test waits for it, then checks that
        // the logged-out flag is set.
        TestHelper.waitFor(() -> User.getInstance().getSign() == null);
        assertTrue(new SaveDataUtil(app).getOutLogin());
        // Logging in from the intent the logout started leads back to the main screen.
        LoginActivity loginActivity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        LoginActivityTest.logIn(loginActivity, "student", "123456");
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        assertFalse(launch().isFinishing());        // the next start opens the main screen again
    }
}
