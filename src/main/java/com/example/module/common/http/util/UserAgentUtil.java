/*
 * Builds a browser-style user-agent string from the device's Android release and model.
 */
package com.example.module.common.http.util;

import android.os.Build;

public class UserAgentUtil {

    public static String getUserAgent() {
        return "Mozilla/5.0 (Linux; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }
}
