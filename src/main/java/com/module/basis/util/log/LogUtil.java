/*
 * Logs under one fixed tag. Each method writes only when its own allow flag is true, and all flags
 * are false by default. String.valueOf turns a null message into "null".
 */
package com.module.basis.util.log;

import android.util.Log;

/**
 * desc : 日志工具，每一级由对应的 allow 开关控制
 */
public class LogUtil {
    private static final String TAG = "LogUtil";
    public static boolean DEBUG_MODE;
    public static boolean allowD;
    public static boolean allowE;
    public static boolean allowI;
    public static boolean allowV;
    public static boolean allowW;

    public static void e(String msg) {
        if (allowE) {
            Log.e(TAG, String.valueOf(msg));
        }
    }

    public static void i(String msg, Throwable tr) {
        if (allowI) {
            Log.i(TAG, String.valueOf(msg), tr);
        }
    }
}
