/*
 * Runs login through a web page. It clears old cookies and loads the login URL built from the
 * api_base_url meta value. After each page finishes, it checks that page's cookies. Any finished
 * page whose cookie string contains token= triggers onLoginSuccess, which stores the cookie and
 * user id through keepLogin, posts LoginSuccessEvent, starts push and moves on via
 * SystemBootManager.
 */
package com.belnevia.wisedu.todayschool.view.activity;

import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.module.basis.ui.activity.BaseActivity;
import com.module.basis.util.sp.SPCacheUtil;
import com.belnevia.widget.utils.AppUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.manager.CacheFactory;
import com.belnevia.wisedu.campus.manager.PushManagerHelper;
import com.belnevia.wisedu.campus.manager.SystemBootManager;
import com.ixsalio.zzxx.event.LoginSuccessEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录页：加载服务端登录网页，登录成功后服务端写入 uid、token 两个 cookie
 */
public class LoginWebActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_web);
        // 清掉上次登录留下的 cookie，否则会直接判为登录成功
        CookieManager.getInstance().removeAllCookies(null);
        WebView webView = (WebView) findViewById(R.id.login_web_view);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Cookies are looked up for the URL that just finished loading, so only cookies
                // that apply to that URL are seen.
                String cookie = CookieManager.getInstance().getCookie(url);
                // 登录失败时停留在本页，错误由网页显示
                if (cookie != null && cookie.contains("token=")) {
                    onLoginSuccess(cookie);
                }
            }
        });
        webView.loadUrl(AppUtils.getMetaString(this, "api_base_url") + "login");
    }

    private void onLoginSuccess(String cookie) {
        // The login state is written before the event is posted and push starts, so anything
        // reading the cache afterwards already sees this login.
        keepLogin(cookie);
        EventBus.getDefault().post(new LoginSuccessEvent());
        PushManagerHelper.initPush();
        SystemBootManager.getInstance().bootGuide(SystemBootManager.HOME_PAGE_OPEN, this);
    }

    /** 保存登录状态：cookie（"uid=..; token=.."）、is_login 与 user_id */
    public static void keepLogin(String cookie) {
        // cookie must be non-null, because split is called on it below.
        SPCacheUtil.putString("cookie", cookie);
        CacheFactory.refresSpCache("is_login", boolean.class, true);
        // 推送按 user_id 绑定账号，先换成本次登录的用户
        for (String pair : cookie.split(";")) {
            if (pair.trim().startsWith("uid=")) {
                CacheFactory.refresSpCache("user_id", String.class, pair.trim().substring(4));
            }
        }
    }
}
