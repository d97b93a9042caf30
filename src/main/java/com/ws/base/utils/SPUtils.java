/*
 * Stores and reads single values in one private preferences file, choosing the typed accessor from
 * the runtime type of the value or of the default.
 */
package com.ws.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取, 值的类型由传入的对象 / 默认值决定
 */
public class SPUtils {

    /** 保存数据的文件名 */
    private static final String FILE_NAME = "share_data";

    private SPUtils() {
    }

    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        // Integer, Boolean, Float and Long keep their type; anything else, e.g. Double 1.5, is
        // stored as the string "1.5" and reads back as a String.
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, object == null ? null : object.toString());
        }
        // apply updates the in-memory copy at once and writes to disk in the background, without
        // reporting errors.
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // The default must have the same type as the stored value: reading a string key with an
        // Integer default throws ClassCastException.
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
    }
}
