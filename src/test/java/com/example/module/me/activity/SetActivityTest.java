/*
 * Tests the settings screens after a fresh login. Each entry is checked by the class of the intent
 * its click starts. Logout is confirmed through the common dialog and then checked in three
 * places: in the app (a task-clearing intent, User signed out, the saved logout flag), at the
 * backend (GetUserInfo now answers 401), and on the wire (only the logout request was sent). The
 * last test fills the default client's HTTP cache with one response and checks that clearing the
 * cache in MoreSetActivity empties it.
 */
package com.example.module.me.activity;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.app.TestHelper;
import com.example.module.common.activity.WebActivity;
import com.example.module.common.bean.User;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.utils.SaveDataUtil;
import com.example.module.me.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static com.example.app.TestHelper.post;
import static com.example.app.TestHelper.started;
import static com.example.app.TestHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {
    /**
     * Rebuilt in setUp for each test, right after login, so every test starts signed in on a new
     * screen.
     */
    private SetActivity set;

    @Before
    public void setUp() throws Exception {
        TestHelper.login();
        set = Robolectric.buildActivity(SetActivity.class, new Intent(RuntimeEnvironment.getApplication(), SetActivity.class))
                .setup().get();
    }

    @Test
    public void entriesOpenTheirScreens() throws Exception {
        // ids[i] must start screens[i], so both arrays have to keep the same order and length.
        int[] ids = {R.id.changeUserInfoRat, R.id.modifyphone, R.id.modifypassword, R.id.privacyRat};
        Class<?>[] screens = {ChangeUserInfoActivity.class, ModifyPhoneActivity.class, ModifyPasswordActivity.class, WebActivity.class};
        for (int i = 0; i < ids.length; i++) {
            set.findViewById(ids[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass reads only the
            // intent that its own click started.
            Intent next = shadowOf(set).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
        set.findViewById(R.id.setClearCacheRat).performClick();
        waitFor(() -> "缓存已清除".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void logoutEndsTheSession() throws Exception {
        // The recording interceptor is installed before the click, so only requests made from here
        // on are listed, until the next fresh().
        List<HttpUrl> sent = TestHelper.sent();
        set.findViewById(R.id.setLoginOutRat).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(com.example.module.common.R.id.dialog_confirm_btn).performClick();
        // Only the two task flags are masked out of the intent's flags, so other flags on the
        // intent do not affect the check.
        int clear = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(clear, started().getFlags() & clear);
        waitFor(() -> !User.getInstance().isLogin());
        assertTrue(new SaveDataUtil(set).getOutLogin());
        assertEquals(401, post("http://www.training.example/api/mobile/GetUserInfo").getInt("Type"));
        // The logout carries the sign, so it goes over https.
        assertEquals("[https://learning.example/api/mobile/LoginOut]", sent.toString());
    }

    @Test
    public void moreSettingsChangeThePasswordOrClearTheCache() throws Exception {
        ARouter.getInstance().build("/module_me/MoreSetActivity").navigation(RuntimeEnvironment.getApplication());
        MoreSetActivity more = Robolectric.buildActivity(MoreSetActivity.class, started()).setup().get();
        more.findViewById(R.id.setPWLL).performClick();
        assertEquals(ModifyPasswordActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
        // This is the client that OkHttpUtil holds for the app, so the response fetched here goes
        // into the same cache that the clear action is checked against.
        OkHttpClient client = ReflectionHelpers.getStaticField(OkHttpUtil.class, "defaultClient");
        client.newCall(new Request.Builder().url("http://app.example:8080/update/monotouch/demo/privacyPolicyApp.html").build())
                .execute().body().string();
        // The cache is shown to be non-empty first, so the size of 0 afterwards proves that the
        // clear removed something.
        assertTrue(client.cache().size() > 0);
        more.findViewById(R.id.setEliminateLL).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(com.example.module.common.R.id.dialog_confirm_btn).performClick();
        waitFor(() -> "缓存已清除".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, client.cache().size());
    }
}
