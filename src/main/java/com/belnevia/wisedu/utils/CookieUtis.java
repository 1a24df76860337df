/*
 * Copies the login cookie string kept in SPCacheUtil into the WebView CookieManager for one url,
 * setting one name=value pair per call and then flushing the cookies to storage.
 */
package com.belnevia.wisedu.utils;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.module.basis.util.sp.SPCacheUtil;

/**
 * 把登录 cookie（SPCacheUtil "cookie"，如 "uid=..; token=.."）同步给 WebView
 */
public class CookieUtis {

    public static void synCookies(Context context, String url, WebView webView) {
        String cookie = SPCacheUtil.getString("cookie", null);
        if (TextUtils.isEmpty(cookie)) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Each pair is split on ";" and trimmed, so "uid=7; token=ab" becomes "uid=7" and then
        // "token=ab". Passing the whole string at once would make every pair after the first read
        // as a cookie attribute.
        for (String pair : cookie.split(";")) {
            cookieManager.setCookie(url, pair.trim());
        }
        cookieManager.flush();
    }
}
