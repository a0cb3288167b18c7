/*
 * Picks a device identifier: the telephony device id where the system hands it out, else the
 * ANDROID_ID setting, and never null.
 */
package com.example.module_video.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * The device identifier sent as "Mac" with the login check.
 */
public class ImeiUtils {

    /**
     * The IMEI where the system gives it out, else the ANDROID_ID, else "".
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        String imei = null;
        // Without the phone permission, or with no telephony service, this throws; the exception
        // is printed and the fallback is used.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imei = tm.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (imei == null || imei.length() == 0) {
            imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return imei == null ? "" : imei;
    }
}
