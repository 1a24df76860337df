/*
 * Opens CourseDetailActivity through the intent JumpUtil builds from a plain caller activity,
 * against the API server. It checks the detail tabs and the learn count returned on back. It
 * checks that play and related-course taps are gated by login and membership. `tap` reports either
 * the message of the dialog that appears or what the started page was given. For a member, the
 * video page posts a CloseVideoPlayEvent with the watched seconds and the learn text updates.
 */
package com.ixsalio.zzxx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belnevia.wisedu.TestSupport;
import com.belnevia.wisedu.todayschool.view.activity.LoginWebActivity;
import com.ixsalio.http.rxjava.RetrofitManage;
import com.ixsalio.zzxx.R;
import com.ixsalio.zzxx.util.JumpUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import stubs.api.ApiServer;
import zzxx.bean.CloseVideoPlayEvent;
import zzxx.bean.VideoDetailBean;
import zzxx.db.dao.UserInfoDao;

@RunWith(RobolectricTestRunner.class)
public class CourseDetailActivityTest {
    private static final String LOGIN = "登录后才能学习该课程", MEMBER = "该课程仅对会员开放，请用会员账号登录";
    /**
     * Set by onClosed only while this instance is registered on the default EventBus.
     */
    private CloseVideoPlayEvent closed;
    /**
     * The intent the last `tap` took off the shadow; the video test builds VideoPlayActivity from
     * it.
     */
    private Intent started;

    @Before
    public void setUp() throws Exception {
        TestSupport.useServer();
    }

    @Subscribe
    public void onClosed(CloseVideoPlayEvent e) {
        closed = e;
    }

    private void user(String uid) {
        TestSupport.login(uid);
        // Fetches the zzxx user info synchronously and saves it, so the membership checks read
        // this user rather than the previous one.
        UserInfoDao.getInstence().saveUserInfo(RetrofitManage.getInstance().getZzxxUserInfo().toBlocking().first());
    }

    private CourseDetailActivity open(int id) throws Exception {
        Activity caller = Robolectric.setupActivity(Activity.class);
        JumpUtil.jump2CourseDetailActivity(caller, CourseDetailActivity.class, id, 1, 1, "P1");
        CourseDetailActivity a = Robolectric.buildActivity(CourseDetailActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        // A non-empty course name shows that the detail response has arrived.
        TestSupport.waitFor(() -> ((TextView) a.findViewById(R.id.tv_course_name)).length() > 0);
        // Clears dialogs from loading, so `dialog()` only sees ones that a tap opens.
        ShadowAlertDialog.reset();
        return a;
    }

    private AlertDialog dialog() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // A ProgressDialog counts as no dialog, so `tap` keeps waiting for the real answer.
        return d instanceof ProgressDialog ? null : d;
    }

    /** The dialog's message, or the started page's playAuth or course id. */
    private String tap(Activity a, int viewId) throws Exception {
        (viewId == R.id.rv_about ? ((RecyclerView) a.findViewById(viewId)).getChildAt(0) : a.findViewById(viewId)).performClick();
        TestSupport.waitFor(() -> dialog() != null || shadowOf(a).peekNextStartedActivity() != null);
        // When both a dialog and a started page exist, the dialog wins.
        if (dialog() != null) return String.valueOf(shadowOf(dialog()).getMessage());
        started = shadowOf(a).getNextStartedActivity();
        // A video page carries "playAuth"; otherwise the course id is reported as e.g. "id1".
        return started.hasExtra("playAuth") ? started.getStringExtra("playAuth") : "id" + started.getIntExtra("id", 0);
    }

    @Test
    public void detailTabsAndBack() throws Exception {
        CourseDetailActivity a = open(1);
        assertEquals("拼音 a o e", ((TextView) a.findViewById(R.id.tv_course_name)).getText().toString());
        ViewPager vp = a.findViewById(R.id.view_pager);
        assertEquals("课件", vp.getAdapter().getPageTitle(1));
        // Moving to tab 1 is expected to create a third fragment, whose list shows 2 items.
        vp.setCurrentItem(1);
        TestSupport.waitFor(() -> a.getSupportFragmentManager().getFragments().size() == 3
                && ((ListView) a.getSupportFragmentManager().getFragments().get(2).getView()).getCount() == 2);
        assertEquals("a o e 课件", ((ListView) a.getSupportFragmentManager().getFragments().get(1).getView()).getItemAtPosition(0));
        String learn = ((TextView) a.findViewById(R.id.tv_learn_num)).getText().toString();
        // An empty detail arrives after the count was read, yet the result on back must still
        // carry the count shown earlier ("共N人学过").
        a.onVideoDetail(new VideoDetailBean());
        a.findViewById(R.id.bt_back).performClick();
        assertEquals("共" + shadowOf(a).getResultIntent().getIntExtra("clickCount", -1) + "人学过", learn);
    }

    @Test
    public void playGating() throws Exception {
        assertEquals("auth-vod-1", tap(open(1), R.id.iv_play));
        assertEquals(LOGIN, tap(open(2), R.id.iv_play));
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs any work the click posted before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(getApplication()).getNextStartedActivity();
        // The intent is resolved through the package manager, because it may name an action rather
        // than a class.
        assertEquals(LoginWebActivity.class.getName(), getApplication().getPackageManager().resolveActivity(login, 0).activityInfo.name);
        ApiServer.setMember("s2", "2020-01-01");
        user("s2");
        assertEquals("您的会员已过期，请联系管理员续费", tap(open(2), R.id.iv_play));
        user("s3");
        assertEquals(MEMBER, tap(open(2), R.id.iv_play));
    }

    @Test
    public void memberPlaysAndLearnTimeIsRecorded() throws Exception {
        ApiServer.setMember("s1", "2099-12-31");
        user("s1");
        CourseDetailActivity a = open(2);
        TextView learn = a.findViewById(R.id.tv_learn_num);
        String before = learn.getText().toString();
        assertEquals("auth-vod-2", tap(a, R.id.iv_play));
        // Registered before the video page exists, so its close event is captured.
        EventBus.getDefault().register(this);
        ActivityController<VideoPlayActivity> video = Robolectric.buildActivity(VideoPlayActivity.class, started).setup();
        // Advancing the main looper clock by 30 seconds is what yields a learn time of 30.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        video.get().onBackPressed();
        video.pause();
        EventBus.getDefault().unregister(this);
        assertEquals(2, closed.getId());
        assertEquals(30, closed.getLearnTime());
        // The detail page's learn text must change after the video closes.
        TestSupport.waitFor(() -> !learn.getText().toString().equals(before));
    }

    @Test
    public void relatedGating() throws Exception {
        assertEquals(LOGIN, tap(open(1), R.id.rv_about));
        CourseDetailActivity a = open(2);
        // A guest on course 2 can open related course 1, and the detail page then finishes.
        assertEquals("id1", tap(a, R.id.rv_about));
        assertTrue(a.isFinishing());
        user("s3");
        assertEquals(MEMBER, tap(open(1), R.id.rv_about));
        ApiServer.setMember("s1", "2099-12-31");
        user("s1");
        assertEquals("id2", tap(open(1), R.id.rv_about));
    }
}
