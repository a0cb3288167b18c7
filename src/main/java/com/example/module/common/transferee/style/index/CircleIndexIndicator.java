/*
 * Places a CircleIndicator at the bottom centre of a FrameLayout and binds it to a ViewPager.
 * attach must run first, because onShow uses the indicator without a null check, while onHide and
 * onRemove do nothing before attach. onShow makes the indicator visible and binds the pager,
 * onHide only hides it, and onRemove detaches it from whatever parent holds it.
 */
package com.example.module.common.transferee.style.index;

import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.example.module.common.transferee.style.IIndexIndicator;
import com.example.module.common.transferee.view.indicator.CircleIndicator;

public class CircleIndexIndicator implements IIndexIndicator {

    private CircleIndicator circleIndicator;


    @Override
    public void attach(FrameLayout parent) {

        // The height of 48 and the bottom margin of 10 are raw pixels, not dp, so the indicator's
        // on-screen size changes with screen density.
        FrameLayout.LayoutParams indexLp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                48
        );
        indexLp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        indexLp.bottomMargin = 10;

        circleIndicator = new CircleIndicator(parent.getContext());
        circleIndicator.setGravity(Gravity.CENTER_VERTICAL);
        circleIndicator.setLayoutParams(indexLp);
        parent.addView(circleIndicator);
    }

    @Override
    public void onShow(ViewPager viewPager) {
        circleIndicator.setVisibility(View.VISIBLE);
        circleIndicator.setViewPager(viewPager);
    }

    @Override
    public void onHide() {
        if (circleIndicator == null) {
            return;
        }
        circleIndicator.setVisibility(View.GONE);
    }

    @Override
    public void onRemove() {
        if (circleIndicator == null) {
            return;
        }
        ViewGroup vg = (ViewGroup) circleIndicator.getParent();
        if (vg != null) {
            vg.removeView(circleIndicator);
        }
    }

}
