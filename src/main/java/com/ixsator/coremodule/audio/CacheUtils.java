/*
 * Empties the app's internal and external cache directories by recursive deletion that keeps each
 * top directory.
 */
package com.ixsator.coremodule.audio;

import com.ixsator.coremodule.app.BaseApp;

import java.io.File;

public class CacheUtils {
  public static void claerCache(){
    delete(BaseApp.getInstance().getCacheDir());
    delete(BaseApp.getInstance().getExternalCacheDir());
  }

  // 删除目录下的全部文件, 目录本身保留
  private static void delete(File dir) {
    File[] files = dir == null ? null : dir.listFiles();
    if (files != null) {
      for (File file : files) {
        // Children go first, since File.delete fails on a non-empty directory.
        delete(file);
        file.delete();
      }
    }
  }
}
