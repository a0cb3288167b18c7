package com.example.module.main.activity;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.example.app.TestHelper;
import com.example.module.main.R;
import com.example.module.main.fragment.ConfirmAccountFragment;
import com.example.module.main.fragment.ResetPasswordFragment;
import com.example.module.main.fragment.VerificationCodeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.example.app.TestHelper.started;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActivityTest {

    private static Fragment shownStep(ForgetPasswordActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    private static View view(ForgetPasswordActivity activity, int id) {
        return shownStep(activity).getView().findViewById(id);
    }

    @Test
    public void goesFromAccountToCodeToNewPassword() throws Exception {
        TestHelper.fresh();
        LoginActivity login = LoginActivityTest.open();
        login.findViewById(R.id.forgetPwdTv).performClick();
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class, started()).setup().get();
        assertEquals(ConfirmAccountFragment.class, shownStep(forget).getClass());
        view(forget, R.id.next_oneBtn).performClick();
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        ((TextView) view(forget, R.id.ID_number)).setText("student");
        view(forget, R.id.next_oneBtn).performClick();
        forget.getSupportFragmentManager().executePendingTransactions();
        assertEquals(VerificationCodeFragment.class, shownStep(forget).getClass());
        final TextView codeButton = (TextView) view(forget, R.id.Codebt);
        codeButton.performClick();
        TestHelper.waitFor(() -> codeButton.getText().toString().endsWith("s"));
        view(forget, R.id.next_oneBtn).performClick();
        forget.getSupportFragmentManager().executePendingTransactions();
        assertEquals(ResetPasswordFragment.class, shownStep(forget).getClass());
        ((TextView) view(forget, R.id.newpassword)).setText("654321");
        ((TextView) view(forget, R.id.againpassword)).setText("654320");
        view(forget, R.id.next_oneBtn).performClick();
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
    }
}
