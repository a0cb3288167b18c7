// Stand-in for AMap's AMapLocationListener (not served): receives each location the client reports.
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
