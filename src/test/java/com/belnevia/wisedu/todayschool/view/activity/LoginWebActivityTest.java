package com.belnevia.wisedu.todayschool.view.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.TestSupport;
import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.plus.ui.home.HomeActivity;
import com.ixsalio.zzxx.event.LoginSuccessEvent;
import com.module.basis.util.sp.SPCacheUtil;
import com.tencent.android.tpush.XGPushConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class LoginWebActivityTest {
    private LoginSuccessEvent event;

    @Subscribe
    public void onLogin(LoginSuccessEvent e) {
        event = e;
    }

    /** Acts as the browser. */
    private static void submit(String url, WebView web, String password) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("loginName=teacher&password=" + password).getBytes("UTF-8"));
        for (int i = 1; c.getHeaderFieldKey(i) != null; i++) {
            if (c.getHeaderFieldKey(i).equalsIgnoreCase("Set-Cookie")) {
                CookieManager.getInstance().setCookie(url, c.getHeaderField(i));
            }
        }
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
    }

    @Test
    public void wrongThenGoodPasswordThenLogout() throws Exception {
        String url = TestSupport.useServer() + "login";
        LoginWebActivity page = Robolectric.buildActivity(LoginWebActivity.class).setup().get();
        WebView web = page.findViewById(R.id.login_web_view);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        EventBus.getDefault().register(this);
        submit(url, web, "wrong");
        assertFalse(SystemManager.isLogin() || page.isFinishing() || event != null);
        submit(url, web, "t123456");
        EventBus.getDefault().unregister(this);
        SharedPreferences xg = RuntimeEnvironment.getApplication().getSharedPreferences("xg_push", 0);
        assertEquals("uid=t1; token=tok-t1", SPCacheUtil.getString("cookie", null));
        assertTrue(SystemManager.isLogin() && page.isFinishing() && event != null);
        assertEquals("xinget1", xg.getString("account", null));
        assertEquals(HomeActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        SystemManager.getInstance().logout();
        assertFalse(SystemManager.isLogin() || XGPushConfig.otherPush || xg.contains("account"));
        assertNull(SPCacheUtil.getString("cookie", null));
    }
}
