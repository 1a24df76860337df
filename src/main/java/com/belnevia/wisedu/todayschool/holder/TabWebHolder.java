/*
 * Shows one tab as a web page. initAfterInflate takes the inflated root as the WebView and enables
 * JavaScript, and each refreshView call loads the fixed h5Url again.
 */
package com.belnevia.wisedu.todayschool.holder;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.module.basis.ui.holder.basis.BaseHolder;
import com.belnevia.wisedu.R;

/**
 * 精选页里的 H5 tab：refreshView 时（重新）加载页面
 */
public class TabWebHolder extends BaseHolder {
    private final String h5Url;
    private WebView webView;

    public TabWebHolder(Activity hostActivity, String h5Url) {
        super(hostActivity);
        this.h5Url = h5Url;
    }

    @Override
    protected int getViewLayoutResId() {
        return R.layout.holder_tab_web;
    }

    @Override
    protected void initAfterInflate() {
        webView = (WebView) getRootView();
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void refreshView() {
        webView.loadUrl(h5Url);
    }
}
