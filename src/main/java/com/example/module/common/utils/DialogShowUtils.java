/*
 * Shows one non-cancelable re-login dialog, kept in a static field so each call dismisses the
 * previous dialog before building the next. Its confirm button is the only way out: it dismisses
 * the dialog, opens the login screen and then resets the User.
 */
package com.example.module.common.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module.common.R;
import com.example.module.common.bean.User;

public class DialogShowUtils {

    /**
     * Static, so it holds the last dialog and that dialog's Context until the next call replaces
     * it.
     */
    private static AlertDialog alertDialog;

    public static void showLoginOutDialog(final Context context) {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }

        alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_401);
        Button btn_confim = (Button) window.findViewById(R.id.btn_confim);

        btn_confim.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

                ARouter.getInstance()
                        .build("/main/LoginActivity")
                        .navigation();
                User.getInstance().reset();
            }
        });

    }

}
