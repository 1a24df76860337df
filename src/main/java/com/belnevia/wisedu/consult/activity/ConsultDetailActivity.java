/*
 * News detail screen built on ConsultDetailBaseActivity. It sets its layout, wires views and the
 * progress bar, loads data, and gives the base class web-page and rich-text loading. Opens from a
 * link and from a stored URL both load the url field in the WebView.
 */
package com.belnevia.wisedu.consult.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebViewClient;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.utils.ShareUtils;

/** 资讯详情页：由 extras 或链接 wisedu://consult?url=... 打开 */
public class ConsultDetailActivity extends ConsultDetailBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consult_detail);
        // The layout is set before views are looked up and before the progress bar is initialised.
        getView();
        initWaveProgress();
        initData();
    }

    /** 视频页的朋友圈、QQ 空间图标：与标题栏一样分享本条资讯 */
    @Override
    public void onClick(View view) {
        // The share icons fall through to the base handler when freshItem is null, and so does
        // every other view.
        if ((view.getId() == R.id.wechat_circle || view.getId() == R.id.qzone_room) && freshItem != null) {
            ShareUtils.share(this, freshItem, false);
        } else {
            super.onClick(view);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initWebview() {
        webView.getSettings().setJavaScriptEnabled(true);
        // 页面内的跳转留在 WebView 中
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void loadUrlFromLink() {
        loadUrl();
    }

    @Override
    protected void loadUrl() {
        webView.loadUrl(url);
    }

    @Override
    protected void loadRichText(String content) {
        tvRichText.setText(Html.fromHtml(content));
    }
}
