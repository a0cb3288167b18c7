/*
 * A CountDownTimer that drives a TextView: each tick shows the whole seconds left and blocks
 * clicks, and the finish puts the label back and allows clicks again.
 */
package com.example.module.common.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Countdown label on the "get verification code" button: not clickable while counting, then
 * back to its text and clickable.
 */
public class CountDownTimerUtilspass extends CountDownTimer {
    private TextView mTextView;

    public CountDownTimerUtilspass(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(false);
        // Integer division floors, so 59999 ms shows "59s".
        mTextView.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        mTextView.setText("获取验证码");
        mTextView.setClickable(true);
    }
}
