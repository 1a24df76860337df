package com.belnevia.wisedu.consult.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.webkit.WebViewClient;

import com.belnevia.wisedu.R;

/** 资讯详情页：由 extras 或链接 wisedu://consult?url=... 打开 */
public class ConsultDetailActivity extends ConsultDetailBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consult_detail);
        getView();
        initWaveProgress();
        initData();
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
