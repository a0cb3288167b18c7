/*
 * Wraps a focusable PopupWindow that shows the given view at full width and content height at the
 * bottom of the parent view; changePopupWindowState hides it if it is showing and shows it
 * otherwise.
 */
package com.example.module.me.widget;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class BottomDialog {

    private View parent;
    private View view;
    PopupWindow pop ;

    public BottomDialog(int animationStyle,View view,View parent) {
        this.parent=parent;
        this.view=view;

        pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        pop.setAnimationStyle(animationStyle);
        // A non-null background drawable lets the popup be dismissed by touching outside it on
        // older platform versions.
        pop.setBackgroundDrawable(new BitmapDrawable());
    }

    public void changePopupWindowState() {
        if (pop.isShowing()) {
            pop.dismiss();
        } else {

            pop.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }
}
