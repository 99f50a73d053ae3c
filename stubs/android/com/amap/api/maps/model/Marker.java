// Stand-in for AMap's Marker (a point on a map renderer): keeps position, title, icon, attached object,
// visibility and its info window, which showInfoWindow builds through the map's InfoWindowAdapter.
package com.amap.api.maps.model;

import android.view.View;

import com.amap.api.maps.AMap;

import java.util.concurrent.atomic.AtomicInteger;

public final class Marker {

    private static final AtomicInteger TOP = new AtomicInteger();

    private final AMap map;
    private final LatLng position;
    private final String title;
    private final BitmapDescriptor icon;
    private volatile Object object;
    private volatile boolean visible = true;
    private volatile boolean removed;
    private volatile int zIndex;
    private volatile boolean infoWindowShown;
    private volatile View infoWindowView;
    private final Thread addedOn = Thread.currentThread();

    /** Made by AMap.addMarker. */
    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.icon = options.getIcon();
    }

    /** Stand-in: the thread that added the marker (AMap.addMarker). */
    public Thread getAddedOn() {
        return addedOn;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    /** Hiding a marker also hides its info window. */
    public void setVisible(boolean visible) {
        this.visible = visible;
        if (!visible) {
            hideInfoWindow();
        }
    }

    public boolean isVisible() {
        return visible;
    }

    /** Puts the marker above all others. */
    public void setToTop() {
        zIndex = TOP.incrementAndGet();
    }

    public int getZIndex() {
        return zIndex;
    }

    /**
     * Shows this marker's info window (and hides any other): the view is the adapter's getInfoWindow,
     * or its getInfoContents when that is null; null when the map has no adapter.
     */
    public void showInfoWindow() {
        if (removed) {
            return;
        }
        for (Marker other : map.getMapScreenMarkers()) {
            if (other != this) {
                other.hideInfoWindow();
            }
        }
        AMap.InfoWindowAdapter adapter = map.getInfoWindowAdapter();
        View view = null;
        if (adapter != null) {
            view = adapter.getInfoWindow(this);
            if (view == null) {
                view = adapter.getInfoContents(this);
            }
        }
        infoWindowView = view;
        infoWindowShown = true;
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
        infoWindowView = null;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    /** Stand-in: the view of the info window while it is shown, else null. */
    public View getInfoWindowView() {
        return infoWindowView;
    }

    /** Takes the marker off the map. */
    public void remove() {
        removed = true;
        hideInfoWindow();
    }

    public boolean isRemoved() {
        return removed;
    }
}
