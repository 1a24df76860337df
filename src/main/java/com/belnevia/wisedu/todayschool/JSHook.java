/*
 * Bridges page JavaScript to the hosting activity. showInput is the only exposed method, and it
 * forwards the hint text to OverviewServiceActivity; in any other activity the call does nothing.
 */
package com.belnevia.wisedu.todayschool;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.belnevia.wisedu.todayschool.view.activity.OverviewServiceActivity;

/**
 * 网页的 JS 接口（window.android）
 */
public class JSHook {
    private final Activity mActivity;

    public JSHook(Activity activity, WebView webView) {
        this.mActivity = activity;
    }

    /**
     * 打开评论输入框，toWho 作为提示语
     */
    @JavascriptInterface
    public void showInput(final String toWho) {
        if (mActivity instanceof OverviewServiceActivity) {
            // JavaScript interface calls do not arrive on the main thread, so the view work is
            // posted to the UI thread.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((OverviewServiceActivity) mActivity).showInput(toWho);
                }
            });
        }
    }
}
