/*
 * Opens the external map app on a marker for a given address and coordinates, or shows a toast
 * when that app is not installed.
 */
package com.ixsator.dianjianbao.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.amap.api.maps.model.LatLng;
import com.ixsator.coremodule.util.ToastUtil;

/**
 * 调起第三方地图(高德地图)导航
 */
public class ThirdPartMapNaviUtils {

    /**
     * 在高德地图中标注地点, 可从该点发起导航
     */
    public static void startAMapMarker(Activity context, String address, LatLng position) {
        // The address is URI-encoded so characters such as & or spaces cannot split the query.
        // Latitude and longitude are appended as their plain decimal text.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://viewMap?sourceApplication="
                + context.getPackageName() + "&poiname=" + Uri.encode(address) + "&lat=" + position.latitude
                + "&lon=" + position.longitude + "&dev=0"));
        intent.setPackage("com.autonavi.minimap");
        // Limiting the intent to one package means it resolves only when that app is present, so a
        // null result triggers the toast instead of a failed launch.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            ToastUtil.showToast("未安装高德地图");
            return;
        }
        context.startActivity(intent);
    }
}
