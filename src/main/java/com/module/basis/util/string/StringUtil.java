/*
 * Reports whether a string is non-null and holds at least one character.
 */
package com.module.basis.util.string;

/**
 * desc : 字符串工具
 */
public class StringUtil {

    public static boolean isNotEmpty(String s) {
        return s != null && s.length() > 0;
    }
}
