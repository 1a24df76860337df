/*
 * Checks that login flags and typed cache values are kept in the "wisedu_sp" preferences file, and
 * that logout clears the login and the cached cookie.
 */
package com.module.basis.util.sp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.belnevia.wisedu.TestSupport;
import com.belnevia.wisedu.campus.manager.CacheFactory;
import com.belnevia.wisedu.campus.manager.SystemManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SPCacheUtilTest {

    @Test
    public void loginFlagsAndTypedValuesLiveInTheAppFile() {
        assertFalse(SystemManager.isLogin());
        // With nothing stored, the default passed in is returned.
        assertEquals(100075, (int) CacheFactory.loadSpCache("school_id", int.class, 100075));
        TestSupport.login("t1");
        CacheFactory.refresSpCache("school_id", int.class, 100080);
        assertTrue(SystemManager.isLogin());
        assertEquals(100080, (int) CacheFactory.loadSpCache("school_id", int.class, 0));
        SharedPreferences file = RuntimeEnvironment.getApplication().getSharedPreferences("wisedu_sp", 0);
        // Login writes the user id and is_login into "wisedu_sp".
        assertEquals("t1 true", file.getString("user_id", null) + " " + file.getBoolean("is_login", false));
        SystemManager.getInstance().logout();
        assertFalse(SystemManager.isLogin());
        assertNull(SPCacheUtil.getString("cookie", null));
    }
}
