/*
 * Checks whether one fixed package is installed by asking the package manager for it, and a failed
 * lookup returns false.
 */
package com.belnevia.wisedu.plus.utils;

import android.content.pm.PackageManager;

import com.module.basis.util.ui.UIUtils;

public class CommonUtils {

    public static boolean isQQClientAvailable() {
        try {
            UIUtils.getContext().getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
