/*
 * Signs in as a second account, opens the credits screen and checks every label it fills. The wait
 * on the name line covers the asynchronous load. After it, the other fields are read without
 * waiting, so they must be set in the same update. The asserts compare full label text, spacing
 * included.
 */
package com.example.module.me.activity;

import android.content.Intent;

import com.example.app.TestHelper;
import com.example.module.me.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.example.app.TestHelper.text;
import static com.example.app.TestHelper.waitFor;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MyCreditsActivityTest {

    @Test
    public void showsTheCreditsAndTheResultOfTheSignedInUser() throws Exception {
        // A different account from the other tests, so the labels must reflect whoever is signed
        // in.
        TestHelper.login("teacher", "888888");
        final MyCreditsActivity a = Robolectric.buildActivity(MyCreditsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyCreditsActivity.class)).setup().get();
        waitFor(() -> text(a.getWindow().getDecorView(), R.id.personalScoreNameTV).equals("用户姓名： 李老师"));
        assertEquals("单位： 第二分院", text(a.getWindow().getDecorView(), R.id.personalScoreGTV));
        // Spacing differs between labels, two spaces after most colons but one before the
        // requirement value, and the exact text is compared.
        assertEquals("在线学分:  60.0", text(a.getWindow().getDecorView(), R.id.personalOnlineCreditTV));
        assertEquals("组织调训:  5.0", text(a.getWindow().getDecorView(), R.id.personalOrganizationCreditTV));
        assertEquals("获得总学分:  72.0", text(a.getWindow().getDecorView(), R.id.personalScoreTotalScoreTV));
        assertEquals("在线学分要求: 50.0", text(a.getWindow().getDecorView(), R.id.personalScoreNeedMustScoreTV));
        assertEquals("考核结果:  未通过", text(a.getWindow().getDecorView(), R.id.personalScoreGetScoreTV));
    }
}
