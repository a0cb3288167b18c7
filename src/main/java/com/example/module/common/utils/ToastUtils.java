/*
 * Every path ends in show, which builds and shows the Toast with the application context. The
 * plain methods run show on the calling thread. The resource-id variant resolves the string first
 * and then takes the thread-checked path.
 */
package com.example.module.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.widget.Toast;

import com.example.module.common.base.BaseApplication;

/**
 * Toasts without a Context argument: the application context comes from BaseApplication.getIns().
 * The "Safe" variants may be called from any thread; off the main thread they post to it.
 */
public class ToastUtils {

    /**
     * Throwing here also stops instances made through reflection; the class holds only static
     * helpers.
     */
    private ToastUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void showShortToast(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    public static void showShortToastSafe(final String msg) {
        // Comparing loopers tells whether this is the main thread; a thread without a looper gets
        // null from myLooper and so takes the post path.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showShortToast(msg);
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                showShortToast(msg);
            }
        });
    }

    public static void showShortToastSafe(@StringRes int resId) {
        // The string is looked up on the calling thread, before any hop to the main thread.
        showShortToastSafe(BaseApplication.getIns().getString(resId));
    }

    private static void show(String msg, int duration) {
        Toast.makeText(BaseApplication.getIns().getApplicationContext(), msg, duration).show();
    }
}
