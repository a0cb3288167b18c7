/*
 * Exposes the application-wide Context, so helpers outside activities can reach resources and
 * services.
 */
package com.example.module.common.utils;

import android.content.Context;

import com.example.module.common.base.BaseApplication;

public class Utils {

    /**
     * The application Context, taken from BaseApplication.
     */
    public static Context getContext() {
        return BaseApplication.getIns().getApplicationContext();
    }
}
