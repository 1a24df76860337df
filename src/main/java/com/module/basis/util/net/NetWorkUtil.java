/*
 * Reports whether the active network is connected. A missing connectivity service and the absence
 * of an active network both give false. checkNetworkStatus returns the same answer.
 */
package com.module.basis.util.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.module.basis.system.boot.BasisApplication;

/**
 * desc : 网络状态
 */
public class NetWorkUtil {

    public static boolean isNetWorkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) BasisApplication.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean checkNetworkStatus() {
        return isNetWorkAvailable();
    }
}
