// Stand-in for AMap's CameraUpdateFactory (a map renderer's camera moves).
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom, null);
    }

    /**
     * In this stub the padding argument is ignored and the zoom stays unchanged; the camera only
     * centres on the bounds. AMap instead fits the bounds into the view with that pixel padding.
     */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(null, 0f, bounds);
    }
}
