/*
 * Runs a countdown on a TextView: each tick blocks clicks and shows the whole seconds left, with
 * the first two characters colored white, and on finish restores a fixed label, clickability and a
 * normal background drawable; the caller starts it with the inherited start().
 */
package com.example.module.me.util;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.example.module.me.R;

/**
 * 倒计时控件
 */
public class CountDownTimerUtilsphone extends CountDownTimer {
    private TextView mTextView;

    public CountDownTimerUtilsphone(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(false);
        // Integer division truncates, so 59,900 ms left shows "59s" and the last tick under one
        // second shows "0s".
        mTextView.setText(millisUntilFinished / 1000 + "s");
        SpannableString spannableString = new SpannableString(mTextView.getText().toString());
        ForegroundColorSpan span = new ForegroundColorSpan(Color.WHITE);
        // The span covers characters 0 to 2. For "9s" that is the digit and the "s", for "59s"
        // only the two digits. Every text built on the line above is at least two characters, so
        // the end index stays in range.
        spannableString.setSpan(span, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTextView.setText(spannableString);
    }
    @Override
    public void onFinish() {
        mTextView.setText("获取验证码");
        mTextView.setClickable(true);
        mTextView.setBackgroundResource(R.drawable.bg_identify_code_normal);
    }
}
