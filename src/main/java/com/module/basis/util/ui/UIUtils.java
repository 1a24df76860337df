/*
 * Static shortcuts for app-wide UI work, all resolved through BasisApplication: its context and
 * resources serve strings, pixel sizes, colors and dp conversion, and its main-thread handler and
 * thread id serve work that must run on the UI thread. showToastSafe is built on runInMainThread,
 * so it can be called from any thread.
 */
package com.module.basis.util.ui;

import android.content.Context;
import android.content.res.Resources;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.module.basis.system.boot.BasisApplication;

/**
 * desc : UI 及主线程相关工具
 */
public class UIUtils {

    public static Context getContext() {
        return BasisApplication.getApplication();
    }

    public static Resources getResources() {
        return getContext().getResources();
    }

    public static boolean isRunInMainThread() {
        // Compares the calling thread's Linux thread id with the id returned by
        // BasisApplication.getMainThreadId.
        return android.os.Process.myTid() == BasisApplication.getMainThreadId();
    }

    /**
     * 在主线程中直接执行，否则投递到主线程
     */
    public static void runInMainThread(Runnable r) {
        // On the main thread r runs synchronously before this method returns; from any other
        // thread r is only queued and the method returns at once.
        if (isRunInMainThread()) {
            r.run();
        } else {
            BasisApplication.getMainThreadHandler().post(r);
        }
    }

    /**
     * Always queues, even when called on the main thread, unlike runInMainThread.
     */
    public static void postDelayed(Runnable r, long delayMillis) {
        BasisApplication.getMainThreadHandler().postDelayed(r, delayMillis);
    }

    public static void showToastSafe(final String text) {
        runInMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static String getString(int resId) {
        return getResources().getString(resId);
    }

    /**
     * 返回像素值
     */
    public static int getDimens(int resId) {
        return getResources().getDimensionPixelSize(resId);
    }

    public static int dip2px(float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 3 dp at density 1.5
        // gives 4.5 + 0.5 = 5.0, so 5 px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getDip10() {
        return dip2px(10);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(getContext(), resId);
    }
}
