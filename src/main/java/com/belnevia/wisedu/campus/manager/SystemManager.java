/*
 * Process-wide singleton for login state. The login flag is read from and cleared in the shared
 * cache, while user info is built lazily and kept until logout.
 */
package com.belnevia.wisedu.campus.manager;

import com.module.basis.comm.publicclazz.LoginUserInfo;
import com.module.basis.util.sp.SPCacheUtil;

/**
 * 登录状态：与 CacheFactory 的 "is_login" 同源
 */
public class SystemManager {

    private static final SystemManager mInstance = new SystemManager();
    private LoginUserInfo mLoginUserInfo;

    private SystemManager() {
    }

    public static SystemManager getInstance() {
        return mInstance;
    }

    /**
     * Static, so it reads the cache directly without the instance, and a missing entry means
     * logged out.
     */
    public static boolean isLogin() {
        return CacheFactory.loadSpCache("is_login", boolean.class, false);
    }

    public void logout() {
        CacheFactory.refresSpCache("is_login", boolean.class, false);
        SPCacheUtil.putString("cookie", null);
        // 推送标签是本用户学校，下一位登录者不沿用
        SPCacheUtil.putString("xg_tag", null);
        // Dropping the cached object makes the next getLoginUserInfo call rebuild it from the
        // cache.
        mLoginUserInfo = null;
        PushManagerHelper.exitPush();
    }

    /**
     * 共享的同一个实例，手机号取缓存的 "mobile"
     */
    public LoginUserInfo getLoginUserInfo() {
        if (mLoginUserInfo == null) {
            mLoginUserInfo = new LoginUserInfo();
            mLoginUserInfo.mobilePhone = CacheFactory.loadSpCache("mobile", String.class, null);
        }
        return mLoginUserInfo;
    }
}
