/*
 * Static sharing settings; until they are copied in, they hold 0 or null.
 */
package com.module.basis.comm.publicclazz;

/**
 * desc : 分享相关配置，启动时由 AppConfig 复制
 */
public class ShareConfig {
    public static int APP_ICON;
    public static String APP_NAME;
    public static String WEIBO_APP_KEY;
    public static String QQ_APP_ID;
    public static String WX_APP_ID;
}
