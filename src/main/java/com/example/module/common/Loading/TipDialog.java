/*
 * Builds and drives a two-button tip dialog inflated from dialog_tip. Callers configure a Builder,
 * then create() inflates the layout, stores its views in the Builder, applies text, visibility,
 * listeners and cancel flags, and returns a TipDialog that keeps a reference to that same Builder.
 * Setters on the TipDialog afterwards forward to the Builder's methods ending in 1, which change
 * the live views directly. These only work once create() has run, because the view fields are
 * assigned there.
 */
package com.example.module.common.Loading;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.module.common.R;

public class TipDialog extends Dialog {

    /**
     * These values match View.VISIBLE, View.INVISIBLE and View.GONE, so they can be passed
     * straight to setVisibility.
     */
    public static final int VISIBLE = 0;
    public static final int INVISIBLE = 4;//占位置，不可见
    public static final int GONE = 8;//不占位置，不可见

    private Context mContext;
    /**
     * Every setter and getter below reaches the views through this builder, so a builder whose
     * create() never ran makes them fail on null views.
     */
    private Builder builder;
    /**
     * Copies of the last values passed to the setters below; the dialog only forwards them to the
     * Builder and never reads them back.
     */
    private String strTitle;
    private String strContent = "";
    private String strNo;
    private String strYes;

    private boolean isShowContent = true;
    private boolean isCancelable = true;
    private boolean isCancelOutside = true;
    private int YES_STR_VISIBLE;
    private int NO_STR_VISIBLE;

    /**
     * Holds whichever listener was set last by any of the three listener setters.
     */
    private View.OnClickListener clickListener;

    /**
     * Builder.create() calls this with itself; calling it directly requires a builder whose
     * create() has already run before any setter here is used.
     */
    public TipDialog(Context context, int themeResId, Builder builder) {
        super(context, themeResId);
        this.mContext = context;
        this.builder = builder;
    }

    private Builder getBuilder() {
        return builder;
    }

    /**
     * Replacing the builder redirects all later setters and getters to that builder's views, which
     * are this dialog's views only if that builder created it.
     */
    public void setBuilder(Builder builder) {
        this.builder = builder;
    }

    /**
     * Puts one listener on both buttons, replacing any earlier ones including the default dismiss
     * handlers, so the listener must dismiss the dialog itself if that is wanted.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        getBuilder().setClickListener1(this.clickListener);
    }

    public void setNoClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        getBuilder().setNoClickListener1(this.clickListener);
    }

    public void setYesClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        getBuilder().setYesClickListener1(this.clickListener);
    }

    /**
     * create() applies the builder's title when one was set; this setter updates it afterwards.
     */
    public void setStrTitle(String strTitle) {
        this.strTitle = strTitle;
        getBuilder().setStrTitle1(this.strTitle);
    }

    public void setStrContent(String strContent) {
        this.strContent = strContent;
        getBuilder().setStrContent1(this.strContent);
    }

    /**
     * Sets the text directly, so unlike create() an empty string gives a blank button instead of
     * the default label.
     */
    public void setStrNo(String strNo) {
        this.strNo = strNo;
        getBuilder().setStrNo1(this.strNo);
    }

    public void setStrYes(String strYes) {
        this.strYes = strYes;
        getBuilder().setStrYes1(this.strYes);
    }

    /**
     * Only toggles visibility; any text set earlier stays in the view.
     */
    public void setShowContent(boolean showContent) {
        this.isShowContent = showContent;
        getBuilder().setShowContent1(isShowContent);
    }

    /**
     * Acts on this Dialog directly; the Builder's own flag is not updated.
     */
    public void cancelable(boolean cancelable) {
        this.isCancelable = cancelable;
        this.setCancelable(isCancelable);
    }

    /**
     * Also recomputes the vertical divider and the top line from the current state of both
     * buttons.
     */
    public void setNO_STR_VISIBLE(int NO_STR_VISIBLE) {
        this.NO_STR_VISIBLE = NO_STR_VISIBLE;
        getBuilder().setNO_STR_VISIBLE1(NO_STR_VISIBLE);
    }

    public void setYES_STR_VISIBLE(int YES_STR_VISIBLE) {
        this.YES_STR_VISIBLE = YES_STR_VISIBLE;
        getBuilder().setYES_STR_VISIBLE1(YES_STR_VISIBLE);
    }

    public void setCancelOutside(boolean cancelOutside) {
        this.isCancelOutside = cancelOutside;
        this.setCanceledOnTouchOutside(isCancelOutside);
    }

    /**
     * These getters return the Builder's views, which are null until create() has run.
     */
    public TextView getTv_title() {
        return getBuilder().getTv_title();
    }

    public TextView getTv_content() {
        return getBuilder().getTv_content();
    }

    public TextView getTv_no() {
        return getBuilder().getTv_no();
    }

    public TextView getTv_yes() {
        return getBuilder().getTv_yes();
    }


    /**
     * Collects settings before the dialog exists and, after create(), holds the inflated views
     * that the dialog's setters change.
     */
    public static class Builder {
        private Context context;

        /**
         * Assigned in create(); calling create() again on the same Builder rebinds them to the
         * newest dialog, so setters on earlier dialogs built from it then change the new dialog's
         * views.
         */
        private TextView tv_title;
        private TextView tv_content;
        private TextView tv_no;
        private TextView tv_yes;
        private View view_h;
        private View view_v;

        /**
         * A null title leaves whatever text the layout defines, while empty button labels fall
         * back to default labels in create().
         */
        private String strTitle;
        private String strContent = "";
        private String strNo = "";
        private String strYes = "";

        private boolean isShowContent = true;
        private boolean isCancelable = true;
        private boolean isCancelOutside = true;
        private int NO_STR_VISIBLE;//取消按钮可见性
        private int YES_STR_VISIBLE;//确定按钮可见性
        private int LINE_VIEW_VISIBLE;//两按钮之间竖线的可见性

        private View.OnClickListener clickListener;
        private View.OnClickListener yesClickListener;
        private View.OnClickListener noClickListener;

        /**
         * All three visibility fields start VISIBLE, so by default both buttons and both divider
         * lines are shown.
         */
        public Builder(Context context) {
            this.context = context;
            this.NO_STR_VISIBLE = VISIBLE; //默认显示
            this.LINE_VIEW_VISIBLE = VISIBLE; //默认显示
            this.YES_STR_VISIBLE = VISIBLE; //默认显示
        }

        /**
         * Lint cannot tell that the int fields hold visibility constants, which is why the warning
         * is suppressed.
         */
        @SuppressLint("WrongConstant")
        public TipDialog create() {
            // Inflates with a null parent; setContentView below attaches the layout to the dialog
            // window.
            LayoutInflater inflater = LayoutInflater.from(context);
            //布置View
            View layout = inflater.inflate(R.layout.dialog_tip, null);
            //定义对话框
            TipDialog tipDialog = new TipDialog(context, R.style.MyTipDialogStyle, this);
            // These lookups must come before the text, visibility and listener steps below, and
            // before any dialog setter runs, since all of them use these fields.
            tv_title = layout.findViewById(R.id.tv_title);
            tv_content = layout.findViewById(R.id.tv_content);
            view_h = layout.findViewById(R.id.view_h);
            tv_no = layout.findViewById(R.id.tv_no);
            view_v = layout.findViewById(R.id.view_v);
            tv_yes = layout.findViewById(R.id.tv_yes);

            if (strTitle != null) {
                tv_title.setText(strTitle);
            }

            // TextUtils.isEmpty treats null and "" alike, so either one gives the default cancel
            // label.
            if (TextUtils.isEmpty(strNo)) {
                tv_no.setText("取消");
            } else {
                tv_no.setText(strNo);
            }

            if (TextUtils.isEmpty(strYes)) {
                tv_yes.setText("确定");
            } else {
                tv_yes.setText(strYes);
            }

            // LINE_VIEW_VISIBLE reflects whichever of setNO_STR_VISIBLE and setYES_STR_VISIBLE ran
            // last. For example, setNO_STR_VISIBLE(GONE) followed by setYES_STR_VISIBLE(VISIBLE)
            // ends with VISIBLE, so the divider shows beside a single button.
            tv_no.setVisibility(NO_STR_VISIBLE);
            view_v.setVisibility(LINE_VIEW_VISIBLE);
            tv_yes.setVisibility(YES_STR_VISIBLE);
            //在上面两个按钮同时不显示的情况下，不显示按钮上面的横线
            if (NO_STR_VISIBLE == GONE || NO_STR_VISIBLE == INVISIBLE) {
                if (YES_STR_VISIBLE == GONE || YES_STR_VISIBLE == INVISIBLE) {
                    view_h.setVisibility(GONE);
                } else {
                    view_h.setVisibility(VISIBLE);
                }
            } else {
                view_h.setVisibility(VISIBLE);
            }

            // A shared listener takes precedence, so per-button listeners are ignored here even if
            // they were set.
            if (clickListener != null) {
                tv_no.setOnClickListener(clickListener);
                tv_yes.setOnClickListener(clickListener);
            } else {
                if (noClickListener != null) {
                    tv_no.setOnClickListener(noClickListener);
                } else {
                    // Without any listener a button just dismisses the dialog; tipDialog is
                    // captured by the anonymous class, so it must stay effectively final.
                    tv_no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tipDialog.dismiss();
                        }
                    });
                }
                if (yesClickListener != null) {
                    tv_yes.setOnClickListener(yesClickListener);
                } else {
                    tv_yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tipDialog.dismiss();
                        }
                    });
                }
            }

            // The content text is written only when the content is shown; with isShowContent
            // false, the stored text never reaches the view here.
            if (isShowContent) {
                tv_content.setText(strContent);
                tv_content.setVisibility(VISIBLE);
            } else {
                tv_content.setVisibility(GONE);
            }
            tipDialog.setContentView(layout);
            // These flags come from the Builder; to change them later, use the dialog's
            // cancelable() and setCancelOutside().
            tipDialog.setCancelable(isCancelable);
            tipDialog.setCanceledOnTouchOutside(isCancelOutside);

            return tipDialog;
        }

        public Builder setStrTitle(String strTitle) {
            this.strTitle = strTitle;
            return this;
        }

        public Builder setStrContent(String strContent) {
            this.strContent = strContent;
            return this;
        }

        public Builder setStrNo(String strNo) {
            this.strNo = strNo;
            return this;
        }

        public Builder setStrYes(String strYes) {
            this.strYes = strYes;
            return this;
        }

        public Builder setShowContent(boolean showContent) {
            isShowContent = showContent;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.isCancelable = cancelable;
            return this;
        }

        public Builder setCancelOutside(boolean cancelOutside) {
            this.isCancelOutside = cancelOutside;
            return this;
        }

        /**
         * Only stored; it takes effect in create(), where it overrides the per-button listeners.
         */
        public Builder setClickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;

            return this;
        }

        public Builder setNoClickListener(View.OnClickListener clickListener) {
            this.noClickListener = clickListener;
            return this;
        }

        public Builder setYesClickListener(View.OnClickListener clickListener) {
            this.yesClickListener = clickListener;
            return this;
        }

        /**
         * Also sets the vertical divider, hidden when this button is INVISIBLE or GONE and shown
         * otherwise, which overrides what setYES_STR_VISIBLE chose earlier.
         */
        public Builder setNO_STR_VISIBLE(int NO_STR_VISIBLE) {
            if (NO_STR_VISIBLE == INVISIBLE || NO_STR_VISIBLE == GONE) {
                this.LINE_VIEW_VISIBLE = GONE;
            } else {
                this.LINE_VIEW_VISIBLE = VISIBLE;
            }
            this.NO_STR_VISIBLE = NO_STR_VISIBLE;

            return this;
        }

        public Builder setYES_STR_VISIBLE(int YES_STR_VISIBLE) {
            if (YES_STR_VISIBLE == INVISIBLE || YES_STR_VISIBLE == GONE) {
                this.LINE_VIEW_VISIBLE = GONE;
            } else {
                this.LINE_VIEW_VISIBLE = VISIBLE;
            }
            this.YES_STR_VISIBLE = YES_STR_VISIBLE;
            return this;
        }

        /**
         * The private setters ending in 1 update both the stored value and the live view, so they
         * need the views assigned by create(). In the code shown, they are called only from the
         * TipDialog setters.
         */
        private void setStrTitle1(String strTitle) {
            this.strTitle = strTitle;
            tv_title.setText(this.strTitle);
        }

        private void setStrContent1(String strContent) {
            this.strContent = strContent;
            tv_content.setText(this.strContent);
        }

        private void setStrNo1(String strNo) {
            this.strNo = strNo;
            tv_no.setText(this.strNo);
        }

        private void setStrYes1(String strYes) {
            this.strYes = strYes;
            tv_yes.setText(this.strYes);
        }

        /**
         * Unlike create(), this does not write strContent into the view; it only flips visibility.
         */
        private void setShowContent1(boolean showContent) {
            this.isShowContent = showContent;
            if (isShowContent) {
                tv_content.setVisibility(VISIBLE);
            } else {
                tv_content.setVisibility(View.GONE);
            }
        }

        /**
         * Replaces both buttons' listeners, including the default dismiss handlers, but leaves the
         * stored per-button listeners untouched.
         */
        private void setClickListener1(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
            tv_no.setOnClickListener(this.clickListener);
            tv_yes.setOnClickListener(this.clickListener);
        }

        /**
         * Takes effect even after a shared listener was set, because it replaces the no button's
         * listener directly.
         */
        private void setNoClickListener1(View.OnClickListener clickListener) {
            this.noClickListener = clickListener;
            tv_no.setOnClickListener(this.noClickListener);
        }

        private void setYesClickListener1(View.OnClickListener clickListener) {
            this.yesClickListener = clickListener;
            tv_yes.setOnClickListener(this.yesClickListener);
        }

        /**
         * Public, unlike the other setters ending in 1, but it still needs the views from
         * create().
         */
        @SuppressLint("WrongConstant")
        public void setNO_STR_VISIBLE1(int NO_STR_VISIBLE) {
            if (NO_STR_VISIBLE == INVISIBLE || NO_STR_VISIBLE == GONE) {
                this.LINE_VIEW_VISIBLE = GONE;
            } else {
                this.LINE_VIEW_VISIBLE = VISIBLE;
            }
            this.NO_STR_VISIBLE = NO_STR_VISIBLE;
            tv_no.setVisibility(this.NO_STR_VISIBLE);
            view_v.setVisibility(this.LINE_VIEW_VISIBLE);
            //在上面两个按钮同时不显示的情况下，不显示按钮上面的横线
            if (NO_STR_VISIBLE == GONE || NO_STR_VISIBLE == INVISIBLE) {
                if (YES_STR_VISIBLE == GONE || YES_STR_VISIBLE == INVISIBLE) {
                    view_h.setVisibility(GONE);
                } else {
                    view_h.setVisibility(VISIBLE);
                }
            } else {
                view_h.setVisibility(VISIBLE);
            }
        }

        @SuppressLint("WrongConstant")
        public void setYES_STR_VISIBLE1(int YES_STR_VISIBLE) {
            if (YES_STR_VISIBLE == INVISIBLE || YES_STR_VISIBLE == GONE) {
                this.LINE_VIEW_VISIBLE = GONE;
            } else {
                this.LINE_VIEW_VISIBLE = VISIBLE;
            }
            this.YES_STR_VISIBLE = YES_STR_VISIBLE;
            view_v.setVisibility(this.LINE_VIEW_VISIBLE);
            tv_yes.setVisibility(YES_STR_VISIBLE);
            //在上面两个按钮同时不显示的情况下，不显示按钮上面的横线
            if (NO_STR_VISIBLE == GONE || NO_STR_VISIBLE == INVISIBLE) {
                if (YES_STR_VISIBLE == GONE || YES_STR_VISIBLE == INVISIBLE) {
                    view_h.setVisibility(GONE);
                } else {
                    view_h.setVisibility(VISIBLE);
                }
            } else {
                view_h.setVisibility(VISIBLE);
            }
        }


        public TextView getTv_title() {
            return tv_title;
        }

        public TextView getTv_content() {
            return tv_content;
        }

        public TextView getTv_no() {
            return tv_no;
        }

        public TextView getTv_yes() {
            return tv_yes;
        }
    }
}
