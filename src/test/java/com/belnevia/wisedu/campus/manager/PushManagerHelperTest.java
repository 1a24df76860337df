/*
 * Robolectric test of PushManagerHelper.initPush: Build.BRAND is overwritten by reflection for
 * three device brands, and after each call the XGPushConfig fields for that brand are checked. The
 * original brand is restored in finally. The cached user id and tag are then expected in the
 * xg_push preferences as an account name and a tag set.
 */
package com.belnevia.wisedu.campus.manager;

import static org.junit.Assert.*;

import android.os.Build;

import com.tencent.android.tpush.XGPushConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PushManagerHelperTest {

    private static void initPush(String brand) {
        // Build.BRAND is a static final field, so reflection is used to vary it within one test
        // process.
        ReflectionHelpers.setStaticField(Build.class, "BRAND", brand);
        PushManagerHelper.initPush();
    }

    @Test
    public void setUpPerBrandThenTagsAfterBinding() {
        String brand = Build.BRAND;
        // Both flags start false, so the third brand case shows that initPush itself turned them
        // on.
        XGPushConfig.huaweiDebug = XGPushConfig.otherPush = false;
        CacheFactory.refresSpCache("user_id", String.class, "ab-12");
        CacheFactory.refresSpCache("xg_tag", String.class, "实验小学");
        try {
            initPush("Xiaomi");
            assertEquals("2882303761517/5601751734517", XGPushConfig.miPushAppId + "/" + XGPushConfig.miPushAppKey);
            initPush("MEIZU");
            assertEquals("110127/2b8c0f3e5a", XGPushConfig.mzPushAppId + "/" + XGPushConfig.mzPushAppKey);
            initPush("huawei");
            assertTrue(XGPushConfig.huaweiDebug && XGPushConfig.otherPush);
        } finally {
            ReflectionHelpers.setStaticField(Build.class, "BRAND", brand);
        }
        android.content.SharedPreferences xg = RuntimeEnvironment.getApplication().getSharedPreferences("xg_push", 0);
        // The expected account is derived from the cached user id "ab-12": the hyphen is dropped
        // and a fixed prefix is added.
        assertEquals("xingeab12", xg.getString("account", null));
        assertEquals(Collections.singleton("实验小学"), xg.getStringSet("tags", null));
    }
}
