/*
 * Scales a view in or out on both axes together, to pop a dialog's content open or shrink it away.
 * The close variant also dismisses the given dialog once its scale animation finishes.
 */
package com.example.module_video.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

public class DlgAnimatorUtil {

    /**
     * 放大显示弹窗
     * @param mDuration
     * @param v
     */
    public static void showDialogAnimator(int mDuration, View v) {
        AnimatorSet animSet = new AnimatorSet();
        // Both axes share the same keyframes and duration, so the view grows evenly from a tenth
        // of its size, through half and 0.8, to full size.
        animSet.playTogether(
                ObjectAnimator.ofFloat(v, "scaleX", 0.1f, 0.5f,0.8f, 1f).setDuration(mDuration),
                ObjectAnimator.ofFloat(v, "scaleY", 0.1f, 0.5f, 0.8f,1f).setDuration(mDuration));
        animSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animSet.start();
    }

    /**
     * 缩小关闭弹窗
     * @param mDuration
     * @param v
     */
    public static void cancelDialogAnimator(int mDuration, View v, final AlertDialog dlg) {

        AnimatorSet animSet = new AnimatorSet();
        // Scale runs from 1 to 0.5 to 0, so the view shrinks to nothing before the dialog is
        // dismissed.
        animSet.playTogether(
                ObjectAnimator.ofFloat(v, "scaleX", 1f, 0.5f, 0f).setDuration(mDuration),
                ObjectAnimator.ofFloat(v, "scaleY", 1f, 0.5f, 0f).setDuration(mDuration));
        animSet.start();
        animSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                // With a null dialog the animation still plays and nothing is dismissed.
                if (dlg!=null){
                    dlg.dismiss();
                }
            }
        });
    }

}
