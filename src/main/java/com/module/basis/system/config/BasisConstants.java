/*
 * Holds app-wide settings that init fills in at startup.
 */
package com.module.basis.system.config;

/**
 * desc : 基础模块常量，由 BasisApplication 初始化
 */
public class BasisConstants {
    public static int APP_ID;
    public static String SP_FILE_NAME = "basis_sp";
    public static String CACHE_ROOT_NAME;

    public static void init(int appId, String spFileName, String cacheRootName) {
        APP_ID = appId;
        // A null name keeps the default "basis_sp". A null cache root is stored as it is, and
        // FileUtils then uses the cache directory itself.
        if (spFileName != null) {
            SP_FILE_NAME = spFileName;
        }
        CACHE_ROOT_NAME = cacheRootName;
    }
}
