package com.belnevia.wisedu.consult.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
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
        // PDF 等页面显示不了的文件交给系统打开
        webView.setDownloadListener((link, agent, disposition, mime, length) -> {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            } catch (Exception e) {
                alertWarn(getString(R.string.consult_no_viewer));
            }
        });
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

    @Override
    protected void onDestroy() {
        if (orientationEventListener != null) {
            orientationEventListener.disable();
        }
        super.onDestroy();
    }
}
