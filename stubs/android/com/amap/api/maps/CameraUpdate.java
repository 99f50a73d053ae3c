// Stand-in for AMap's CameraUpdate (a map renderer's camera move): a target and zoom, or bounds to show.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {

    private final LatLng target;
    private final float zoom;
    private final LatLngBounds bounds;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
    }

    /** Bounds centre the camera on them (null bounds: NullPointerException); there is no screen, so the zoom stays. */
    CameraPosition applyTo(CameraPosition current) {
        if (target == null) {
            LatLng centre = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                    (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
            return new CameraPosition(centre, current.zoom);
        }
        return new CameraPosition(target, zoom);
    }
}
