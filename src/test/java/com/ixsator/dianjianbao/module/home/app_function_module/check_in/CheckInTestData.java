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
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.ixsator.dianjianbao.TestServer;
import com.ixsator.dianjianbao.module.home.app_function_module.check_in.sg_check_in.select_check_in_project.FilterProjectBean;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import backend.Store;

import static org.robolectric.Shadows.shadowOf;

/** What the check-in screens get from outside (a GPS fix with its address, users, check-ins, a picked project, a photo) and list rows. */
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

    /** A user of the company besides the seed ones, logged in (its check-ins are its own). */
    public static void login(String userName, String realName, String company) {
        Map<String, Object> user = new LinkedHashMap<>(TestServer.get().store().find("users", "sysComCode", company));
        user.put("id", userName);
        user.put("userid", userName);
        user.put("userName", userName);
        user.put("realName", realName);
        TestServer.get().store().insert("users", user);
        TestServer.login(userName);
    }

    /** A stored check-in of the user; outTime "" = not checked out. Returns its id. */
    public static String checkIn(String table, String createBy, String projectName, String checkTime, String outTime,
                                 String workplanId) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("createBy", createBy);
        row.put("createName", TestServer.get().store().find("users", "userid", createBy).get("realName"));
        row.put("projectName", projectName);
        row.put("checkTime", checkTime);
        row.put("outTime", outTime);
        row.put("workplanId", workplanId);
        return Store.str(TestServer.get().store().insert(table, row).get("id"));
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

    /** Lays the list out tall enough for all its rows (and binds the load-more row). */
    public static void layout(RecyclerView rv) {
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 10000);
    }

    /** All texts of the row at index, one per line. */
    public static String rowText(RecyclerView rv, int index) {
        StringBuilder sb = new StringBuilder();
        collect(rv.getChildAt(index), sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('\n');
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }
}
