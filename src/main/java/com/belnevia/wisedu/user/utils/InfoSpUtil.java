/*
 * Records read markers in the info_sp preferences file, writing each key only once.
 */
package com.belnevia.wisedu.user.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.module.basis.util.ui.UIUtils;

/** 资讯已读记录 */
public class InfoSpUtil {

    /** 只有第一次保存该 key 时返回 true */
    public static boolean putBoolean(String key, boolean value) {
        SharedPreferences sp = UIUtils.getContext().getSharedPreferences("info_sp", Context.MODE_PRIVATE);
        // A repeat call leaves the stored value unchanged, even when value differs.
        if (sp.contains(key)) {
            return false;
        }
        sp.edit().putBoolean(key, value).apply();
        return true;
    }
}
