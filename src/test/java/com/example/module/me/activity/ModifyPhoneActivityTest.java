/*
 * Changes the account's mobile number with an SMS code. After the old number loads, the test
 * checks the submit validations for a missing number, a malformed number and a missing code. It
 * then requests a code and reads it from the toast text after its prefix. A wrong code is refused,
 * and the right one finishes the activity and leaves the new number in the profile. The finally
 * block requests a fresh code for the original number and posts it back together with whatever
 * number the profile holds now.
 */
package com.example.module.me.activity;

import android.content.Intent;
import android.widget.EditText;

import com.example.app.TestHelper;
import com.example.module.me.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.example.app.TestHelper.post;
import static com.example.app.TestHelper.text;
import static com.example.app.TestHelper.userInfo;
import static com.example.app.TestHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ModifyPhoneActivityTest {
    /**
     * Base of the API that the finally block calls directly, without the screen.
     */
    private static final String HOST = "http://www.training-portal.example/api/mobile/";

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void theCodeSentToTheNewNumberChangesTheMobile() throws Exception {
        TestHelper.login();
        final ModifyPhoneActivity a = Robolectric.buildActivity(ModifyPhoneActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ModifyPhoneActivity.class)).setup().get();
        waitFor(() -> text(a.getWindow().getDecorView(), R.id.oldphone).equals("13800000001"));
        EditText newPhone = a.findViewById(R.id.newphone);
        EditText code = a.findViewById(R.id.VerificationCode);
        try {
            a.findViewById(R.id.modify_bt).performClick();
            assertEquals("请输入手机号", toast());
            // Seven digits fail the format check; the next value has eleven.
            newPhone.setText("1390000");
            a.findViewById(R.id.modify_bt).performClick();
            assertEquals("手机号格式不正确", toast());
            newPhone.setText("13900000002");
            a.findViewById(R.id.modify_bt).performClick();
            assertEquals("请输入验证码", toast());

            a.findViewById(R.id.Codebt).performClick();
            waitFor(() -> toast().startsWith("验证码已发送："));
            // The code is everything after the toast prefix, so this relies on the toast echoing
            // the code sent.
            String sent = toast().substring("验证码已发送：".length());
            // Once a code is sent, the code button's text must end in "s".
            assertTrue(text(a.getWindow().getDecorView(), R.id.Codebt).endsWith("s"));

            // Appending a digit makes the code wrong while keeping it non-empty, so the refusal
            // comes from the code check and not from the empty-code check.
            code.setText(sent + "0");
            a.findViewById(R.id.modify_bt).performClick();
            waitFor(() -> "验证码错误".equals(toast()));
            code.setText(sent);
            a.findViewById(R.id.modify_bt).performClick();
            waitFor(a::isFinishing);
            assertEquals("修改成功", toast());
            assertEquals("13900000002", userInfo().getString("Mobile"));
        } finally {
            String back = post(HOST + "SendMsg", "MobileNo", "13800000001").getString("Message").replace("验证码已发送：", "");
            // OldMobile is read from the profile, so the restore works whether or not the change
            // went through.
            post(HOST + "UpdateMobile", "OldMobile", userInfo().getString("Mobile"), "NewMobile", "13800000001", "SmgCode", back);
        }
    }
}
