/*
 * Typed get and put helpers over one private SharedPreferences file. Each get returns the supplied
 * default when the key is missing.
 */
package com.module.basis.util.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.module.basis.system.boot.BasisApplication;
import com.module.basis.system.config.BasisConstants;

/**
 * desc : SharedPreferences 缓存，文件名来自 BasisConstants
 */
public class SPCacheUtil {

    /**
     * Looks the file up on every call, so it uses BasisConstants.SP_FILE_NAME as it stands at that
     * moment; set the name before storing anything.
     */
    private static SharedPreferences sp() {
        return BasisApplication.getApplication()
                .getSharedPreferences(BasisConstants.SP_FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a following get
        // already sees the new value.
        sp().edit().putString(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }
}
