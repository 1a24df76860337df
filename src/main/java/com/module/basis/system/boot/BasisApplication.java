/*
 * Holds process-wide static state for the library: the application context, a main-thread Handler,
 * thread identity, status bar height and the fragment lifecycle callback. onCreate must run first,
 * on the main thread, because it captures the calling thread and copies an AppConfig into logging,
 * sharing and constant settings; before that the getters return null or zero.
 */
package com.module.basis.system.boot;

import android.content.Context;
import android.os.Handler;

import com.module.basis.comm.publicclazz.ShareConfig;
import com.module.basis.system.config.BasisConstants;
import com.module.basis.ui.fragment.impl.FragmentPageLifeCallback;
import com.module.basis.util.log.LogUtil;
import com.module.basis.util.net.NetWorkUtil;

/**
 * desc : 全局变量管理
 *
 */
public class BasisApplication {
    private static Context mContext;
    private static Handler mMainThreadHandler;
    private static Thread mMainThread;
    private static int mMainThreadId;
    /**
     * Stays 0 until some caller assigns it.
     */
    public static int SYSTEM_BAR_HEIGHT = 0;//系统状态栏高度
    public static FragmentPageLifeCallback mFragmentPageLifeCallback;

    /**
     * desc:判断当前网络是否可用
     */
    public static boolean isNet() {
        return NetWorkUtil.isNetWorkAvailable();
    }

    /**
     * desc :获取全局的Context
     */
    public static Context getApplication() {
        return mContext;
    }

    /**
     * desc :获取全局的handler
     */
    public static Handler getMainThreadHandler() {
        return mMainThreadHandler;
    }

    /**
     * desc :获取主线程ID
     */
    public static int getMainThreadId() {
        return mMainThreadId;
    }

    /**
     * 参数初始化
     */
    public static void onCreate(AppConfig config) {
        mContext = config.context;
        // The no-argument Handler binds to the calling thread's Looper, so onCreate must run on a
        // thread that has one.
        mMainThreadHandler = new Handler();
        mMainThread = Thread.currentThread();
        // myTid gives the kernel thread id, which differs from Thread.getId().
        mMainThreadId = android.os.Process.myTid();
        mFragmentPageLifeCallback = config.fragmentPageLifeCallback;
        // One debug flag switches every LogUtil level on or off together.
        LogUtil.DEBUG_MODE = config.debug;
        LogUtil.allowD = config.debug;
        LogUtil.allowE = config.debug;
        LogUtil.allowI = config.debug;
        LogUtil.allowV = config.debug;
        LogUtil.allowW = config.debug;
        ShareConfig.APP_ICON = config.appIcon;
        ShareConfig.APP_NAME = config.appName;
        ShareConfig.WEIBO_APP_KEY = config.weiboAppKey;
        ShareConfig.QQ_APP_ID = config.qqAppId;
        ShareConfig.WX_APP_ID = config.wxAppId;
        BasisConstants.init(config.appId, config.spFileName, config.cacheRootName);
    }

}
