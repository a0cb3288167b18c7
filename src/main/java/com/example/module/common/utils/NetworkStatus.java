/*
 * Sorts the device's active connection into one of three codes using ConnectivityManager.
 */
package com.example.module.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkStatus {

    private static final int NETWORK_NONE = -1;
    private static final int NETWORK_MOBILE = 1;
    private static final int NETWORK_WIFI = 2;

    /**
     * -1 when offline, 2 on Wi-Fi, 1 on any other connected network (mobile data).
     */
    public static int getNetWorkStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network, or one that is not yet connected, counts as offline.
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        // Only TYPE_WIFI gives 2; every other connected type falls through to 1.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_WIFI;
        }
        return NETWORK_MOBILE;
    }
}
