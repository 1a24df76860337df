package com.module.basis.system.boot;

import android.content.Context;

import com.module.basis.ui.fragment.impl.FragmentPageLifeCallback;

/**
 * desc   : 配置信息
 *
 */
public class AppConfig {
    /**
     * BasisApplication.onCreate copies these fields into static state once, so changing this
     * object afterwards has no effect.
     */
    public Context context;
    public FragmentPageLifeCallback fragmentPageLifeCallback; //fragment 页面生命周期的call back
    public boolean debug; //是否调试模式
    public int appIcon;//应用启动图标
    public int appId;//APPID
    public String spFileName;//SharedPreferences 文件名
    public String appName; //应用名称
    public String weiboAppKey; //微博 APPKEY
    public String qqAppId; //qq APPID
    public String wxAppId; //微信 APPID
    public String cacheRootName;  //缓存根目录文件名
}
