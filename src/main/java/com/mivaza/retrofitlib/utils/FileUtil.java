/*
 * File helpers: one returns a file's size and throws if the file does not exist, and the other
 * returns a cache directory path.
 */
package com.mivaza.retrofitlib.utils;

import android.content.Context;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtil {

    public static long getFileSize(File file) throws Exception {
        if (!file.exists()) {
            throw new Exception("文件不存在");
        }
        return file.length();
    }

    /**
     * 缓存目录: 外部缓存可用时用外部缓存
     */
    public static String getCachePath(Context context) {
        File dir = context.getExternalCacheDir();
        // getExternalCacheDir returns null when shared storage is unavailable, and the internal
        // cache directory is used instead.
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getPath();
    }
}
