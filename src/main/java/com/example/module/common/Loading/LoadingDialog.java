/*
 * A plain Dialog without a title bar that shows the common loading layout. The message TextView is
 * looked up once in the constructor. The setters only change that view's visibility or text, so
 * they work both before and after show().
 */
package com.example.module.common.Loading;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.example.module.common.R;

/**
 * The loading dialog every BaseActivity holds as `dialog`: a spinner with an optional message.
 */
public class LoadingDialog extends Dialog {
    private TextView messageTv;

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_common_loading);
        messageTv = (TextView) findViewById(R.id.loading_message_tv);
    }

    public void setCancelOut(boolean cancelOut) {
        setCanceledOnTouchOutside(cancelOut);
    }

    public void setShowMessage(boolean showMessage) {
        messageTv.setVisibility(showMessage ? View.VISIBLE : View.GONE);
    }

    public void setMessage(String message) {
        messageTv.setText(message);
    }
}
