/*
 * Detects the soft keyboard by comparing the window's visible frame height on every global layout
 * pass against the last height recorded. Each setListener call creates its own state object to
 * hold that height, so every registered listener tracks its own baseline. The reported height is
 * the size of the jump.
 */
package com.example.module.common.listener;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the activity window's visible height: a drop of more than 200 px is the soft keyboard
 * coming up, a rise of as much is it going away.
 */
public class SoftKeyBoardListener {

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    /**
     * Last visible height seen; 0 means nothing has been measured yet.
     */
    private int visibleHeight;

    public static void setListener(Activity activity, final OnSoftKeyBoardChangeListener listener) {
        final View rootView = activity.getWindow().getDecorView();
        final SoftKeyBoardListener state = new SoftKeyBoardListener();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int height = r.height();
                // The first layout pass only records the baseline, so no callback fires for it.
                if (state.visibleHeight == 0) {
                    state.visibleHeight = height;
                } else if (state.visibleHeight - height > 200) {
                    // Example: 1800 px visible dropping to 1000 gives keyBoardShow(800), and the
                    // baseline moves to 1000 so the later hide is measured from there.
                    listener.keyBoardShow(state.visibleHeight - height);
                    state.visibleHeight = height;
                } else if (height - state.visibleHeight > 200) {
                    listener.keyBoardHide(height - state.visibleHeight);
                    state.visibleHeight = height;
                }
            }
        });
    }
}
