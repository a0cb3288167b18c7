/*
 * The viewer drives this interface through four calls, passing its FrameLayout container once and
 * its ViewPager on each show.
 */
package com.example.module.common.transferee.style;

import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;

/**
 * The image viewer's page indicator: attach adds it to the viewer, onShow binds it to the pager,
 * onHide hides it, onRemove takes it out.
 */
public interface IIndexIndicator {

    void attach(FrameLayout parent);

    void onShow(ViewPager viewPager);

    void onHide();

    void onRemove();
}
