/*
 * Checks the email change screen. submit fills the three fields, clicks submit and returns the
 * latest toast, so one line per case checks the validation order: old email present, old email
 * correct, new format, repeat present, repeat matching. A successful change must finish the
 * activity and update both the in-memory User and the profile read back. The finally block swaps
 * the address back to OLD.
 */
package com.example.module.me.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.example.app.TestHelper;
import com.example.module.common.bean.User;
import com.example.module.me.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.example.app.TestHelper.post;
import static com.example.app.TestHelper.userInfo;
import static com.example.app.TestHelper.waitFor;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ModifyEmailActivityTest {
    /**
     * Address the account holds at the start; it must equal the email that
     * ChangeUserInfoActivityTest restores.
     */
    private static final String OLD = "student@learning.example";
    private ModifyEmailActivity a;

    private String submit(String old, String email, String again) {
        ((EditText) a.findViewById(R.id.oldEmail_Et)).setText(old);
        ((EditText) a.findViewById(R.id.newEmail_Et)).setText(email);
        ((EditText) a.findViewById(R.id.againEmail_Et)).setText(again);
        a.findViewById(R.id.submitBtn).performClick();
        // Returns the latest toast overall, so a case that shows no toast would return the
        // previous case's text.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void theOldEmailIsCheckedAndTheNewOneIsStored() throws Exception {
        TestHelper.login();
        a = Robolectric.buildActivity(ModifyEmailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ModifyEmailActivity.class)).setup().get();
        // The old-email row must be visible, since the first two cases depend on that field.
        assertEquals(View.VISIBLE, a.findViewById(R.id.oleEmail_Ll).getVisibility());
        assertEquals("请输入原始邮箱", submit("", "", ""));
        assertEquals("原始邮箱错误", submit("other@learning.example", "", ""));
        assertEquals("新邮箱格式不正确", submit(OLD, "zhangsan", ""));
        assertEquals("请再次输入新邮箱", submit(OLD, "zs@learning.example", ""));
        assertEquals("两次输入不一致", submit(OLD, "zs@learning.example", "zs2@learning.example"));
        try {
            submit(OLD, "zs@learning.example", "zs@learning.example");
            waitFor(a::isFinishing);
            assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
            assertEquals("zs@learning.example", User.getInstance().getEmail());
            assertEquals("zs@learning.example", userInfo().getString("Email"));
        } finally {
            // Changes the email back, passing the new address as the old one.
            post("https://www.learning-portal.example/api/mobile/SetUserEmail", "OldEmail", "zs@learning.example", "Email", OLD);
        }
    }
}
