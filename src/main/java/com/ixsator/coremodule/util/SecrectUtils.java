/*
 * Reads a whole file into memory and returns its contents as Base64 text with no line breaks.
 */
package com.ixsator.coremodule.util;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;

/**
 * 文件编码
 */
public class SecrectUtils {

    public static String encodeBase64File(String path) throws Exception {
        File file = new File(path);
        byte[] buffer = new byte[(int) file.length()];
        try (FileInputStream inputStream = new FileInputStream(file)) {
            int offset = 0;
            // read may return fewer bytes than asked, so the loop runs until the buffer is full; a
            // negative result means the file ended early, and the rest stays zero.
            while (offset < buffer.length) {
                int read = inputStream.read(buffer, offset, buffer.length - offset);
                if (read < 0) {
                    break;
                }
                offset += read;
            }
        }
        return Base64.encodeToString(buffer, Base64.NO_WRAP);
    }
}
