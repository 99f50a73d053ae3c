// Stand-in for AMap's AMapLocationClient (a location device): startLocation reads the last known fix from
// Android's LocationManager (GPS, then network) and its address from Android's Geocoder, and hands it to
// the listener on the main thread; with no fix the location carries error code 12.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

public class AMapLocationClient {

    /** Error code of a location without a fix. */
    private static final int NO_FIX = 12;

    private static Geocoder geocoder;
    private static Context geocoderContext;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;
    private Runnable pendingDelivery;

    public AMapLocationClient(Context context) {
        this.context = appOf(context);
    }

    /**
     * Stand-in: the one Geocoder that every client of the application asks for addresses, so that a test
     * can give it answers (Robolectric keeps them per instance: shadowOf(getGeocoder(app)).setFromLocation).
     */
    public static synchronized Geocoder getGeocoder(Context context) {
        Context app = appOf(context);
        if (geocoder == null || geocoderContext != app) {
            geocoder = new Geocoder(app);
            geocoderContext = app;
        }
        return geocoder;
    }

    private static Context appOf(Context context) {
        Context app = context.getApplicationContext();
        return app != null ? app : context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    /** Reads one fix now and posts it to the listener (once per call, whatever the option says). */
    public void startLocation() {
        cancelDelivery();
        started = true;
        final AMapLocation fix = readFix();
        pendingDelivery = new Runnable() {
            @Override
            public void run() {
                pendingDelivery = null;
                if (option.isOnceLocation()) {
                    started = false;
                }
                if (listener != null) {
                    listener.onLocationChanged(fix);
                }
            }
        };
        mainHandler.post(pendingDelivery);
    }

    /** Stops; a fix not yet delivered is dropped. */
    public void stopLocation() {
        cancelDelivery();
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void cancelDelivery() {
        if (pendingDelivery != null) {
            mainHandler.removeCallbacks(pendingDelivery);
            pendingDelivery = null;
        }
    }

    private AMapLocation readFix() {
        Location last = null;
        String problem = "no last known GPS or network location";
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            try {
                last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (last == null) {
                    last = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }
            } catch (SecurityException | IllegalArgumentException e) {
                problem = "location unavailable: " + e.getMessage();
            }
        }
        if (last == null) {
            AMapLocation failure = new AMapLocation(LocationManager.GPS_PROVIDER);
            failure.setErrorCode(NO_FIX);
            failure.setErrorInfo("定位失败: " + problem);
            return failure;
        }
        AMapLocation fix = new AMapLocation(last);
        fix.setAddress(addressOf(last));
        return fix;
    }

    private String addressOf(Location location) {
        try {
            List<Address> found = getGeocoder(context).getFromLocation(
                    location.getLatitude(), location.getLongitude(), 1);
            if (found != null && !found.isEmpty() && found.get(0).getMaxAddressLineIndex() >= 0) {
                String line = found.get(0).getAddressLine(0);
                return line == null ? "" : line;
            }
        } catch (IOException | IllegalArgumentException e) {
            return "";
        }
        return "";
    }
}
