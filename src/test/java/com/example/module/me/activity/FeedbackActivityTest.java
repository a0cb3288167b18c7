/*
 * Opens the feedback screen through its ARouter path and builds the activity from the intent that
 * route started. It then checks the publish validation order: title, then content, then type, with
 * each failing click giving its own toast. Selecting one of the four loaded types lets the send go
 * through, and the activity finishing marks success.
 */
package com.example.module.me.activity;

import android.widget.EditText;
import android.widget.GridView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.app.TestHelper;
import com.example.module.me.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.example.app.TestHelper.started;
import static com.example.app.TestHelper.waitFor;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Test
    public void titleTextAndTypeAreNeededThenTheFeedbackIsSent() throws Exception {
        TestHelper.login();
        // The route only starts an intent; started() hands it to Robolectric, so the activity is
        // built with whatever extras the route adds.
        ARouter.getInstance().build("/me/FeedbackActivity").navigation(RuntimeEnvironment.getApplication());
        final FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class, started()).setup().get();
        final GridView types = a.findViewById(R.id.gv);
        // The four feedback types load asynchronously; publishing before they arrive would leave
        // no type to select.
        waitFor(() -> types.getAdapter() != null && types.getAdapter().getCount() == 4);

        a.findViewById(R.id.publish).performClick();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.title)).setText("视频卡顿");
        a.findViewById(R.id.publish).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.content)).setText("晚上播放课程时经常缓冲");
        a.findViewById(R.id.publish).performClick();
        assertEquals("请选择反馈类型", ShadowToast.getTextOfLatestToast());

        // Clicks position 2, id 2, the third of the four types, which clears the last validation.
        types.performItemClick(null, 2, 2);
        a.findViewById(R.id.publish).performClick();
        waitFor(a::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }
}
