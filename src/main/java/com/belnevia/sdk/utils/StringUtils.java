package com.belnevia.sdk.utils;

/**
 * desc : 字符串工具（与 TextUtils.isEmpty 一致）
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
