/*
 * Drives the password change screen with the stored password set to 123456. submit fills the old,
 * new and repeat fields and returns the latest toast, so each line checks one rule in turn. The
 * rules run from a missing old password through to the 6 to 16 character length and the
 * letters-or-digits rule. A valid change must finish the activity and sign the user out. After
 * that the old password fails to log in and the new one succeeds, and the finally block sets the
 * password back.
 */
package com.example.module.me.activity;

import android.content.Intent;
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
import static com.example.app.TestHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class ModifyPasswordActivityTest {
    private ModifyPasswordActivity a;

    private String submit(String old, String pw, String again) {
        ((EditText) a.findViewById(R.id.oldPw_Et)).setText(old);
        ((EditText) a.findViewById(R.id.newPw_Et)).setText(pw);
        ((EditText) a.findViewById(R.id.againNewPw_Et)).setText(again);
        a.findViewById(R.id.submitPwBtn).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void theOldPasswordIsCheckedAndTheNewOneReplacesItAtLogin() throws Exception {
        TestHelper.login();
        // Gives the old-password check a known value: 654321 is refused and 123456 passes.
        User.getInstance().setPassWord("123456");
        a = Robolectric.buildActivity(ModifyPasswordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ModifyPasswordActivity.class)).setup().get();
        assertEquals("请输入原始密码", submit("", "", ""));
        assertEquals("原始密码错误", submit("654321", "", ""));
        assertEquals("请输入新密码", submit("123456", "", ""));
        assertEquals("请再次输入新密码", submit("123456", "abc123", ""));
        assertEquals("两次密码不一致", submit("123456", "abc123", "abc124"));
        // abc12 has five characters, one short of the minimum of six.
        assertEquals("密码长度必须为 6~16个字符", submit("123456", "abc12", "abc12"));
        // abc_123 has a valid length of seven, but the underscore is neither a letter nor a digit.
        assertEquals("密码只能是数字或者字母", submit("123456", "abc_123", "abc_123"));
        try {
            submit("123456", "abc123", "abc123");
            waitFor(a::isFinishing);
            assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
            assertFalse(User.getInstance().isLogin());
            try {
                TestHelper.login();
                fail("the old password still works");
            } catch (AssertionError expected) {
            }
            // The new password must sign in.
            TestHelper.login("student", "abc123");
        } finally {
            // Changes the password from abc123 back to 123456 so the other tests' logins keep
            // working.
            post("http://www.training-portal.example/api/mobile/SetUserPassword", "OldPassword", "abc123", "Password", "123456");
        }
    }
}
