/*
 * Robolectric tests of ConsultDetailActivity, which shows an item as a web page, a video with
 * recommendations, rich text, or a PDF. setUp starts the local test server, keeps its base URL for
 * building expected addresses, releases any player left over from an earlier test and marks the
 * Wi-Fi warning as already shown. Most tests open an item through Goto, wait for freshItem to
 * load, then check views, loaded URLs, orientation, sharing, read counts and player release.
 * show() instead passes a hand-built ConsultDetailBean to check which branch a mix of video,
 * content and PDF fields selects.
 */
package com.belnevia.wisedu.consult.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.TestSupport;
import com.belnevia.wisedu.campus.mvp.model.bean.FreshItem;
import com.belnevia.wisedu.user.utils.Goto;
import com.ixsalio.http.model.ConsultDetailBean;
import com.ixsalio.http.rxjava.RetrofitManage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;

@RunWith(RobolectricTestRunner.class)
public class ConsultDetailActivityTest {
    private String base;
    private Application app;

    @Before
    public void setUp() throws Exception {
        base = TestSupport.useServer();
        app = RuntimeEnvironment.getApplication();
        // JZVideoPlayer keeps static state, so a player from an earlier test would change the
        // currentState and getCurrentJzvd results seen here.
        JZVideoPlayer.releaseAllVideos();
        // Setting the static flag in advance keeps the non-Wi-Fi warning from holding back
        // playback in the tests.
        JZVideoPlayer.WIFI_TIP_DIALOG_SHOWED = true;
    }

    private ConsultDetailActivity start(Intent intent) {
        return Robolectric.buildActivity(ConsultDetailActivity.class, intent).setup().get();
    }

    private ConsultDetailActivity open(String freshId) throws Exception {
        // Goto only starts an intent on the application; the test takes that intent from the
        // shadow and builds the activity from it, so the extras are exactly the ones Goto set.
        Goto.gotoConsultDetailActivity(app, "", freshId);
        ConsultDetailActivity a = start(shadowOf(app).getNextStartedActivity());
        // Loading goes through the test server asynchronously, so the helper runs the main looper
        // until freshItem is filled.
        TestSupport.waitFor(() -> a.freshItem != null);
        return a;
    }

    private static String loaded(ConsultDetailActivity a) {
        // Last URL passed to the WebView's loadUrl, read through its shadow.
        return shadowOf(a.webView).getLastLoadedUrl();
    }

    @Test
    public void webPageByExtras() throws Exception {
        ConsultDetailActivity a = open("f2");
        assertEquals(base + "page/f2.html", loaded(a));
        // A web-page item is expected to hide the wave view.
        assertEquals(View.GONE, a.findViewById(R.id.wave_view).getVisibility());
    }

    @Test
    public void linkLoadsItsUrl() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("wisedu://consult?url=" + Uri.encode(base + "page/f3.html")));
        assertEquals(ConsultDetailActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        assertEquals(base + "page/f3.html", loaded(start(link)));
    }

    @Test
    public void videoBranch() throws Exception {
        ConsultDetailActivity a = open("f1");
        TestSupport.waitFor(() -> !a.recommendList.isEmpty());
        assertEquals(base + "page/f1.mp4", a.jzVideoPlayerStandard.getCurrentUrl());
        assertEquals("03:20", a.jzVideoPlayerStandard.duration.getText().toString());
        assertEquals("开学第一课", a.consultTitle.getText().toString());
        assertEquals(3, a.recommendList.size());
        // Auto-rotate must be on for the listener to react; 270 degrees then requests orientation
        // 0 (SCREEN_ORIENTATION_LANDSCAPE) and 0 degrees requests 1 (SCREEN_ORIENTATION_PORTRAIT).
        Settings.System.putInt(a.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        a.orientationEventListener.onOrientationChanged(270);
        assertEquals(0, a.getRequestedOrientation());
        a.orientationEventListener.onOrientationChanged(0);
        assertEquals(1, a.getRequestedOrientation());
        // After 600 ms the player is expected to have left its normal state, meaning playback
        // started without a tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertNotEquals(JZVideoPlayer.CURRENT_STATE_NORMAL, a.jzVideoPlayerStandard.currentState);
    }

    @Test
    public void returningKeepsThePlayerStateAndClosingStopsRotation() throws Exception {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Registers an accelerometer so the activity has a sensor to listen to; the listener count
        // then shows rotation tracking starting and stopping.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        Goto.gotoConsultDetailActivity(app, "", "f1");
        ActivityController<ConsultDetailActivity> c = Robolectric.buildActivity(ConsultDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        ConsultDetailActivity a = c.get();
        TestSupport.waitFor(() -> a.freshItem != null);
        // After this extra showFreshDetail call exactly one sensor listener is expected, so
        // showing the same item again must not register a second one.
        a.showFreshDetail(a.freshItem, null);
        assertEquals(1, shadowOf(sensors).getListeners().size());
        // A player that never started stays NORMAL through background and return; one that was
        // playing is paused on stop and playing again after resume.
        c.pause().stop().restart().resume();
        assertEquals(JZVideoPlayer.CURRENT_STATE_NORMAL, a.jzVideoPlayerStandard.currentState);
        a.jzVideoPlayerStandard.onStatePlaying();
        c.pause().stop();
        assertEquals(JZVideoPlayer.CURRENT_STATE_PAUSE, a.jzVideoPlayerStandard.currentState);
        c.restart().resume();
        assertEquals(JZVideoPlayer.CURRENT_STATE_PLAYING, a.jzVideoPlayerStandard.currentState);
        // Destroying the activity must unregister the sensor listener.
        c.pause().stop().destroy();
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }

    @Test
    public void richText() throws Exception {
        ConsultDetailActivity a = open("f3");
        assertEquals("本周五下午举行家长会。", a.tvRichText.getText().toString().trim());
        // A rich-text item is expected to build no WebView at all.
        assertNull(a.webView);
    }

    @Test
    public void pdfWithRichText() throws Exception {
        ConsultDetailActivity a = open("f4");
        assertEquals("课程表见附件。", a.tvRichText.getText().toString().trim());
        assertEquals(base + "page/f4.pdf", loaded(a));
    }

    @Test
    public void readCountSentForKnownId() throws Exception {
        // Reads the server's read count for f4 before opening; opening must raise it by exactly
        // one.
        int before = readCount();
        open("f4");
        TestSupport.waitFor(() -> readCount() == before + 1);
    }

    private static int readCount() {
        // toBlocking().first() waits for the first RxJava emission on the calling thread instead
        // of running the main looper.
        return RetrofitManage.getInstance().getFreshDetail("f4").toBlocking().first().getData().getReadCount();
    }

    @Test
    public void shareFromTitleBar() throws Exception {
        // The third child of the title layout is treated as the share button.
        View share = ((ViewGroup) open("f2").commonTitleLayout).getChildAt(2);
        assertEquals(View.VISIBLE, share.getVisibility());
        share.performClick();
        // Expected toast text when sharing fails in the test environment.
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareIconsOnVideoPage() throws Exception {
        ConsultDetailActivity a = open("f1");
        for (int id : new int[]{R.id.wechat_circle, R.id.qzone_room}) {
            // Clearing the toast shadow makes each icon's own toast the one checked, not the one
            // left by the previous icon.
            ShadowToast.reset();
            a.findViewById(id).performClick();
            assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void recommendationOpensNextAndCountsOnce() throws Exception {
        ConsultDetailActivity a = open("f1");
        TestSupport.waitFor(() -> a.consultList.getChildCount() > 0);
        FreshItem first = a.recommendList.get(0);
        int read = first.readNum;
        // Clicking twice must raise readNum by only one; the first started intent must carry the
        // item's id and local URL.
        a.consultList.getChildAt(0).performClick();
        a.consultList.getChildAt(0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(first.freshId, next.getStringExtra("fresh_id"));
        assertEquals(first.reference.localUrl, next.getStringExtra("url"));
        assertEquals(read + 1, first.readNum);
    }

    @Test
    public void backReleasesThePlayer() throws Exception {
        // Two rounds cover both exits, the system back key and the on-screen back button; each
        // must release the current player and finish the activity.
        for (int i = 0; i < 2; i++) {
            ConsultDetailActivity a = open("f1");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            assertNotNull(JZVideoPlayerManager.getCurrentJzvd());
            if (i == 0) a.onBackPressed();
            else a.consultVideoBack.performClick();
            assertNull(JZVideoPlayerManager.getCurrentJzvd());
            assertTrue(a.isFinishing());
        }
    }

    @Test
    public void noNetworkShowsStub() {
        // With no active network the screen is expected to show a no-network toast, leave out the
        // noNet view and create no presenter.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Goto.gotoConsultDetailActivity(app, "", "f2");
        ConsultDetailActivity a = start(shadowOf(app).getNextStartedActivity());
        assertEquals("当前无网络", ShadowToast.getTextOfLatestToast());
        assertNull(a.findViewById(R.id.noNet));
        assertNull(a.freshPresenter);
    }

    private ConsultDetailActivity show(String video, String content, String pdf) {
        // Starts with an empty intent and then shows the hand-built detail passed below.
        ConsultDetailActivity a = start(new Intent());
        ConsultDetailBean b = new ConsultDetailBean();
        ConsultDetailBean.DataBean d = new ConsultDetailBean.DataBean();
        b.setData(d);
        d.setVideoAddress(video);
        d.setContent(content);
        d.setPdfUrl(pdf);
        // An empty local URL leaves o.html, the original URL, as the page the web branch falls
        // back to.
        d.setArticleLcalUrl("");
        d.setArticleOriginalUrl("o.html");
        a.showFreshDetail(b, null);
        return a;
    }

    @Test
    public void branchChoice() {
        // A video takes precedence over content and PDF, so the player exists and no rich text is
        // built. With no video and empty content the PDF URL is loaded; with no video, null
        // content and an empty PDF, the original URL is loaded and there is no player.
        ConsultDetailActivity a = show("v.mp4", "<p>x</p>", "p.pdf");
        assertNotNull(a.jzVideoPlayerStandard);
        assertNull(a.tvRichText);
        a = show(null, "", "p.pdf");
        assertNull(a.tvRichText);
        assertEquals("p.pdf", loaded(a));
        a = show("", null, "");
        assertEquals("o.html", loaded(a));
        assertNull(a.jzVideoPlayerStandard);
    }
}
