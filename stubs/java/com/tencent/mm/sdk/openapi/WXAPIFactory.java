// Stand-in for the legacy WeChat SDK's factory: no WeChat client here, so registration answers false.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return id -> false;
    }
}
