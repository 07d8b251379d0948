/*
 * Reads and writes single values in named, private SharedPreferences files of the application. A
 * read maps the requested class to the matching typed getter; for any other class it parses the
 * stored JSON string with one shared Gson. A write picks the putter by the value's runtime class
 * and commits synchronously. A value must be read back with the class that matches how it was
 * stored, since the typed getters throw ClassCastException when the stored type differs.
 */
package com.pelronia.driver.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.pelronia.driver.CSApplication;

/**
 * SharedPreferences工具：String、Boolean、Integer、Long、Float直接保存，其他对象以JSON保存
 */
public class SharedPreferencesUtil {

    /**
     * One Gson instance serves every read and write of non-primitive values.
     */
    private static Gson gson = new Gson();

    private static SharedPreferences getPreferences(String fileName) {
        return CSApplication.getInstance().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * 读取，没有保存过时返回defValue
     */
    public static <T> T read(String fileName, String key, Class<T> clazz, T defValue) {
        SharedPreferences sp = getPreferences(fileName);
        // defValue is returned only for an absent key. A key that exists with an unexpected type
        // still goes through the getter below.
        if (!sp.contains(key)) {
            return defValue;
        }
        Object value;
        if (clazz == String.class) {
            // The fallbacks passed to these getters are never used, because the key is known to
            // exist.
            value = sp.getString(key, null);
        } else if (clazz == Boolean.class) {
            value = sp.getBoolean(key, false);
        } else if (clazz == Integer.class) {
            value = sp.getInt(key, 0);
        } else if (clazz == Long.class) {
            value = sp.getLong(key, 0L);
        } else if (clazz == Float.class) {
            value = sp.getFloat(key, 0f);
        } else {
            // Any class not listed above is stored as JSON text, e.g. a Double 1.5 is written as
            // the string "1.5" and read back with Double.class as 1.5.
            value = gson.fromJson(sp.getString(key, null), clazz);
        }
        return clazz.cast(value);
    }

    /**
     * 保存，value为null时删除该项
     */
    public static void write(String fileName, String key, Object value) {
        SharedPreferences.Editor editor = getPreferences(fileName).edit();
        if (value == null) {
            // Writing null removes the key, so a later read returns the caller's default.
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, gson.toJson(value));
        }
        // commit writes to disk on the calling thread before returning.
        editor.commit();
    }
}
