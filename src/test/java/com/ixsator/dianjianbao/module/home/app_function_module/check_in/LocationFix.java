package com.ixsator.dianjianbao.module.home.app_function_module.check_in;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;

import com.amap.api.location.AMapLocationClient;

import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Locale;

import static org.robolectric.Shadows.shadowOf;

/** Gives the phone a GPS fix and the geocoder an address for it. */
public final class LocationFix {

    private LocationFix() {
    }

    public static void set(double latitude, double longitude, String address) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        Address line = new Address(Locale.CHINA);
        line.setAddressLine(0, address);
        shadowOf(AMapLocationClient.getGeocoder(app)).setFromLocation(Collections.singletonList(line));
    }
}
