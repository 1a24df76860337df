/*
 * Hosts ZZXXFragment in a bare FragmentActivity and checks several behaviours against the API
 * server. For a guest, picking a grade changes the subject tabs. Members, expired members and
 * non-members each get their own result. A stored grade the level list lacks falls back to P1. The
 * building panel follows the logged-in role after each login-related event. The fragment loads
 * asynchronously, so every check polls through TestSupport.waitFor. All helpers read the `view`
 * found by `open`, and tearDown destroys `host`, so each test must call `open` first.
 */
package com.belnevia.wisedu.todayschool.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.TestSupport;
import com.belnevia.wisedu.todayschool.event.SwitchIdEvent;
import com.ixsalio.zzxx.activity.SearchActivity;
import com.ixsalio.zzxx.event.LoginEvent;
import com.ixsalio.zzxx.event.LoginSuccessEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubs.api.ApiServer;
import zzxx.bean.LevelListBean;
import zzxx.db.dao.CheckGradeDao;
import zzxx.db.dao.UserInfoDao;

@RunWith(RobolectricTestRunner.class)
public class ZZXXFragmentTest {
    /**
     * Holds only the host from the most recent `open`; tearDown destroys just that one.
     */
    private ActivityController<FragmentActivity> host;
    private View view;

    @Before
    public void setUp() throws Exception {
        TestSupport.useServer();
    }

    @After
    public void tearDown() {
        host.destroy();
    }

    private void open() {
        open(ZZXXFragment.getInstance());
    }

    private void open(ZZXXFragment fragment) {
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        // commitNow attaches the fragment at once, so its view exists on the next line; the tag
        // "2" is how it is found again.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "2").commitNow();
        view = host.get().getSupportFragmentManager().findFragmentByTag("2").getView();
    }

    private ViewPager pager() {
        return view.findViewById(R.id.view_pager);
    }

    private String label() {
        return ((TextView) view.findViewById(R.id.tv_classify)).getText().toString();
    }

    private void waitDialog(String message) throws Exception {
        // getMessage gives a CharSequence, so it is turned into a String before comparing; a
        // missing dialog keeps the wait going.
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
    }

    private void waitPanel(int visibility) throws Exception {
        TestSupport.waitFor(() -> view.findViewById(R.id.rl_building).getVisibility() == visibility);
    }

    @Test
    public void guestPicksGradeAndSearches() throws Exception {
        open();
        // A guest gets both the subject pager and a dialog listing grades.
        TestSupport.waitFor(() -> pager().getAdapter() != null && ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("数学", pager().getAdapter().getPageTitle(1));
        assertEquals("一年级", label());
        // Item index 3 of the grade dialog is expected to select 初一, stored as grade id M1 and
        // level id 2.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        TestSupport.waitFor(() -> "英语".equals(pager().getAdapter().getPageTitle(0)));
        assertEquals("初一", label());
        assertEquals("M1", CheckGradeDao.getInstance().queryGradeId());
        assertEquals(2, CheckGradeDao.getInstance().queryleveId());
        view.findViewById(R.id.rl_search).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(host.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void membersSortedByIsMember() throws Exception {
        // s1 expires in the future and s2 in the past; s3 gets no membership.
        ApiServer.setMember("s1", "2099-12-31");
        ApiServer.setMember("s2", "2020-01-01");
        TestSupport.login("s1");
        open();
        TestSupport.waitFor(() -> "三年级".equals(label()));
        // A current member lands on 三年级, at level id 1.
        assertEquals(1, CheckGradeDao.getInstance().queryleveId());
        TestSupport.login("s2");
        open();
        waitDialog("您的会员已过期，请联系管理员续费");
        // An expired member is stored with isMember 2.
        assertEquals(2, UserInfoDao.getInstence().getCurrentUserInfo().getIsMember());
        TestSupport.login("s3");
        open();
        waitDialog("该课程仅对会员开放，请用会员账号登录");
    }

    @Test
    public void unknownGradeFallsBackToFirstGrade() throws Exception {
        ApiServer.setMember("s1", "2099-12-31");
        TestSupport.login("s1");
        // Stores grade id X9, which the level list does not contain, so the fragment must fall
        // back.
        CheckGradeDao.getInstance().addGuestChooseGrade(9, "x", "X9", "x");
        open();
        // The fallback picks P1 at level 1 and shows a toast.
        TestSupport.waitFor(() -> "P1".equals(CheckGradeDao.getInstance().queryGradeId()) && ShadowToast.getTextOfLatestToast() != null);
        assertEquals(1, CheckGradeDao.getInstance().queryleveId());
        host.destroy();
        // Stored again because the first fallback replaced it with P1.
        CheckGradeDao.getInstance().addGuestChooseGrade(9, "x", "X9", "x");
        NoLevels noLevels = new NoLevels();
        open(noLevels);
        TestSupport.waitFor(() -> noLevels.passes >= 2);
        // About half a second of further looper idling must add no third pass, so the empty-list
        // fallback retries once and then stops.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, noLevels.passes);
    }

    /** The level list holds neither the stored grade nor P1. */
    public static class NoLevels extends ZZXXFragment {
        /**
         * Counts the calls to onLevelListByNoLevelID.
         */
        int passes;

        @Override
        public void onLevelListByNoLevelID(List<LevelListBean> data) {
            passes++;
            super.onLevelListByNoLevelID(new ArrayList<>());
        }
    }

    @Test
    public void teacherAndParentSeePanelAfterEachReload() throws Exception {
        open();
        // The login happens after open, so the panel can only change through the reload each event
        // triggers.
        TestSupport.login("t1");
        EventBus.getDefault().post(new LoginSuccessEvent());
        // Teacher t1 and parent p1 see rl_building; student s3 does not.
        waitPanel(View.VISIBLE);
        TestSupport.login("s3");
        EventBus.getDefault().post(new LoginEvent());
        waitPanel(View.GONE);
        TestSupport.login("p1");
        EventBus.getDefault().post(new SwitchIdEvent(true));
        waitPanel(View.VISIBLE);
    }
}
