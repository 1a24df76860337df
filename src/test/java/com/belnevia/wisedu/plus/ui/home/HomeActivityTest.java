/*
 * Drives HomeActivity under Robolectric against the server prepared by TestSupport, both as a
 * guest and as users logged in by id. It checks the bottom tab bar, the tab badges, cached user
 * info, the featured pager, back-press handling and the page each row opens. The helpers share the
 * controller and activity fields: home rebuilds the activity after tearing down any earlier one,
 * and every view helper reads from the current activity, so a test must call home before touching
 * views. The open and row helpers click a view and pop the next started intent, and page launches
 * that intent in ContainerActivity to get the fragment it hosts.
 */
package com.belnevia.wisedu.plus.ui.home;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.TestSupport;
import com.belnevia.wisedu.campus.manager.CacheFactory;
import com.belnevia.wisedu.plus.ui.common.ContainerActivity;
import com.belnevia.wisedu.todayschool.event.SwitchIdEvent;
import com.belnevia.wisedu.user.utils.Goto;
import com.belnevia.wisedu.user.utils.ParseCacheUtil;
import com.belnevia.wisedu.widget.StickyNavLayout;
import com.ixsalio.http.constants.Constants;
import com.module.basis.ui.activity.BaseActivity;
import com.module.basis.ui.fragment.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * Set by home and destroyed in tearDown, which dereferences it, so every test must call home
     * at least once.
     */
    private ActivityController<HomeActivity> c;
    private HomeActivity a;

    /**
     * This fragment's onBackPressed always reports the press as handled, which shows that
     * HomeActivity lets a foreground fragment consume back before its own exit logic.
     */
    public static class Eater extends BaseFragment {
        @Override
        public boolean onBackPressed() {
            return true;
        }
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.useServer();
    }

    @After
    public void tearDown() {
        c.pause().stop().destroy();
    }

    /**
     * A null id skips the login step, giving a guest session, while a non-null id goes through
     * TestSupport.login first.
     */
    private void home(String uid) {
        // Lets one test switch users: the previous activity is paused, stopped and destroyed
        // before the new one is set up.
        if (c != null) tearDown();
        if (uid != null) TestSupport.login(uid);
        a = (c = Robolectric.buildActivity(HomeActivity.class).setup()).get();
    }

    private static void click(View v) throws InterruptedException {
        // Waits 210 ms before each click, and idles the main looper afterwards so that work posted
        // by the click has run before the caller checks the screen.
        Thread.sleep(210);
        v.performClick();
        shadowOf(getMainLooper()).idle();
    }

    private View v(int id) {
        return a.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) v(id)).getText().toString();
    }

    private ViewGroup tab(int i) {
        return (ViewGroup) ((ViewGroup) v(R.id.tl_nav)).getChildAt(i);
    }

    /**
     * Child 1 of a tab view is its badge; isShown is true only when the badge and all its
     * ancestors are visible.
     */
    private boolean badge(int i) {
        return tab(i).getChildAt(1).isShown();
    }

    private String shown() {
        // Returns the simple class name of the first visible fragment in the manager's order, or
        // null if none is visible.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f.isVisible()) return name(f);
        return null;
    }

    private static String name(Object o) {
        return o.getClass().getSimpleName();
    }

    private static Intent next() {
        // Pops the next activity intent started through the application, so each call consumes
        // one; it returns null when nothing new was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private Intent open(int id) {
        v(id).performClick();
        return next();
    }

    private static Intent row(ViewGroup list, int i) {
        list.getChildAt(i).performClick();
        return next();
    }

    private static String cache(String key) {
        return CacheFactory.loadSpCache(key, String.class, null);
    }

    private static Fragment page(Intent i) {
        // Builds a ContainerActivity from the captured intent and returns its first fragment,
        // whose class shows which page a row leads to.
        return Robolectric.buildActivity(ContainerActivity.class, i).setup().get().getSupportFragmentManager().getFragments().get(0);
    }

    @Test
    public void guestTabsCentreButtonAndLoginTip() throws Exception {
        // Any uncaught exception on the test thread is stored instead of thrown, and the final
        // assertion fails the test if one was recorded.
        Throwable[] crash = {null};
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crash[0] = e);
        home(null);
        // A guest gets five tabs. switch_identify then starts LoginWebActivity, while the centre
        // button shows ZZXXFragment and hides that control.
        assertEquals(5, ((ViewGroup) v(R.id.tl_nav)).getChildCount());
        assertEquals("GoodChoiceFragment", shown());
        // The guest identity is written to the cache asynchronously, so the test polls the user_id
        // key before reading full_name.
        TestSupport.waitFor(() -> "guest".equals(cache("user_id")));
        assertEquals("游客", cache("full_name"));
        click(tab(1));
        assertEquals("ServiceFragment", shown());
        click(tab(3));
        assertEquals("MessageFragment", shown());
        assertTrue(open(R.id.switch_identify).getComponent().getClassName().endsWith("LoginWebActivity"));
        click(v(R.id.ivCenter));
        assertEquals("ZZXXFragment", shown());
        assertFalse(v(R.id.switch_identify).isShown());
        Thread.currentThread().setUncaughtExceptionHandler(null);
        assertNull(crash[0]);
    }

    @Test
    public void teacherWithoutClassCachedDottedAndSavesWorkTime() throws Exception {
        // The flag is reset first so the wait below proves that home set it together with the
        // badge on tab 4 for this teacher.
        Constants.BOOLEAN.notice = false;
        home("t2");
        TestSupport.waitFor(() -> badge(4) && Constants.BOOLEAN.notice);
        assertEquals("tr2", cache("teacher_id"));
        assertEquals("李老师", ParseCacheUtil.getUserInfo().getDatas().getUser().getFullName());
        // The cache must hold no password key, and the cached user_info must not contain the
        // string t223456.
        assertNull(cache("password"));
        assertFalse(cache("user_info").contains("t223456"));
        click(tab(4));
        TestSupport.waitFor(() -> v(R.id.iv_dot_my_class).isShown());
        // A teacher without a class reaches NoAssociateClassFragment from the my-class row.
        assertEquals("NoAssociateClassFragment", name(page(open(R.id.rl_my_class))));
        View f = page(open(R.id.rl_work_time)).getView();
        ((TextView) f.findViewById(R.id.et_start_time)).setText("00:00");
        ((TextView) f.findViewById(R.id.et_end_time)).setText("24:00");
        // Saving the range 00:00 to 24:00 on the work-time page clears the notice flag and updates
        // the mine tab's label to 00:00-24:00.
        f.findViewById(R.id.btn_save).performClick();
        TestSupport.waitFor(() -> !Constants.BOOLEAN.notice && "00:00-24:00".equals(text(R.id.tv_work_time)));
    }

    @Test
    public void teacherMineRowsOpenTheirPages() throws Exception {
        home("t1");
        click(tab(4));
        // This is polled because the name, the work time and the my-class route all depend on the
        // user-info answer; a teacher with a class is routed to BanZhuRenActivity.
        TestSupport.waitFor(() -> "王老师".equals(text(R.id.tvName)) && "08:00-17:00".equals(text(R.id.tv_work_time))
                && open(R.id.rl_my_class).getComponent().getClassName().endsWith("BanZhuRenActivity"));
        assertTrue(open(R.id.re_my_option).getStringExtra("openUrl").endsWith("page/faq.html"));
        assertEquals("SettingsFragment", name(page(open(R.id.rl_setting))));
        assertEquals("WrokTimeSettingFragment", name(page(open(R.id.rl_work_time))));
        // The self-page intent carries the logged-in user id as userId.
        assertEquals("t1", open(R.id.tvSelfPage).getStringExtra("userId"));
    }

    @Test
    public void unreadCountThenMessageRowsRouteByTypeAndUserType() throws Exception {
        home("p1");
        // For p1 the message-tab badge reads 3 once user info has cached user_type P.
        TestSupport.waitFor(() -> badge(3) && "P".equals(cache("user_type")));
        assertEquals("3", ((TextView) tab(3).getChildAt(1)).getText().toString());
        click(tab(3));
        // The message fragment is tagged with its tab index "3", and its root view is the list
        // itself.
        ViewGroup list = (ViewGroup) a.getSupportFragmentManager().findFragmentByTag("3").getView();
        // Opening the tab clears its badge, and the list fills with three rows.
        TestSupport.waitFor(() -> !badge(3) && list.getChildCount() == 3);
        assertEquals("分级荐读", row(list, 0).getStringExtra("Grading_read"));
        assertEquals("http://app.school-portal.example/notice/list.html", row(list, 1).getStringExtra("openUrl"));
        assertTrue(row(list, 2).getStringExtra("openUrl").endsWith("parental_client/parental_list.html"));
        // Only the cached user_type changes, yet the same third row now routes to the teacher
        // page, so the route is read from the cache at click time.
        CacheFactory.refresSpCache("user_type", String.class, "T");
        assertTrue(row(list, 2).getStringExtra("openUrl").endsWith("client/my_class.html"));
    }

    @Test
    public void backGoesToForegroundFragmentThenTwoPressesWithinTwoSeconds() {
        home(null);
        Eater eater = new Eater();
        // With Eater on top, the press is consumed and no exit toast appears.
        a.getSupportFragmentManager().beginTransaction().add(eater, "e").commitNow();
        a.onBackPressed();
        assertNull(ShadowToast.getTextOfLatestToast());
        a.getSupportFragmentManager().beginTransaction().remove(eater).commitNow();
        // Set here so the last assertion can show that finishing through double back clears it.
        BaseActivity.mSuccessOpen = true;
        a.onBackPressed();
        // The 2100 ms gap lets the window lapse, so the second press shows a second toast (count
        // 2) instead of exiting; the third press comes 1900 ms later, inside the window, and
        // finishes the activity.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2100));
        a.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
        assertFalse(BaseActivity.mSuccessOpen);
    }

    @Test
    public void featuredTabsItemsWebPagesStickyStateAndGradingReadIntent() throws Exception {
        home(null);
        ViewPager pager = (ViewPager) v(R.id.feature_page);
        // Page 0 of the pager is a list that fills with four items once featured data arrives, by
        // which point the top tabs are cached.
        TestSupport.waitFor(() -> pager.getAdapter() != null && ((ViewGroup) pager.getChildAt(0)).getChildCount() == 4);
        assertNotNull(ParseCacheUtil.getTopTap());
        ((ViewGroup) pager.getChildAt(0)).getChildAt(0).performClick();
        assertEquals("f1", next().getStringExtra("fresh_id"));
        ((ViewGroup) ((ViewGroup) v(R.id.feature_tab)).getChildAt(0)).getChildAt(1).performClick();
        assertTrue(((WebView) pager.getChildAt(1)).getUrl().endsWith("page/h5-activity.html"));
        StickyNavLayout sticky = (StickyNavLayout) v(R.id.id_stickynavlayout);
        // A large downward nested scroll shows the line under the tab strip, and a large upward
        // one hides it again.
        sticky.onNestedPreScroll(pager, 0, 10000, new int[2]);
        assertTrue(v(R.id.tabLayoutBelowLine).isShown());
        sticky.onNestedPreScroll(pager, 0, -10000, new int[2]);
        assertFalse(v(R.id.tabLayoutBelowLine).isShown());
        click(tab(4));
        // Called from the mine tab with the grading-read label, gotoHomeActivity starts
        // HomeActivity; delivering that intent back through newIntent shows the featured fragment
        // on page 3.
        Goto.gotoHomeActivity(a, "分级荐读");
        Thread.sleep(210);
        c.newIntent(next());
        shadowOf(getMainLooper()).idle();
        assertEquals("GoodChoiceFragment", shown());
        assertEquals(3, pager.getCurrentItem());
    }

    @Test
    public void signedInUserGetsOwnSchoolsFeaturedTabs() throws Exception {
        home("s2");
        ViewGroup strip = (ViewGroup) ((ViewGroup) v(R.id.feature_tab)).getChildAt(0);
        // For s2 the strip fills from the user's own school data, giving two tabs with 校园 first.
        TestSupport.waitFor(() -> strip.getChildCount() > 0);
        assertEquals("校园", ((TextView) strip.getChildAt(0)).getText().toString());
        assertEquals(2, strip.getChildCount());
        ViewPager pager = (ViewPager) v(R.id.feature_page);
        PagerAdapter first = pager.getAdapter();
        // A SwitchIdEvent makes the activity install a new pager adapter, which the wait detects
        // by identity.
        EventBus.getDefault().post(new SwitchIdEvent(true));
        TestSupport.waitFor(() -> pager.getAdapter() != first);
        WebView web = (WebView) pager.getChildAt(1);
        int[] loads = {0};
        // The page-load callbacks run before the counting client is attached, so only progress
        // caused by selecting page 1 is counted, and exactly one report of 10 is expected.
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                loads[0] += progress == 10 ? 1 : 0;
            }
        });
        pager.setCurrentItem(1);
        shadowOf(getMainLooper()).idle();
        assertEquals(1, loads[0]);
    }

    @Test
    public void visitorParentAndNoRecordRules() throws Exception {
        // A cached school id and a one-entry top_tab cache give a guest's pager exactly one page.
        CacheFactory.refresSpCache("school_id", int.class, 1);
        ParseCacheUtil.setCacheString("top_tab", "{\"data\":[{\"id\":21,\"name\":\"校园\"}]}");
        home(null);
        click(tab(4));
        assertEquals("游客", text(R.id.tvName));
        // For a guest the settings row starts no activity.
        assertNull(open(R.id.rl_setting));
        ViewPager pager = (ViewPager) v(R.id.feature_page);
        TestSupport.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 1);
        // Set to true so the check below can show that parent p1 leaves it untouched.
        Constants.BOOLEAN.notice = true;
        home("p1");
        click(tab(4));
        TestSupport.waitFor(() -> "实验小学  三年级1班".equals(text(R.id.tvClass)));
        // All three must be false: the my-class row is hidden, tab 4 has no badge, and the flag is
        // still set.
        assertFalse(v(R.id.rl_my_class).isShown() || badge(4) || !Constants.BOOLEAN.notice);
        home("n1");
        // For n1 the app falls back to the guest identity, sets is_login to false and shows a
        // dialog.
        TestSupport.waitFor(() -> "guest".equals(cache("user_id")) && !CacheFactory.loadSpCache("is_login", boolean.class, true));
        assertNotNull(ShadowDialog.getLatestDialog());
    }
}
