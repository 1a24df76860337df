/*
 * Process start-up that fills one AppConfig with the application context, app name, launcher icon,
 * preference file name, cache root name and sharing platform ids, then passes it to
 * BasisApplication.onCreate after the framework's own onCreate.
 */
package com.belnevia.wisedu.campus.application;

import android.app.Application;

import com.module.basis.system.boot.AppConfig;
import com.module.basis.system.boot.BasisApplication;
import com.belnevia.wisedu.R;

public class CampusApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppConfig config = new AppConfig();
        config.context = this;
        config.debug = true;
        config.appName = getString(R.string.app_name);
        config.appIcon = R.mipmap.ic_launcher;
        config.spFileName = "wisedu_sp";
        config.cacheRootName = "wisedu";
        // 分享平台的占位 id
        config.qqAppId = "1100000000";
        config.wxAppId = "wx0000000000000000";
        config.weiboAppKey = "1000000000";
        BasisApplication.onCreate(config);
    }
}
