/*
 * Wraps one private SharedPreferences file. Each getInstance call makes a new object with its own
 * editor, so values put through an instance are saved only when apply is called on that same
 * instance.
 */
package com.mivaza.retrofitlib.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具, put 可链式调用, 最后 apply
 */
public class SPUtils {

    private final SharedPreferences.Editor editor;
    private final SharedPreferences sp;

    private SPUtils(Context context, String fileName) {
        sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        editor = sp.edit();
    }

    public static SPUtils getInstance(Context context, String fileName) {
        return new SPUtils(context, fileName);
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public SPUtils putString(String key, String value) {
        editor.putString(key, value);
        return this;
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk in the background.
     */
    public void apply() {
        editor.apply();
    }
}
