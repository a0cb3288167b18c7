/*
 * Base AppCompat screen that gives subclasses a LoadingDialog, a short-toast helper and a keyboard
 * hider. The dialog field is null until onCreate runs, so subclasses must not use it in field
 * initialisers or before calling super.onCreate.
 */
package com.example.module.common.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.example.module.common.Loading.LoadingDialog;

/**
 * Plain base screen: subclasses set their own layout after super.onCreate, which has already
 * made the loading dialog.
 */
public class BaseActivity extends AppCompatActivity {
    protected LoadingDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is created with this activity as its context, so it belongs to this screen's
        // window.
        dialog = new LoadingDialog(this);
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void hideSoftInput() {
        // Hiding the keyboard needs the window token of the focused view; when nothing has focus,
        // the call is skipped and the keyboard is left as it is.
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
