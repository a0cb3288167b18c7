/*
 * Runs the reset as three fragments stacked in one container, all added at once and shown one at a
 * time. step holds the index of the visible fragment. The first two fragments report completion
 * through nextButtonClick, which hides the current fragment and shows the next. step is saved with
 * the instance state so the same fragment stays current after recreation.
 */
package com.example.module.main.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.example.module.common.base.BaseActivity;
import com.example.module.main.R;
import com.example.module.main.fragment.ConfirmAccountFragment;
import com.example.module.main.fragment.ResetPasswordFragment;
import com.example.module.main.fragment.VerificationCodeFragment;

/**
 * 忘记密码：确认账号 → 验证码 → 重置密码
 */
public class ForgetPasswordActivity extends BaseActivity implements ConfirmAccountFragment.onNextButtonClickListener,
        VerificationCodeFragment.onNextButtonClickListener {
    private Fragment[] fragments;
    private int step;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        // After recreation the fragment manager has already restored the three fragments, with
        // their hidden state, under their tags. They are looked up rather than created again, and
        // the listeners, which are not restored, are set again.
        if (savedInstanceState != null) {
            step = savedInstanceState.getInt("step");
            fragments = new Fragment[]{getSupportFragmentManager().findFragmentByTag("step0"),
                    getSupportFragmentManager().findFragmentByTag("step1"),
                    getSupportFragmentManager().findFragmentByTag("step2")};
            ((ConfirmAccountFragment) fragments[0]).setOnNextButtonClickListener(this);
            ((VerificationCodeFragment) fragments[1]).setOnNextButtonClickListener(this);
            return;
        }
        ConfirmAccountFragment confirmAccountFragment = new ConfirmAccountFragment();
        VerificationCodeFragment verificationCodeFragment = new VerificationCodeFragment();
        confirmAccountFragment.setOnNextButtonClickListener(this);
        verificationCodeFragment.setOnNextButtonClickListener(this);
        // The reset fragment is given no listener.
        fragments = new Fragment[]{confirmAccountFragment, verificationCodeFragment, new ResetPasswordFragment()};
        // 三步同时创建（后两步在 onCreateView 中注册广播），只显示当前一步
        getSupportFragmentManager().beginTransaction()
                .add(R.id.forgetFl, fragments[0], "step0").add(R.id.forgetFl, fragments[1], "step1").add(R.id.forgetFl, fragments[2], "step2")
                .hide(fragments[1]).hide(fragments[2]).commit();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("step", step);
    }

    @Override
    public void nextButtonClick() {
        // Pre-increment: from step 0 this hides fragments[0], shows fragments[1] and leaves step
        // at 1.
        getSupportFragmentManager().beginTransaction().hide(fragments[step]).show(fragments[++step]).commit();
    }
}
