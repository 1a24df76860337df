/*
 * Typed reads and writes over SPCacheUtil, where the Class argument picks the int, boolean or
 * string accessor and the result is cast back to T.
 */
package com.belnevia.wisedu.campus.manager;

import com.module.basis.util.sp.SPCacheUtil;

/**
 * SPCacheUtil 之上的类型化缓存：int/Integer、boolean/Boolean，其余按 String
 */
public class CacheFactory {

    @SuppressWarnings("unchecked")
    public static <T> T loadSpCache(String key, Class<T> type, T def) {
        Object value;
        // Primitive and boxed class tokens map to the same accessor, so boolean.class with default
        // false calls getBoolean(key, false).
        if (type == int.class || type == Integer.class) {
            value = SPCacheUtil.getInt(key, (Integer) def);
        } else if (type == boolean.class || type == Boolean.class) {
            value = SPCacheUtil.getBoolean(key, (Boolean) def);
        } else {
            // Any other type is read as a string, so def must be a String or null here.
            value = SPCacheUtil.getString(key, (String) def);
        }
        return (T) value;
    }

    public static <T> void refresSpCache(String key, Class<T> type, T value) {
        if (type == int.class || type == Integer.class) {
            SPCacheUtil.putInt(key, (Integer) value);
        } else if (type == boolean.class || type == Boolean.class) {
            SPCacheUtil.putBoolean(key, (Boolean) value);
        } else {
            SPCacheUtil.putString(key, (String) value);
        }
    }
}
