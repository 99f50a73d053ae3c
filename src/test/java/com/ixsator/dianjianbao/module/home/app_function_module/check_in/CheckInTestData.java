package com.ixsator.dianjianbao.module.home.app_function_module.check_in;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Parcel;

import com.amap.api.location.AMapLocationClient;
import com.ixsator.dianjianbao.module.home.app_function_module.check_in.sg_check_in.select_check_in_project.FilterProjectBean;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Locale;

import static org.robolectric.Shadows.shadowOf;

/** What the check-in screens get from outside: a GPS fix with its address, a picked project, a photo. */
public final class CheckInTestData {

    private CheckInTestData() {
    }

    /** Gives the phone a GPS fix and the geocoder an address for it. */
    public static void fix(double latitude, double longitude, String address) {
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

    /** The project the picker returns as "project_item": rownum, name, prjNo, taskName, workTicketType, riskLevel, workplanId, id. */
    public static FilterProjectBean.DataBean project(String... fields) {
        Parcel p = Parcel.obtain();
        for (String field : fields) {
            p.writeString(field);
        }
        p.setDataPosition(0);
        return FilterProjectBean.DataBean.CREATOR.createFromParcel(p);
    }

    /** A JPEG in the app's files, as the gallery hands it back. */
    public static Uri photo(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file);
    }
}
