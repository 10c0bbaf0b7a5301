/*
 * Reads and writes typed values in the private preferences file "piecework", which it reaches
 * through the application context. Missing keys give null, 0 or false.
 */
package com.valdebex.piecework.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.valdebex.piecework.MyApplication;

/**
 * SharedPreferences 存取。getString 对没有存过或存为 null 的键返回 null
 */
public class SharedUtil {

    private static SharedPreferences getShared() {
        // MyApplication.getContext must already be set when any method here first runs.
        return MyApplication.getContext().getSharedPreferences("piecework", Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return getShared().getString(key, null);
    }

    public static void putString(String key, String value) {
        // apply updates the in-memory value at once and writes to disk in the background. Putting
        // a null value removes the key.
        getShared().edit().putString(key, value).apply();
    }

    public static int getInt(String key) {
        return getShared().getInt(key, 0);
    }

    public static void putInt(String key, int value) {
        getShared().edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return getShared().getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        getShared().edit().putBoolean(key, value).apply();
    }
}
