// Stand-in for AMap's location client (not served): a device reporting the location the run sets.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Reports the location set in the system properties amap.latitude, amap.longitude and amap.address
 * (none set: error code 12, no location) through the listener on the main thread, once per startLocation.
 */
public class AMapLocationClient {

    /** Error code when no location can be had. */
    static final int ERROR_NO_LOCATION = 12;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (listener != null) listener.onLocationChanged(current());
        }
    };

    /**
     * Never throws, even before updatePrivacyAgree, whereas the AMap client's constructor throws
     * until privacy consent is confirmed.
     */
    public AMapLocationClient(Context context) throws Exception {
    }

    /** The privacy notice shown and agreed: nothing to record in the stand-in. */
    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    /**
     * One report per call whatever the option says; AMap's client, unless set to locate once,
     * keeps reporting at an interval.
     */
    public void startLocation() {
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stopLocation() {
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation current() {
        AMapLocation location = new AMapLocation("gps");
        String latitude = System.getProperty("amap.latitude");
        String longitude = System.getProperty("amap.longitude");
        if (latitude == null || longitude == null) {
            location.setErrorCode(ERROR_NO_LOCATION);
            return location;
        }
        location.setLatitude(Double.parseDouble(latitude));
        location.setLongitude(Double.parseDouble(longitude));
        location.setAccuracy(10f);
        location.setLocationType(AMapLocation.LOCATION_TYPE_GPS);
        if (option.needAddress) location.setAddress(System.getProperty("amap.address", ""));
        return location;
    }
}
