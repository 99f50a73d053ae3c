// Stand-in for the AMap map SDK (a map renderer): keeps markers, tile overlays, camera, map type and the
// my-location state, and calls the listeners the code sets; no drawing. Taps come from tests through
// performMarkerClick, performInfoWindowClick and performMapClick.
package com.amap.api.maps;

import android.location.Location;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.TileOverlay;
import com.amap.api.maps.model.TileOverlayOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AMap {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    public interface OnMarkerClickListener {
        /** Returns true when it handled the click; false lets the map show the info window. */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    // Thread-safe lists: calls may come from any thread (Marker keeps the thread that added it).
    private final List<Marker> markers = new CopyOnWriteArrayList<>();
    private final List<TileOverlay> tileOverlays = new CopyOnWriteArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private volatile CameraPosition cameraPosition = new CameraPosition(new LatLng(39.90923, 116.397428), 10f);
    private volatile int mapType = MAP_TYPE_NORMAL;

    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnMapClickListener mapClickListener;
    private InfoWindowAdapter infoWindowAdapter;

    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private MyLocationStyle myLocationStyle;
    private volatile Location myLocation;
    private final LocationSource.OnLocationChangedListener myLocationListener =
            new LocationSource.OnLocationChangedListener() {
                @Override
                public void onLocationChanged(Location location) {
                    myLocation = location;
                }
            };

    AMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    /** The markers on the map (shown or hidden), in the order they were added. */
    public List<Marker> getMapScreenMarkers() {
        // This ignores the camera: every marker not removed is returned, hidden ones too. The AMap
        // SDK returns only the markers inside the visible map area.
        List<Marker> onMap = new ArrayList<>();
        for (Marker marker : markers) {
            if (marker.isRemoved()) {
                markers.remove(marker);
            } else {
                onMap.add(marker);
            }
        }
        return onMap;
    }

    /** Removes every marker and overlay; the my-location state stays. */
    public void clear() {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
        for (TileOverlay overlay : tileOverlays) {
            overlay.remove();
        }
        tileOverlays.clear();
    }

    public TileOverlay addTileOverlay(TileOverlayOptions options) {
        TileOverlay overlay = new TileOverlay(options);
        tileOverlays.add(overlay);
        return overlay;
    }

    /** Stand-in: the tile overlays on the map (not removed). */
    public List<TileOverlay> getTileOverlays() {
        List<TileOverlay> onMap = new ArrayList<>();
        for (TileOverlay overlay : tileOverlays) {
            if (overlay.isRemoved()) {
                tileOverlays.remove(overlay);
            } else {
                onMap.add(overlay);
            }
        }
        return onMap;
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.applyTo(cameraPosition);
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public int getMapType() {
        return mapType;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setLocationSource(LocationSource source) {
        if (myLocationEnabled && locationSource != null) {
            locationSource.deactivate();
        }
        locationSource = source;
        if (myLocationEnabled && locationSource != null) {
            locationSource.activate(myLocationListener);
        }
    }

    /** Turning it on activates the location source at once; turning it off deactivates it. */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) {
            return;
        }
        myLocationEnabled = enabled;
        if (locationSource != null) {
            if (enabled) {
                locationSource.activate(myLocationListener);
            } else {
                locationSource.deactivate();
            }
        }
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        this.myLocationStyle = style;
    }

    public MyLocationStyle getMyLocationStyle() {
        return myLocationStyle;
    }

    /** The last location the location source reported (the my-location dot), or null. */
    public Location getMyLocation() {
        return myLocation;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        this.infoWindowClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.mapClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    /** The adapter that builds info windows (Marker.showInfoWindow asks it), or null. */
    public InfoWindowAdapter getInfoWindowAdapter() {
        return infoWindowAdapter;
    }

    /**
     * Stand-in: a tap on the marker. Hidden or removed markers cannot be tapped (returns false). The click
     * listener is asked first; when it returns false (or there is none) the map shows the marker's info
     * window and centres the camera on it. Returns what the listener returned.
     */
    public boolean performMarkerClick(Marker marker) {
        if (marker.isRemoved() || !marker.isVisible()) {
            return false;
        }
        boolean handled = markerClickListener != null && markerClickListener.onMarkerClick(marker);
        if (!handled) {
            marker.showInfoWindow();
            cameraPosition = new CameraPosition(marker.getPosition(), cameraPosition.zoom);
        }
        return handled;
    }

    /** Stand-in: a tap on the marker's info window; tells the info window click listener. */
    public void performInfoWindowClick(Marker marker) {
        if (infoWindowClickListener != null) {
            infoWindowClickListener.onInfoWindowClick(marker);
        }
    }

    /** Stand-in: a tap on the map away from markers; tells the map click listener. */
    public void performMapClick(LatLng latLng) {
        if (mapClickListener != null) {
            mapClickListener.onMapClick(latLng);
        }
    }
}
