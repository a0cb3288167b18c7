// Stand-in for AMap's AMapLocation (not served): a location with an error code, a source type and an address.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    /** Location source: 1 = GPS. */
    public static final int LOCATION_TYPE_GPS = 1;

    private int errorCode;
    private int locationType;
    private String address = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getLocationType() {
        return locationType;
    }

    void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public String getAddress() {
        return address;
    }

    void setAddress(String address) {
        this.address = address;
    }
}
