// Stand-in for ARouter's Postcard: starts the app activity whose intent filter action is the path
// under the package name ("/app/login" -> "<package>.app.login": aapt allows no "/" in an action).
package com.alibaba.android.arouter.facade;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.module.basis.util.ui.UIUtils;

public class Postcard {
    private final String path;

    public Postcard(String path) {
        this.path = path;
    }

    /** Does nothing when no activity declares the path. */
    public Object navigation() {
        Context context = UIUtils.getContext();
        Intent intent = new Intent(context.getPackageName() + path.replace('/', '.'))
                .setPackage(context.getPackageName());
        if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        return null;
    }
}
