/*
 * A ViewGroup that lays every child at the origin, makes the menu the width minus behindOffset,
 * and slides every other child sideways with translationX. offset drives the slide: animations,
 * drags and layout all go through setOffset, which also sets the menu's visibility and redraws the
 * shadow. showing is the logical state and changes before an animation starts, while offset
 * follows it. When closed, swipes from the left edge are intercepted; when open, any touch on the
 * content is.
 */
package com.example.module.common.slidingmenu;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A screen with a left menu behind it. The content is the child (or children) written inside this
 * view in the layout; setMenu inflates the menu and attaches it at once. toggle() or a swipe from
 * the left edge slides the content right to show the menu; a tap on the content closes it.
 */
public class SlidingMenu extends ViewGroup {
    /**
     * Of these constants only TOUCHMODE_NONE has an effect, in setTouchModeAbove.
     */
    public static final int LEFT = 0;
    public static final int TOUCHMODE_NONE = 2;

    private View menu;
    private Drawable shadow;
    private int shadowWidth;
    private boolean showing;
    private boolean swipeEnabled = true;
    /**
     * Current sideways shift of the content in pixels, from 0 when closed to menuWidth() when
     * open.
     */
    private float offset;
    private ValueAnimator animator;
    /**
     * Width of content still visible when open: 60 dp.
     */
    private int behindOffset;
    /**
     * A swipe opens the menu only if the press starts within 30 dp of the left edge.
     */
    private int edge;
    private int touchSlop;
    private float downX, downY, lastX;
    private boolean dragging;

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        behindOffset = (int) (60 * density);
        edge = (int) (30 * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Only the left menu exists. */
    public void setMode(int mode) {
    }

    public void setShadowWidthRes(int resId) {
        shadowWidth = getResources().getDimensionPixelSize(resId);
        invalidate();
    }

    public void setShadowDrawable(int resId) {
        shadow = ContextCompat.getDrawable(getContext(), resId);
        invalidate();
    }

    public void setMenu(int layoutId) {
        // The inflater takes layout params from this view but does not attach the menu. Index 0
        // puts it first in drawing order, beneath the content.
        menu = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        // Starts hidden. slideTo and setOffset make it visible once an open starts or the content
        // moves.
        menu.setVisibility(INVISIBLE);
        addView(menu, 0);
    }

    public void setTouchModeAbove(int mode) {
        // Any mode other than TOUCHMODE_NONE allows edge swipes. toggle() works either way.
        swipeEnabled = mode != TOUCHMODE_NONE;
    }

    public boolean isMenuShowing() {
        return showing;
    }

    public void toggle() {
        if (showing) {
            close();
        } else {
            open();
        }
    }

    private void open() {
        showing = true;
        slideTo(menuWidth());
    }

    private void close() {
        showing = false;
        slideTo(0);
    }

    private int menuWidth() {
        // Example: 1080 px wide at density 3 gives behindOffset 180 and a 900 px menu. Before the
        // first layout the width is 0, so this is 0.
        return Math.max(getWidth() - behindOffset, 0);
    }

    private void slideTo(float target) {
        // Cancelled first so two animators never compete for offset.
        if (animator != null) {
            animator.cancel();
        }
        // When opening, the menu appears before the animation. When closing, setOffset hides it
        // once offset reaches 0.
        if (menu != null && showing) {
            menu.setVisibility(VISIBLE);
        }
        // Starts from the current offset, so a reversal mid-animation or after a drag continues
        // from where the content is.
        animator = ValueAnimator.ofFloat(offset, target).setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void setOffset(float x) {
        offset = x;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Only the content moves. The menu stays at x 0 underneath it.
            if (child != menu) {
                child.setTranslationX(x);
            }
        }
        if (menu != null) {
            menu.setVisibility(x > 0 || showing ? VISIBLE : INVISIBLE);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The menu gets the open width, so its right edge meets the left edge of the shifted
            // content.
            int childWidth = child == menu ? Math.max(width - behindOffset, 0) : width;
            child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
        }
        // Brings offset back in line with showing after a layout change such as a new width, but
        // leaves it alone while a drag or animation is moving it.
        if (!dragging && (animator == null || !animator.isRunning())) {
            setOffset(showing ? menuWidth() : 0);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (shadow != null && offset > 0) {
            // The shadow strip sits just left of the content's edge and is shadowWidth pixels
            // wide.
            shadow.setBounds((int) offset - shadowWidth, 0, (int) offset, getHeight());
            shadow.draw(canvas);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // When open, a press on the visible content is taken so the tap can close the
                // menu. Presses on the menu go to its children.
                return showing && ev.getX() > offset;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // Takes the gesture only for a rightward, mostly horizontal move beyond touch slop
                // that began near the left edge while closed.
                if (!showing && swipeEnabled && menu != null && downX < edge && dx > touchSlop
                        && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    lastX = ev.getX();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // Accepts the gesture only if a menu exists and is open, or the press began in the
                // edge zone. Returning false on the down event means later events of that gesture
                // do not arrive here.
                return menu != null && (showing || (swipeEnabled && downX < edge));
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // Follows the finger by its movement since the last event, clamped to
                    // 0..menuWidth().
                    setOffset(Math.max(0, Math.min(menuWidth(), offset + ev.getX() - lastX)));
                }
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Released past halfway opens, otherwise closes. Example: with a 900 px menu
                    // the threshold is 450, so offset 500 opens and 400 closes.
                    if (offset > menuWidth() / 2) {
                        open();
                    } else {
                        close();
                    }
                } else if (showing) {
                    close();
                }
                return true;
            default:
                return true;
        }
    }
}
