/*
 * Exercises the me tab fragment inside a plain host activity after signing in. setUp builds the
 * fragment, keeps its host and root view, and waits for the header to show the signed-in name.
 * Entry clicks are checked by reading the intents the host's shadow recorded, one per click, in
 * order. A UserInfo posted on the default EventBus refills the header. The avatar flow is driven
 * through pick, crop and upload, then checked against the stored user record. Several checks fetch
 * pages and files over the network, so the account data there must match the asserted values.
 */
package com.example.module.me;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.example.app.TestHelper;
import com.example.module.common.activity.WebActivity;
import com.example.module.common.bean.User;
import com.example.module.common.bean.UserInfo;
import com.example.module.common.event.EventChangeFragmnet;
import com.example.module.me.activity.ChangeUserInfoActivity;
import com.example.module.me.activity.FeedbackActivity;
import com.example.module.me.activity.MyCourseActivity;
import com.example.module.me.activity.MyCreditsActivity;
import com.example.module.me.activity.SetActivity;
import com.example.module.common.http.util.JsonUitl;
import com.yalantis.ucrop.UCropActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static com.example.app.TestHelper.post;
import static com.example.app.TestHelper.text;
import static com.example.app.TestHelper.userInfo;
import static com.example.app.TestHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The me tab, hosted by a plain activity as the main screen hosts it. */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {
    /**
     * Owns the fragment, and its shadow records every intent the fragment starts; the tests read
     * those intents back one at a time.
     */
    private FragmentActivity host;
    private View root;

    @Before
    public void setUp() throws Exception {
        TestHelper.login();
        MeFragment fragment = MeFragment.newInstance();
        host = TestHelper.host(fragment);
        root = fragment.getView();
        // The header fills in asynchronously, so every test starts only after the user name has
        // arrived; without this wait the credit asserts could read empty text.
        waitFor(() -> text(root, R.id.personalUserNameTv).equals("张三"));
    }

    /**
     * Subscriber that keeps the last EventChangeFragmnet posted while it is registered, so the
     * exam entry's request can be checked without a main screen to receive it.
     */
    public static class Catcher {
        EventChangeFragmnet event;

        @Subscribe
        public void on(EventChangeFragmnet event) {
            this.event = event;
        }
    }

    @Test
    public void showsTheUserAndOpensEachEntry() throws Exception {
        assertEquals("50.0", text(root, R.id.personalNeedCreditTv));
        assertEquals("30.5", text(root, R.id.personalTotalCreditTv));
        assertEquals("12", text(root, R.id.personalScoreRankTv));

        // ids and screens are parallel arrays: a click on ids[i] must start screens[i], so adding
        // an entry needs a matching element at the same index in both.
        int[] ids = {R.id.personalStudyScoreLL, R.id.personalCourseLL, R.id.personalFeedbackLL, R.id.personalSetLL, R.id.editDataLat};
        Class<?>[] screens = {MyCreditsActivity.class, MyCourseActivity.class, FeedbackActivity.class, SetActivity.class,
                ChangeUserInfoActivity.class};
        for (int i = 0; i < ids.length; i++) {
            root.findViewById(ids[i]).performClick();
            // getNextStartedActivity takes the intent off the shadow's queue, so each pass sees
            // only the intent started by its own click.
            assertEquals(screens[i].getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        }

        Catcher catcher = new Catcher();
        // Registered only around the click; unregistering before the assert keeps events posted
        // later from overwriting the captured one, which must carry channel ID 2.
        EventBus.getDefault().register(catcher);
        root.findViewById(R.id.personalExamLL).performClick();
        EventBus.getDefault().unregister(catcher);
        assertEquals(2, catcher.event.mCurrentChannelID);

        root.findViewById(R.id.personalGuideLL).performClick();
        Intent guide = shadowOf(host).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals("学习指南", guide.getStringExtra("Title"));
        // The guide URL is fetched for real, and the page must contain the guide title, so the
        // check covers the link itself and not only the extra that carries it.
        String page = new OkHttpClient().newCall(new Request.Builder().url(guide.getStringExtra("URL")).build()).execute().body().string();
        assertTrue(page, page.contains("学习指南"));

        root.findViewById(R.id.quitBtn).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().findViewById(com.example.module.common.R.id.dialog_confirm_btn).performClick();
        // Both flags are masked out of the started intent so any extra flags don't fail the check;
        // confirming quit must start its screen with a new, cleared task.
        int clear = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(clear, TestHelper.started().getFlags() & clear);
    }

    @Test
    public void userInfoEventsFillTheHeaderAndWholeCreditsGetADecimal() throws Exception {
        // Credits arrive as whole-number strings: OnlineCredit "30" must show as "30.0" in the
        // total credit field, one decimal added.
        UserInfo info = JsonUitl.stringToObject("{\"Username\":\"李四\",\"NeedCredit\":\"40\",\"ScoreRank\":\"3\",\"OnlineCredit\":\"30\"}",
                UserInfo.class);
        // The asserts follow without any wait, so the fragment must update the header while post
        // is delivering the event.
        EventBus.getDefault().post(info);
        assertEquals("李四", text(root, R.id.personalUserNameTv));
        assertEquals("30.0", text(root, R.id.personalTotalCreditTv));
    }

    @Test
    public void aPickedPhotoIsCroppedUploadedAndBecomesTheAvatar() throws Exception {
        // A real 40x30 PNG is written to the cache directory so the cropper later has decodable
        // image data behind the picked Uri.
        File photo = new File(host.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        root.findViewById(R.id.myAvatarIv).performClick();
        ShadowActivity shadow = shadowOf(host);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Hands the file Uri back to the host as the pick result, which must lead the fragment to
        // start a crop request next.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        Intent crop = shadow.getNextStartedActivityForResult().intent;
        // The cropper is built from the crop intent; after setup it must already have set
        // RESULT_OK, and its result intent is passed back to the host as the crop outcome.
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        ShadowActivity cropShadow = shadowOf(cropper);
        assertEquals(Activity.RESULT_OK, cropShadow.getResultCode());
        shadow.receiveResult(crop, Activity.RESULT_OK, cropShadow.getResultIntent());

        // The upload runs asynchronously; the success toast marks the point where the photo is
        // uploaded and the user record updated.
        waitFor(() -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast()));
        String avatar = User.getInstance().getUserPhoto();
        // The avatar must point into the upload folder, match the profile read back, and be served
        // with 0x89 as its first byte, the first byte of the PNG signature.
        assertTrue(avatar, avatar.startsWith("http://www.training-portal.example/Content/Upload/Image/User/"));
        assertEquals(avatar, userInfo().getString("UserPhoto"));
        byte[] served = new OkHttpClient().newCall(new Request.Builder().url(avatar).build()).execute().body().bytes();
        assertEquals(0x89, served[0] & 0xff);
        // Sets the account photo back to student.png after the checks.
        assertNotNull(post("http://www.training.example/api/mobile/SetUserPhoto", "PhotoUrl", "student.png"));
    }
}
