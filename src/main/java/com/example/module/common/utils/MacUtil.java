/*
 * Finds the Wi-Fi hardware address by walking the system's network interfaces and formatting the
 * wlan0 address as colon-separated lowercase hex.
 */
package com.example.module.common.utils;

import android.content.Context;

import java.net.NetworkInterface;
import java.util.Collections;

public class MacUtil {

    /**
     * The Wi-Fi (wlan0) hardware address as "aa:bb:cc:dd:ee:ff". Where the system does not give
     * it out, this is "02:00:00:00:00:00", the value Android itself reports then.
     */
    public static String getAdresseMAC(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                // Interfaces other than wlan0, and any whose address comes back null, are skipped;
                // if none is left the loop ends and the fixed fallback is returned.
                if (!"wlan0".equalsIgnoreCase(ni.getName()) || mac == null) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // %02x gives each byte two lowercase hex digits, so 10 prints as 0a and a
                    // negative byte such as -1 prints as ff.
                    sb.append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            // Any failure while listing interfaces is logged and falls through to the fallback.
            e.printStackTrace();
        }
        return "02:00:00:00:00:00";
    }
}
