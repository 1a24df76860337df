/*
 * Reads one application meta-data entry of the running package and returns it as text, or null
 * when it is absent.
 */
package com.belnevia.widget.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * desc : 应用信息工具
 */
public class AppUtils {

    /**
     * 读取 application 的 meta-data，没有时返回 null
     */
    public static String getMetaString(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get(key);
            // Entries that are not strings are turned to text by String.valueOf, so an integer 5
            // yields "5".
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
