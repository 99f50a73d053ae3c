/*
 * Seeds construction and management check-ins in the server store in the shape the screens read
 * back. Question groups are built by group, attachments by file, and both are placed in a row by
 * add. The row defaults to an open check-in by user 101, which callers override with key/value
 * pairs. locate grants the location permissions and, when asked, simulates a GPS fix whose
 * geocoder lookup returns ADDRESS. child lays out a RecyclerView at a fixed width so a row view
 * can be fetched by position.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.check_out_detail;

import android.Manifest;
import android.app.Application;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.amap.api.location.AMapLocationClient;
import com.ixsator.dianjianbao.TestServer;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import backend.BackendServer;
import backend.Store;

import static org.robolectric.Shadows.shadowOf;

/**
 * Check-ins stored as the check-in screens store them (table "checkins"), the phone's location, and row lookups.
 */
public final class CheckIns {
    public static final String ADDRESS = "湖北省武汉市洪山区光谷大道77号";

    private CheckIns() {
    }

    /** One question group {parent_id, checkinQuestionList}; questions marked "*" are checked (isTrue 1). */
    public static Map<String, Object> group(int parentId, String... questions) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String q : questions) {
            Map<String, Object> item = new LinkedHashMap<>();
            // Ids are parentId times 10 plus the 1-based position. For example, group(205, "a",
            // "*b") gives questions 2051 "a" unchecked and 2052 "b" checked.
            item.put("id", parentId * 10 + list.size() + 1);
            item.put("isTrue", q.startsWith("*") ? 1 : 0);
            item.put("parentQuestionId", parentId);
            // Every "*" is removed from the text, not just the leading marker.
            item.put("question", q.replace("*", ""));
            list.add(item);
        }
        Map<String, Object> g = new LinkedHashMap<>();
        g.put("parent_id", parentId);
        g.put("checkinQuestionList", list);
        return g;
    }

    /** Stores an open check-in of the logged-in user 101 with this question template; returns its id. */
    public static String add(int checkInType, List<Map<String, Object>> template, Object... fields) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("createBy", "101");
        row.put("createName", "张建国");
        row.put("checkInType", String.valueOf(checkInType));
        row.put("prjId", "1");
        row.put("projectName", "110kV光谷变电站扩建工程");
        row.put("taskName", "主变基础浇筑");
        row.put("workTicketType", "1");
        row.put("riskLevel", "2");
        row.put("buildOrgName", "江城电力建设工程有限公司");
        row.put("checkTime", "2019-06-01 08:30:00");
        row.put("address", ADDRESS);
        row.put("outTime", "");
        row.put("outAddress", "");
        // The whole template is serialised into a single JSON string, held in a mutable
        // one-element list.
        row.put("checkQuestion", new ArrayList<>(Collections.singletonList(BackendServer.GSON.toJson(template))));
        row.put("attachment", new ArrayList<>());
        row.put("checkinWw", new ArrayList<>());
        // Fields come in key/value pairs that overwrite the defaults above; an odd count throws on
        // the missing value.
        for (int i = 0; i < fields.length; i += 2) {
            row.put((String) fields[i], fields[i + 1]);
        }
        return Store.str(TestServer.get().store().insert("checkins", row).get("id"));
    }

    /** An attachment {id, url, type, bsType} as the server keeps them. */
    public static Map<String, Object> file(long id, String name, String type, String bsType) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("id", id);
        // The URL is built from the running test server's base URL, so it points at that server's
        // files path.
        a.put("url", TestServer.get().baseUrl() + "files/" + name);
        a.put("type", type);
        a.put("bsType", bsType);
        return a;
    }

    public static List<Object> list(Object... items) {
        // Copies into an ArrayList so callers get a list they can add to, unlike the fixed-size
        // Arrays.asList view.
        return new ArrayList<>(Arrays.asList(items));
    }

    public static Map<String, Object> row(String id) {
        return TestServer.get().store().find("checkins", "id", id);
    }

    /** The phone is at ADDRESS (or has no fix at all when located is false). */
    public static void locate(boolean located) {
        Application app = RuntimeEnvironment.getApplication();
        // Permissions are granted even when there is no fix, so the screen reaches the "location
        // failed" path instead of a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (!located) {
            return;
        }
        LocationManager lm = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.478826);
        fix.setLongitude(114.41293);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
        Address address = new Address(Locale.CHINA);
        address.setAddressLine(0, ADDRESS);
        // The geocoder is given ADDRESS as its answer, so the fix resolves to that text.
        shadowOf(AMapLocationClient.getGeocoder(app)).setFromLocation(Collections.singletonList(address));
    }

    /** Row view at position of a RecyclerView (laid out inside the screen's ScrollView). */
    public static View child(RecyclerView rv, int position) {
        // Exact width 1080 with unspecified height mimics a list inside a ScrollView. Every row
        // can then be measured and laid out, not just a screenful.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        // Returns null if the position has no laid-out view.
        return rv.getLayoutManager().findViewByPosition(position);
    }
}
