// Stand-in for AMap's AMapLocationListener (receives fixes from a location device).
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
