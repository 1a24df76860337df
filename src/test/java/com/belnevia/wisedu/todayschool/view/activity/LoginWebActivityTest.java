/*
 * Robolectric tests drive the web login page against the server whose base URL
 * TestSupport.useServer() returns. `submit` plays the browser: it posts the form over
 * HttpURLConnection and copies the Set-Cookie headers into CookieManager. It then tells the
 * WebView's client the page finished, which is where the activity reacts. The first test checks
 * that a wrong password changes nothing. It then checks that a good one caches the cookie, marks
 * the user logged in, posts LoginSuccessEvent, stores the push account and starts HomeActivity,
 * and that logout undoes those. The second test checks that each sign-in leaves only its own
 * school as the push tag.
 */
package com.belnevia.wisedu.todayschool.view.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.TestSupport;
import com.belnevia.wisedu.campus.manager.CacheFactory;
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
import org.robolectric.android.controller.ActivityController;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LoginWebActivityTest {
    /**
     * Set by onLogin only while this test instance is registered on the default EventBus, so null
     * means no LoginSuccessEvent arrived.
     */
    private LoginSuccessEvent event;

    @Subscribe
    public void onLogin(LoginSuccessEvent e) {
        event = e;
    }

    /** Acts as the browser. */
    private static void submit(String url, WebView web, String name, String password) throws Exception {
        // The fields are joined without URL encoding, so names and passwords must contain no '&',
        // '=' or '%'.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("loginName=" + name + "&password=" + password).getBytes("UTF-8"));
        // Index 0 of HttpURLConnection's header list is the status line, whose key is null, so the
        // loop starts at 1 and stops at the first missing key.
        for (int i = 1; c.getHeaderFieldKey(i) != null; i++) {
            if (c.getHeaderFieldKey(i).equalsIgnoreCase("Set-Cookie")) {
                CookieManager.getInstance().setCookie(url, c.getHeaderField(i));
            }
        }
        // Runs last because the cookies must already sit in CookieManager when the page's client
        // handles the finished page.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
    }

    @Test
    public void wrongThenGoodPasswordThenLogout() throws Exception {
        String url = TestSupport.useServer() + "login";
        LoginWebActivity page = Robolectric.buildActivity(LoginWebActivity.class).setup().get();
        WebView web = page.findViewById(R.id.login_web_view);
        // Setup alone must make the page load the login URL.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        EventBus.getDefault().register(this);
        submit(url, web, "teacher", "wrong");
        // After a wrong password, none of the three effects of a login may have happened.
        assertFalse(SystemManager.isLogin() || page.isFinishing() || event != null);
        submit(url, web, "teacher", "t123456");
        // Unregistered before the assertions so the bus drops this instance even if one of them
        // fails.
        EventBus.getDefault().unregister(this);
        SharedPreferences xg = RuntimeEnvironment.getApplication().getSharedPreferences("xg_push", 0);
        // The cached cookie holds both server cookies in the "name=value; name=value" form.
        assertEquals("uid=t1; token=tok-t1", SPCacheUtil.getString("cookie", null));
        assertTrue(SystemManager.isLogin() && page.isFinishing() && event != null);
        assertEquals("xinget1", xg.getString("account", null));
        assertEquals(HomeActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // Logout must clear the login flag, XGPushConfig.otherPush, the stored push account and
        // the cached cookie.
        SystemManager.getInstance().logout();
        assertFalse(SystemManager.isLogin() || XGPushConfig.otherPush || xg.contains("account"));
        assertNull(SPCacheUtil.getString("cookie", null));
    }

    /** Signs in on the login page and opens the home page it starts, until that caches the school. */
    private static void signInThenHome(String name, String password, String school) throws Exception {
        String url = TestSupport.useServer() + "login";
        LoginWebActivity page = Robolectric.buildActivity(LoginWebActivity.class).setup().get();
        submit(url, page.findViewById(R.id.login_web_view), name, password);
        // HomeActivity is built from the intent the login page just started, as the system would.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        // Waiting until the "xg_tag" cache holds the school shows that the home page's
        // asynchronous work has finished.
        TestSupport.waitFor(() -> school.equals(CacheFactory.loadSpCache("xg_tag", String.class, null)));
        // Destroyed so the next sign-in starts with no home page alive.
        home.destroy();
    }

    @Test
    public void eachSignInIsTaggedWithItsOwnSchool() throws Exception {
        SharedPreferences xg = RuntimeEnvironment.getApplication().getSharedPreferences("xg_push", 0);
        // The same SharedPreferences object keeps reflecting later writes, so reading it after
        // each sign-in sees the current tags.
        signInThenHome("teacher", "t123456", "实验小学");
        assertEquals(Collections.singleton("实验小学"), xg.getStringSet("tags", null));
        SystemManager.getInstance().logout();
        signInThenHome("student2", "s223456", "第二中学");
        // After logout and a second sign-in, the set holds only the new school, not both.
        assertEquals(Collections.singleton("第二中学"), xg.getStringSet("tags", null));
    }
}
