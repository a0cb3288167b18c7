/*
 * Configures an EditText as a single-line search field and adds two actions on top of normal
 * editing. An editor-action listener turns the search IME action, or an Enter key-down, into
 * onSearchClick with the current text. A TextWatcher shows or hides the clear drawable in the
 * right compound slot after every edit. onTouchEvent treats a finger lifted over that slot as a
 * request to clear.
 */
package com.example.module.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

/**
 * A one-line search box. The keyboard's search (or enter) key reports the text; a clear mark at
 * the right end, shown while there is text, empties the box and reports that.
 */
public class SearchEditText extends EditText {
    private OnSearchClickListener listener;
    private Drawable clear;

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        setMiddle(true);
        // This is the system clear icon, 20dp square; setCompoundDrawables draws only drawables
        // that already have bounds, so setBounds has to be called here.
        clear = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        clear.setBounds(0, 0, size, size);
        setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // event is null when the IME sends an action without a key event, so it is checked
                // first; only the key-down counts, so one Enter press searches once rather than on
                // both down and up.
                boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN;
                if (actionId == EditorInfo.IME_ACTION_SEARCH || enter) {
                    if (listener != null) {
                        listener.onSearchClick(getText().toString());
                    }
                    // Returning true consumes the action, so the default editor handling does not
                    // also run.
                    return true;
                }
                return false;
            }
        });
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs after every change, including setText(""), so the icon disappears when
                // a clear tap empties the box.
                showClear();
            }
        });
    }

    /** Centres the text and hint when true, starts them at the left when false. */
    public void setMiddle(boolean middle) {
        setGravity(middle ? Gravity.CENTER : Gravity.START | Gravity.CENTER_VERTICAL);
    }

    public void setOnSearchClickListener(OnSearchClickListener listener) {
        this.listener = listener;
    }

    private void showClear() {
        Drawable[] drawables = getCompoundDrawables();
        // Keeps the left, top and bottom drawables set elsewhere and swaps only the right slot;
        // any text, even a single space, shows the icon.
        setCompoundDrawables(drawables[0], drawables[1], length() > 0 ? clear : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit area is the icon's width measured in from the right padding: a width of 300,
        // padding of 10 and an icon of 60 px make x >= 230 clear the text. Only ACTION_UP is
        // checked, so the down event still goes to EditText.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - clear.getBounds().width()) {
            setText("");
            if (listener != null) {
                listener.onClearSearchClick();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    public interface OnSearchClickListener {
        void onSearchClick(String strSearch);

        void onClearSearchClick();
    }
}
