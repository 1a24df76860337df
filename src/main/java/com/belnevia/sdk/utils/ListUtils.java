/*
 * Null-safe emptiness check for lists, where null counts as empty.
 */
package com.belnevia.sdk.utils;

import java.util.List;

/**
 * desc : List 工具
 */
public class ListUtils {

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
