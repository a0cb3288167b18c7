/*
 * Shows short toasts through one shared Toast built from the application context, replacing its
 * text on later calls.
 */
package com.example.module_video.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.example.module.common.base.BaseApplication;

public class ToastUtil {

    private static Toast toast=null;
    public static void showToast(String msg){
        // A null or empty message shows nothing.
        if (TextUtils.isEmpty(msg)||"".equals(msg)){
            return;
        }
        if (toast==null){
            toast=Toast.makeText(BaseApplication.getIns().getApplicationContext(),msg, Toast.LENGTH_SHORT);
        }else {
            toast.setText(msg);
        }
        toast.show();
    }

}
