/*
 * Wraps a location client so callers get fixes through a small listener and can read the last good
 * position. The constructor creates the client, builds an option set to high-accuracy, one-shot
 * mode, and registers a callback that caches each successful fix and forwards it to onChange, or
 * forwards failures to onFail. The option setters only change the option object, which the client
 * receives in startLocation, so configure first, then start, then stop or destroy when done.
 */
package com.ixsator.coremodule.util;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class LocationUtil {
  public AMapLocationClient mLocationClient = null;
  public AMapLocationClientOption mLocationOption = null;
  private AMapLocation mLocationInfo;
  public AMapLocationClientOption.AMapLocationMode aMapLocationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy;

  /**
   * Defaults to one-shot, so the client reports once per startLocation unless
   * setOnceLocation(false) is called first.
   */
  private boolean mLocationOnce = true;

  public interface OnLocationChangeListener {
    void onChange(AMapLocation aMapLocation);

    void onFail(AMapLocation aMapLocation);
  }

  public OnLocationChangeListener onLocationChangeListener;


  private boolean showLocationError;


  public LocationUtil(Context mContext) {
    mLocationClient = new AMapLocationClient(mContext);
    initOption();
    mLocationClient.setLocationListener(new AMapLocationListener() {
      @Override
      public void onLocationChanged(AMapLocation aMapLocation) {
        // Null results are dropped without calling either listener method.
        if (aMapLocation != null) {
          // 错误码为0表示定位成功
          if (aMapLocation.getErrorCode() == 0) {
            // Only successful fixes are cached, so the getters keep the last good position after
            // later failures.
            mLocationInfo = aMapLocation;
            if (onLocationChangeListener != null) {
              onLocationChangeListener.onChange(aMapLocation);
            }
          } else {
            if (onLocationChangeListener != null) {
              onLocationChangeListener.onFail(aMapLocation);
            }
          }

        }
      }
    });

  }

  public void setOnLocationChangeListener(OnLocationChangeListener onLocationChangeListener) {
    this.onLocationChangeListener = onLocationChangeListener;
  }


  /**
   * 初始化option
   */
  private void initOption() {
    mLocationOption = new AMapLocationClientOption();
    mLocationOption.setLocationMode(aMapLocationMode);
    mLocationOption.setOnceLocation(mLocationOnce);
  }

  /**
   * The option object is handed to the client here, so setOnceLocation and setLocationType changes
   * made before this call take effect on start.
   */
  public void startLocation() {
    mLocationClient.setLocationOption(mLocationOption);
    mLocationClient.startLocation();
  }

  /**
   * Returns this so the option setters can be chained before startLocation.
   */
  public LocationUtil setOnceLocation(boolean once) {
    mLocationOnce = once;
    mLocationOption.setOnceLocation(mLocationOnce);
    return this;
  }

  public LocationUtil setLocationType(AMapLocationClientOption.AMapLocationMode locationType) {
    aMapLocationMode = locationType;
    mLocationOption.setLocationMode(aMapLocationMode);
    return this;
  }

  /**
   * Returns 0 before the first successful fix; getLatitude does the same and getAddress returns an
   * empty string.
   */
  public double getLongitude() {
    return mLocationInfo != null ? mLocationInfo.getLongitude() : 0;
  }

  public double getLatitude() {
    return mLocationInfo != null ? mLocationInfo.getLatitude() : 0;
  }

  public String getAddress() {
    return mLocationInfo != null ? mLocationInfo.getAddress() : "";
  }


  public void stopLocation() {
    mLocationClient.stopLocation();// 停止定位
  }

  /**
   * Releases the client through onDestroy; call when this instance is no longer needed.
   */
  public void destroyLocation() {
    if (mLocationClient != null) {
      mLocationClient.onDestroy();
    }


  }

}
