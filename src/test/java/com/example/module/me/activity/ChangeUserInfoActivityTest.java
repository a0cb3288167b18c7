/*
 * Edits the signed-in profile from its form end to end. The test waits for the form to load,
 * checks the loaded fields, then submits a bad ID card and a bad email to see each validation
 * toast. Next it picks a new grade on the wheel dialog, submits, and reads the profile back
 * through userInfo. The finally block posts the full original profile, so the shared account is
 * the same for later runs even when an assert fails midway.
 */
package com.example.module.me.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import com.example.app.TestHelper;
import com.example.module.common.pickerview.lib.WheelView;
import com.example.module.me.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.example.app.TestHelper.post;
import static com.example.app.TestHelper.text;
import static com.example.app.TestHelper.userInfo;
import static com.example.app.TestHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChangeUserInfoActivityTest {

    /**
     * Writes every field back in one UpdateUserInfo post; these values must match what this test's
     * loading asserts and the other tests, such as the email test's old address, expect at the
     * start.
     */
    private static void restore() throws Exception {
        post("https://www.edu-portal.example/api/mobile/UpdateUserInfo", "Account", "student", "Name", "张三", "GroupId", "第一分院",
                "IdCard", "110101199005120011", "Email", "student@learning.example", "Grade", "2", "Business", "科员",
                "Sex", "男", "Nation", "汉族", "Degree", "3", "Party", "中共党员", "Birthday", "1990-05-12", "Tel", "010-12345678");
    }

    @Test
    public void editsTheProfileRefusingBadFieldsAndTheNextReadShowsIt() throws Exception {
        TestHelper.login();
        final ChangeUserInfoActivity a = Robolectric.buildActivity(ChangeUserInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChangeUserInfoActivity.class)).setup().get();
        // Waits on the grade field, since the form fills in only after the profile arrives.
        waitFor(() -> text(a.getWindow().getDecorView(), R.id.Grade_userinfo).equals("科级"));
        assertEquals("张三", text(a.getWindow().getDecorView(), R.id.name_userinfo));
        assertEquals("本科", text(a.getWindow().getDecorView(), R.id.Degree_userinfo));
        assertEquals("1990-05-12", text(a.getWindow().getDecorView(), R.id.Birthday_userinfo));
        assertTrue(((RadioButton) a.findViewById(R.id.boy_userinfo)).isChecked());
        try {
            EditText idCard = a.findViewById(R.id.IdCard_userinfo);
            EditText email = a.findViewById(R.id.Email_userinfo);
            idCard.setText("12345");
            a.findViewById(R.id.submitBT).performClick();
            assertEquals("身份证格式不正确", ShadowToast.getTextOfLatestToast());
            // The ID card is cleared before the email case, so the empty ID card passes
            // validation; that empty value is what the profile holds after the save.
            idCard.setText("");
            email.setText("zhangsan@");
            a.findViewById(R.id.submitBT).performClick();
            assertEquals("电子邮箱格式不正确", ShadowToast.getTextOfLatestToast());

            email.setText("zhangsan@learning.example");
            ((EditText) a.findViewById(R.id.Tel_userinfo)).setText("010-88886666");
            a.findViewById(R.id.userinfo_Gradelayout).performClick();
            Dialog wheel = ShadowDialog.getLatestDialog();
            ((WheelView) wheel.findViewById(com.example.module.common.R.id.wv_option)).setCurrentItem(2);
            wheel.findViewById(com.example.module.common.R.id.btn_picker_submit).performClick();
            assertEquals("处级", text(a.getWindow().getDecorView(), R.id.Grade_userinfo));
            a.findViewById(R.id.submitBT).performClick();
            // A successful save finishes the activity, so isFinishing marks the end of the
            // request.
            waitFor(a::isFinishing);
            assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

            JSONObject user = userInfo();
            assertEquals("zhangsan@learning.example", user.getString("Email"));
            assertEquals("010-88886666", user.getString("Tel"));
            assertEquals("", user.getString("IdCard"));
            assertEquals("3", user.getString("Grade"));
            assertEquals("处级", user.getString("GradeName"));
        } finally {
            restore();
        }
    }
}
