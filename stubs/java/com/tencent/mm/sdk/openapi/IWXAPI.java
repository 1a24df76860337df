// Stand-in for the legacy WeChat SDK's API handle (WeChat service not rebuilt).
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
    boolean registerApp(String appId);
}
