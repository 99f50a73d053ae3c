/*
 * Launches gallery, camera and crop activities for the held activity and turns their results into
 * success, failure or oversize callbacks. The launch methods start activities for result with
 * fixed request codes; the camera ones also record the output URI and its resolved file path on
 * this instance, so the same instance must receive the result. From onActivityResult the caller
 * either stores the request code, result code and intent through the chained setters and calls the
 * one-argument setSelectCallback, or passes them all to the four-argument form. Both resolve URIs
 * to file paths through getPictureUrl, check that the file exists, and apply the optional size
 * limit to gallery picks.
 */
package com.ixsator.coremodule.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.mivaza.retrofitlib.utils.FileUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SelectPhotoUtil {


  /**
   * Request codes passed to startActivityForResult; setSelectCallback switches on the gallery and
   * camera codes, and crop results fall to its default branch with no callback.
   */
  public static final int CODE_GALLERY_REQUEST = 0xa0;
  public static final int CODE_CAMERA_REQUEST = 0xa1;
  public static final int CODE_RESULT_REQUEST = 0xa2;
  public static final int CODE_CROP_REQUEST = 0xa3;

  /**
   * Pixel width and height asked of the crop activity, giving a 480 by 480 output at aspect 1:1.
   */
  private static int output_X = 480;
  private static int output_Y = 480;

  /**
   * Set when the camera is launched and read back when the camera result arrives without an
   * intent.
   */
  public Uri currentImageUri;

  /**
   * File path resolved from currentImageUri at camera launch, used as a fallback when the returned
   * intent's URI yields no path.
   */
  private String imageUrl;

  private boolean limit = false;

  /**
   * 8 * 1024 * 1024 = 8388608 bytes, that is 8 MiB; enforced only while limit is true.
   */
  private long limitPhotoSize = 1024*1024*8;

  private WeakReference<Activity> weakReference;

  private int resultCode;

  private Intent data;

  private int requestCode;

  private SelectPhotoCallback callback;

  public SelectPhotoUtil(Activity activity) {
    weakReference = new WeakReference<Activity>(activity);
  }


  public Uri getCurrentUri() {
    return currentImageUri;
  }

  private void setCurrentImageUri(Uri currentImageUri) {
    this.currentImageUri = currentImageUri;
  }

  public boolean isLimit() {
    return limit;
  }

  /**
   * Integer division truncates, so 8388608 gives "8M" while 1572864 (1.5 MiB) gives "1M".
   */
  public String getLimitSize(){
    return (limitPhotoSize/1024/1024)+"M";
  }
  public SelectPhotoUtil setLimit(boolean limit) {
    this.limit = limit;

    return this;

  }

  public long getLimitPhotoSize() {
    return limitPhotoSize;
  }

  public SelectPhotoUtil setLimitPhotoSize(long limitPhotoSize) {
    this.limitPhotoSize = limitPhotoSize;
    return this;
  }

  public String getImageUrl() {
    return imageUrl;
  }

  private void setImageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
  }

  public int getResultCode() {
    return resultCode;
  }

  /**
   * Together with setData and setRequestCode, stores the onActivityResult values read by the
   * one-argument setSelectCallback.
   */
  public SelectPhotoUtil setResultCode(int resultCode) {
    this.resultCode = resultCode;
    return this;
  }

  public Intent getData() {
    return data;
  }

  public SelectPhotoUtil setData(Intent data) {
    this.data = data;
    return this;
  }

  public int getRequestCode() {
    return requestCode;
  }


  public SelectPhotoUtil setRequestCode(int requestCode) {
    this.requestCode = requestCode;
    return this;
  }

  /**
   * Reads requestCode, resultCode and data stored earlier through the setters; with the default
   * request code of 0 no case matches and the callback is never called.
   */
  public void setSelectCallback( SelectPhotoCallback callback){
    this.callback = callback;
    switch (requestCode) {
      case CODE_GALLERY_REQUEST:
        // A null intent, or a path that does not resolve to an existing file, reports
        // takePhotoFail; resultCode is not consulted in this branch.
        if (null != data){
          String url = getRealFilePath(data.getData());
          File imageFile = url == null ? null : new File(url);
          if (imageFile == null || !imageFile.exists()){
            callback.takePhotoFail();
            return;
          }else {
            long fileSize = 0;
            try {
              // Any exception while measuring the file is reported as takePhotoFail rather than
              // thrown to the caller.
              fileSize = FileUtil.getFileSize(imageFile);
            } catch (Exception e) {
              e.printStackTrace();
              callback.takePhotoFail();
              return;
            }
            // The test is >=, so with limit on, a file of exactly 8388608 bytes already calls
            // overstepLimitSize and never takePhotoSuccess.
            if (fileSize>=limitPhotoSize&&limit){
              callback.overstepLimitSize(fileSize);
              return;
            }
            callback.takePhotoSuccess(url);
          }
        }else {
          callback.takePhotoFail();
        }
        break;
      case CODE_CAMERA_REQUEST:
        String picUrl;
        // With no returned intent, the URI stored at launch is resolved instead.
        if (data == null) {
          Uri uri = getCurrentUri();
          picUrl = getPictureUrl(weakReference.get(),uri);
        } else {
          picUrl = getRealFilePath(data.getData());
          // When the returned URI yields no path, falls back to the path recorded at launch.
          if (picUrl == null) {
            picUrl = getImageUrl();

          }
        }
        File file = picUrl == null ? null : new File(picUrl);
        // Success needs RESULT_OK and an existing file, so a cancelled capture fails even when a
        // file already exists at that path.
        if (resultCode != Activity.RESULT_OK || file == null || !file.exists()){
          callback.takePhotoFail();
          return;
        }
        callback.takePhotoSuccess(picUrl);
        break;
      default:
        break;
    }
  }

  /**
   * Same branches as the one-argument form, but takes the onActivityResult values directly without
   * storing them; the URI and path recorded at camera launch are still used.
   */
  public void setSelectCallback(int requestCode,int resultCode,Intent data, SelectPhotoCallback callback){
    this.callback = callback;
    switch (requestCode) {
      case CODE_GALLERY_REQUEST:
        if (null != data){
          String url = getRealFilePath(data.getData());
          File imageFile = url == null ? null : new File(url);
          if (imageFile == null || !imageFile.exists()){
            callback.takePhotoFail();
            return;
          }else {
            long fileSize = 0;
            try {
              fileSize = FileUtil.getFileSize(imageFile);
            } catch (Exception e) {
              e.printStackTrace();
              callback.takePhotoFail();
              return;
            }
            if (fileSize>=limitPhotoSize&&limit){
              callback.overstepLimitSize(fileSize);
              return;
            }
            callback.takePhotoSuccess(url);
          }
        }else {
          callback.takePhotoFail();
        }
        break;
      case CODE_CAMERA_REQUEST:

        String picUrl;
        if (data == null) {
          Uri uri = getCurrentUri();
          picUrl = getPictureUrl(weakReference.get(),uri);
        } else {
          picUrl = getRealFilePath(data.getData());
          if (picUrl == null) {
            picUrl = getImageUrl();

          }
        }
        File file = picUrl == null ? null : new File(picUrl);
        if (resultCode != Activity.RESULT_OK || file == null || !file.exists()){
          callback.takePhotoFail();
          return;
        }
        callback.takePhotoSuccess(picUrl);
        break;
      default:
        break;
    }
  }


  //跳转相册选择
  public void chosePhotoFromGallery() {
    // The result arrives in the activity's onActivityResult under CODE_GALLERY_REQUEST; nothing is
    // launched once the activity is gone.
    Intent intentFromGallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    intentFromGallery.setType("image/*"); // 设置文件类型
    if (weakReference.get() != null) {
      weakReference.get().startActivityForResult(intentFromGallery, CODE_GALLERY_REQUEST);
    }
  }

  /**
   * Uses a caller-supplied output URI; it and its resolved path are stored before launch because
   * the result handling on this instance reads them back.
   */
  public void chosePhotoFromCameraCapture(Uri uri) {
    if (weakReference.get() != null) {
      Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
      SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
      String filename = timeStampFormat.format(new Date());
      ContentValues values = new ContentValues();
      values.put(MediaStore.Images.Media.TITLE, filename);
      intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
      setCurrentImageUri(uri);
      String finalUrl = getRealFilePath(uri);
      setImageUrl(finalUrl);
      weakReference.get().startActivityForResult(intentFromCapture, CODE_CAMERA_REQUEST);
    }
  }
  //跳转相机选择

  /**
   * 用来调用系统照相
   */
  public void chosePhotoFromCameraCapture() {
    // Inserts a new media-store image row titled with the timestamp to obtain the output URI, then
    // records that URI and its path before launching, as the result handling needs them.
    if (weakReference.get() != null) {
      Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
      SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
      String filename = timeStampFormat.format(new Date());
      ContentValues values = new ContentValues();
      values.put(MediaStore.Images.Media.TITLE, filename);
      Uri uri = weakReference.get().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
      intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
      this.setCurrentImageUri(uri);
      String finalUrl = getRealFilePath(uri);
      this.setImageUrl(finalUrl);
      weakReference.get().startActivityForResult(intentFromCapture, CODE_CAMERA_REQUEST);
    }
  }

  /**
   * 用来调用系统照片裁剪
   */
  public void cropPicture(Uri uri) {
    // Asks for a square 480 by 480 crop with the image returned in the result intent; the result
    // arrives under CODE_CROP_REQUEST, which setSelectCallback does not handle.
    Intent intent = new Intent();
    intent.setAction("com.android.camera.action.CROP");
    intent.setDataAndType(uri, "image/*");
    intent.putExtra("crop", "true");
    intent.putExtra("aspectX", 1);// 输出是X方向的比例
    intent.putExtra("aspectY", 1);
    intent.putExtra("outputX", output_X);// 输出X方向的像素
    intent.putExtra("outputY", output_Y);
    intent.putExtra("return-data", true);

    weakReference.get().startActivityForResult(intent, CODE_CROP_REQUEST);
  }

  /**
   * Resolves against the held activity through getPictureUrl.
   */
  public String getRealFilePath(Uri uri) {
    return SelectPhotoUtil.getPictureUrl(weakReference.get(),uri);
  }

  /**
   * No scheme or the file scheme uses the URI's path part, the content scheme queries the DATA
   * column of the first row, and any other scheme or a null uri gives null.
   */
  public static String getPictureUrl(Context mContext,Uri uri) {

    String data = null;
    if (uri != null) {
      String scheme = uri.getScheme();
      if (scheme == null) {
        data = uri.getPath();
      } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
        data = uri.getPath();
      } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
        Cursor cursor = mContext.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA},
            null, null, null);
        // A null cursor, an empty result or a missing DATA column all leave data null; a returned
        // cursor is closed in every case.
        if (cursor != null) {
          if (cursor.moveToFirst()) {
            int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            if (index > -1) {
              data = cursor.getString(index);
            }
          }
          cursor.close();
        }
      }
    }

    return data;
  }


  /**
   * For each handled gallery or camera result, setSelectCallback calls exactly one of these
   * methods.
   */
  public interface SelectPhotoCallback{
    /**
     * 当选择完成照片后
     * @param imageUrl
     */
    void takePhotoSuccess(String imageUrl);

    /**
     * 当选择照片失败后///可能为获取不到照片地址成获取不到照片文件
     */
    void takePhotoFail();

    /**
     * 当选择的照片文件超过设置大小后
     * @param fileSize
     */
    void overstepLimitSize(long fileSize);
  }
}
