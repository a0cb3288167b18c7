/*
 * Builds a row of five star image views in the constructor and switches their on and off images.
 * setStar and setStarPadding later reach the stars by child index, so children 0 to 4 must stay
 * these ImageViews.
 */
package com.example.module_video.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.module_video.R;

/**
 * A bar of five stars. setStar shows a rating (rounded to whole stars); while the bar is enabled a
 * tap on a star sets the rating to that star's number and tells the listener.
 */
public class MyRatingBar extends LinearLayout {
    private static final int STAR_COUNT = 5;
    private OnRatingChangeListener onRatingChangeListener;

    public MyRatingBar(Context context) {
        this(context, null);
    }

    public MyRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STAR_COUNT; i++) {
            // Each click listener keeps its own 1-based star number, so the third star reports 3.
            final int rating = i + 1;
            ImageView star = new ImageView(context);
            star.setImageResource(R.drawable.rating_star_off);
            star.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On a disabled bar a tap does nothing, but setStar can still change what is
                    // shown.
                    if (!isEnabled()) {
                        return;
                    }
                    setStar(rating);
                    // The listener is told after the stars have been redrawn.
                    if (onRatingChangeListener != null) {
                        onRatingChangeListener.onRatingChange(rating);
                    }
                }
            });
            addView(star, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Math.round gives the number of lit stars: 3.5 lights 4 and 3.4 lights 3; values below 0.5
     * light none and values above 5 light all five.
     */
    public void setStar(float starCount) {
        for (int i = 0; i < STAR_COUNT; i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < Math.round(starCount) ? R.drawable.rating_star_on : R.drawable.rating_star_off);
        }
    }

    /**
     * Space in px after each star.
     */
    public void setStarPadding(float padding) {
        for (int i = 0; i < STAR_COUNT; i++) {
            // Replaces each star's whole padding with right padding only; the int cast drops any
            // fraction of a pixel.
            getChildAt(i).setPadding(0, 0, (int) padding, 0);
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }
}
