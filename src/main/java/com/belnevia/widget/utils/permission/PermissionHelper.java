/*
 * Runs a runtime permission request on the current foreground activity and reports the result
 * through one of two listeners. If every permission is already held, granted runs at once and
 * nothing is registered. Otherwise a launcher is registered under a fresh key, launched, and
 * unregistered inside its own callback, so each request uses a one-off registration.
 */
package com.belnevia.widget.utils.permission;

import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.Map;

import com.module.basis.ui.activity.BaseActivity;

/**
 * desc : 运行时权限申请，在前台 Activity 上发起
 */
public class PermissionHelper {
    /**
     * Incremented per request so each registry key is distinct, for example PermissionHelper#0 and
     * then PermissionHelper#1.
     */
    private static int mSeq;

    public interface OnPermissionGrantedListener {
        void onPermissionGranted();
    }

    public interface OnPermissionDeniedListener {
        void onPermissionDenied();
    }

    /**
     * 全部已授权时立即回调 granted；否则申请，结果全部通过才回调 granted，否则 denied
     *
     * @param showTip 拒绝时提示去设置中开启 name 权限
     */
    public static void request(final OnPermissionGrantedListener granted, final OnPermissionDeniedListener denied,
                               final boolean showTip, final String name, String[] permissions) {
        final BaseActivity activity = BaseActivity.getForegroundActivity();
        boolean all = true;
        for (String p : permissions) {
            // The &= keeps checking every permission, and one that is not granted makes all false.
            all &= ContextCompat.checkSelfPermission(activity, p) == PackageManager.PERMISSION_GRANTED;
        }
        if (all) {
            granted.onPermissionGranted();
            return;
        }
        // This one-slot holder lets the callback reach the launcher, which exists only after
        // register returns.
        final ActivityResultLauncher<?>[] launcher = new ActivityResultLauncher<?>[1];
        ActivityResultLauncher<String[]> l = activity.getActivityResultRegistry().register("PermissionHelper#" + (mSeq++),
                new ActivityResultContracts.RequestMultiplePermissions(),
                new ActivityResultCallback<Map<String, Boolean>>() {
                    @Override
                    public void onActivityResult(Map<String, Boolean> result) {
                        launcher[0].unregister();
                        // An empty result, which a cancelled request returns, counts as denied,
                        // and so does any false entry.
                        if (!result.isEmpty() && !result.containsValue(false)) {
                            granted.onPermissionGranted();
                            return;
                        }
                        if (showTip) {
                            Toast.makeText(activity, "请在设置中开启" + name + "权限", Toast.LENGTH_SHORT).show();
                        }
                        denied.onPermissionDenied();
                    }
                });
        launcher[0] = l;
        l.launch(permissions);
    }
}
