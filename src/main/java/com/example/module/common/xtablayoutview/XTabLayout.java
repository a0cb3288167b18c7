/*
 * Keeps the tabs in a list and their TextViews in one LinearLayout strip inside the scroll view.
 * selectedTab is the single record of which tab is selected. Every selection, whether from a tap,
 * a call to Tab.select or a ViewPager page change, goes through selectTab. selectTab updates the
 * views, scrolls the tab toward the centre, redraws the line, moves the pager and then calls the
 * listener. The pager link works both ways without looping, because each side first checks whether
 * it already matches the other. Tabs come from newTab, since a Tab is an inner class that builds
 * its view from this layout's context.
 */
package com.example.module.common.xtablayoutview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.module.common.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A scrollable strip of tabs with text and an optional icon above it, the selected one marked by
 * a line under it. The first tab added becomes the selected one without a callback. With a
 * ViewPager set up, the tabs follow its page titles and the selected tab and the page follow each
 * other.
 */
public class XTabLayout extends HorizontalScrollView {
    private LinearLayout strip;
    /**
     * An index in this list equals the tab's position field and its child index in strip; only
     * addTab and removeAllTabs change it.
     */
    private List<Tab> tabs = new ArrayList<>();
    /**
     * Null while there are no tabs; otherwise the tab whose view is selected and under which the
     * line is drawn.
     */
    private Tab selectedTab;
    private OnTabSelectedListener listener;
    private ViewPager viewPager;
    private Paint indicatorPaint = new Paint();
    private int indicatorHeight;
    private ColorStateList textColors;

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to the full width when the tabs are narrower than the view, so the
        // weight of 1 given to each tab in addTab shares out the spare space.
        setFillViewport(true);
        strip = new LinearLayout(context);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        int primary = ContextCompat.getColor(context, R.color.colorPrimary);
        indicatorPaint.setColor(primary);
        // Two dips in pixels, truncated: density 3.0 gives 6 and density 1.5 gives 3.
        indicatorHeight = (int) (2 * getResources().getDisplayMetrics().density);
        // A state list uses its first matching entry, and the empty set matches any state, so the
        // selected entry has to come first. Selected text gets the primary colour and all other
        // text dark gray.
        textColors = new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{primary, Color.DKGRAY});
    }

    public Tab newTab() {
        return new Tab();
    }

    public void addTab(Tab tab) {
        // The position is the index the tab will have after the add, so positions run 0, 1, 2 in
        // the order tabs are added.
        tab.position = tabs.size();
        tabs.add(tab);
        strip.addView(tab.view, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1));
        // The first tab after construction or removeAllTabs is marked selected here directly, not
        // through selectTab. So there is no listener call, no scroll and no pager change.
        if (selectedTab == null) {
            selectedTab = tab;
            tab.view.setSelected(true);
        }
    }

    public void removeAllTabs() {
        tabs.clear();
        strip.removeAllViews();
        // Clearing the selection lets the next addTab mark its tab selected again.
        selectedTab = null;
    }

    public Tab getTabAt(int index) {
        // An out-of-range index, negative or too large, gives null instead of throwing.
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public int getSelectedTabPosition() {
        // Returns -1 when there are no tabs.
        return selectedTab != null ? selectedTab.position : -1;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public void setupWithViewPager(ViewPager pager) {
        viewPager = pager;
        // The pager's adapter has to be set first, because tabs are rebuilt from its page titles.
        // The first tab becomes selected whatever page the pager shows.
        setTabsFromPagerAdapter(pager.getAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Tab tab = getTabAt(position);
                // When the page change came from selectTab, selectedTab already points at this
                // tab, so this check keeps the call from going back into selectTab.
                if (tab != null && tab != selectedTab) {
                    tab.select();
                }
            }
        });
    }

    public void setTabsFromPagerAdapter(PagerAdapter adapter) {
        // Drops the old tabs and the selection, then adds one tab per page titled by getPageTitle;
        // tabs added this way have no icon.
        removeAllTabs();
        for (int i = 0; i < adapter.getCount(); i++) {
            addTab(newTab().setText(adapter.getPageTitle(i)));
        }
    }

    private void selectTab(Tab tab) {
        // Selecting the current tab only reports a reselect; nothing else changes.
        if (tab == selectedTab) {
            if (listener != null) {
                listener.onTabReselected(tab);
            }
            return;
        }
        Tab old = selectedTab;
        if (old != null) {
            old.view.setSelected(false);
            if (listener != null) {
                listener.onTabUnselected(old);
            }
        }
        // selectedTab is updated before the pager moves. The onPageSelected callback that
        // setCurrentItem triggers then finds this tab already selected and does nothing.
        selectedTab = tab;
        tab.view.setSelected(true);
        // Aims to put the tab in the middle of the view. For a tab at left 400 and 100 wide in a
        // view 360 wide, it scrolls to 400 - (360 - 100) / 2 = 270. The scroll view clamps targets
        // past either end.
        smoothScrollTo(tab.view.getLeft() - (getWidth() - tab.view.getWidth()) / 2, 0);
        invalidate();
        // Skipped when the pager already shows this page, as it does when the selection started
        // from a page change.
        if (viewPager != null && viewPager.getCurrentItem() != tab.position) {
            viewPager.setCurrentItem(tab.position);
        }
        // The listener hears onTabUnselected for the old tab before onTabSelected for the new one.
        // Both come only after the views, the scroll and the pager have been updated.
        if (listener != null) {
            listener.onTabSelected(tab);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The line is drawn after the children, so it lies over the bottom edge of the tab views.
        // It spans the selected tab's left to right edges across the last indicatorHeight pixels
        // of this view.
        super.dispatchDraw(canvas);
        if (selectedTab != null) {
            View view = selectedTab.view;
            canvas.drawRect(view.getLeft(), getHeight() - indicatorHeight, view.getRight(), getHeight(), indicatorPaint);
        }
    }

    public class Tab {
        private TextView view;
        private int position;

        Tab() {
            view = new TextView(getContext());
            view.setGravity(Gravity.CENTER);
            // Twelve dips of side padding, for example 36 pixels at density 3.0.
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            view.setPadding(padding, 0, padding, 0);
            view.setTextColor(textColors);
            // A tap takes the same selectTab path as a call to select.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select();
                }
            });
        }

        public Tab setText(CharSequence text) {
            view.setText(text);
            return this;
        }

        public Tab setIcon(int resId) {
            // Puts the drawable above the text at its own size; the 0 in the other slots leaves
            // them empty.
            view.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
            return this;
        }

        public void select() {
            selectTab(this);
        }

        public int getPosition() {
            return position;
        }
    }

    /**
     * Only selectTab calls these; the first selection made in addTab reaches none of them.
     */
    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }
}
