// Stand-in for Tencent XG push's configuration API: keeps what it is given in static fields.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {
    public static boolean debug, huaweiDebug, otherPush;
    public static String miPushAppId, miPushAppKey, mzPushAppId, mzPushAppKey;

    public static void enableDebug(Context context, boolean enable) {
        debug = enable;
    }

    public static void setMiPushAppId(Context context, String appId) {
        miPushAppId = appId;
    }

    public static void setMiPushAppKey(Context context, String appKey) {
        miPushAppKey = appKey;
    }

    public static void setMzPushAppId(Context context, String appId) {
        mzPushAppId = appId;
    }

    public static void setMzPushAppKey(Context context, String appKey) {
        mzPushAppKey = appKey;
    }

    public static void setHuaweiDebug(boolean enable) {
        huaweiDebug = enable;
    }

    public static void enableOtherPush(Context context, boolean enable) {
        // Only the flag is kept here; in Tencent's XG SDK this switch makes registration also use
        // the phone makers' own push channels.
        otherPush = enable;
    }
}
