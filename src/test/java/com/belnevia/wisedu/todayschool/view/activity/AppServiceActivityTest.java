/*
 * Tests AppServiceActivity, the WebView page opened by Goto.gotoAppService, with user t1 logged
 * in. It covers how the page loads its URL with token and school, handles outside links, and
 * reacts to its OpenFileWebChromeClient. It also covers returning chooser and activity results,
 * the geolocation prompt, walking back through history, pay events and a comment box requested
 * from script. setUp launches the page from the intent Goto starts on a throwaway host activity,
 * so the real launch extras are used. The shadow WebView and chrome client are kept in fields, and
 * got records whatever a callback last delivered.
 */
package com.belnevia.wisedu.todayschool.view.activity;

import static com.belnevia.wisedu.R.id.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.*;
import android.widget.TextView;

import com.belnevia.wisedu.TestSupport;
import com.belnevia.wisedu.todayschool.JSHook;
import com.belnevia.wisedu.todayschool.event.WxpayEvent;
import com.belnevia.wisedu.user.utils.Goto;
import com.belnevia.wisedu.utils.OpenFileWebChromeClient;

import org.greenrobot.eventbus.EventBus;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.*;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class AppServiceActivityTest {
    /**
     * The expected loaded URL is this one with schId added, and the token is sent both as a header
     * and as a cookie.
     */
    private static final String URL = "http://h.example/school-webview/a";
    private ActivityController<AppServiceActivity> controller;
    private AppServiceActivity page;
    private ShadowWebView web;
    private OpenFileWebChromeClient chrome;
    private Object got;

    @Before
    public void setUp() throws Exception {
        TestSupport.useServer();
        TestSupport.login("t1");
        Activity host = Robolectric.setupActivity(Activity.class);
        Goto.gotoAppService(host, URL);
        // The page is built from the intent Goto actually started, not from one assembled by the
        // test.
        controller = Robolectric.buildActivity(AppServiceActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        page = controller.get();
        web = shadowOf((WebView) page.findViewById(wv_scroll));
        chrome = (OpenFileWebChromeClient) web.getWebChromeClient();
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    private String text(Activity a, int id) {
        TextView v = a.findViewById(id);
        // Joins text and hint with a bar, so empty text leaves a leading bar and a missing hint
        // reads null.
        return v.getText() + "|" + v.getHint();
    }

    @Test
    public void opensUrlWithTokenAndSchool() {
        // User t1's school is appended as schId, and the token goes out as a header and as a
        // cookie for the URL.
        assertEquals(URL + "?schId=100075", web.getLastLoadedUrl());
        assertEquals("tok-t1", web.getLastAdditionalHttpHeaders().get("token"));
        assertTrue(CookieManager.getInstance().getCookie(URL).contains("token=tok-t1"));
    }

    @Test
    public void outsideLinksOpenInTheBrowserAndMixedContentIsBlocked() {
        WebView view = page.findViewById(wv_scroll);
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, view.getSettings().getMixedContentMode());
        // A link on the same host loads inside the WebView, while a different host returns true,
        // is not loaded, and goes to an ACTION_VIEW intent instead.
        web.getWebViewClient().shouldOverrideUrlLoading(view, "http://h.example/b");
        assertEquals("http://h.example/b", web.getLastLoadedUrl());
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view, "https://other.example/x"));
        assertEquals("http://h.example/b", web.getLastLoadedUrl());
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://other.example/x", browser.getDataString());
    }

    @Test
    public void titleWaveAndAlertFromChromeClient() {
        // The title shows the current history entry's URL rather than the title passed in.
        web.pushEntryToHistory("http://a/b");
        chrome.onReceivedTitle(null, "b");
        assertEquals("http://a/b|null", text(page, tvTitle));
        // Progress below 100 shows the wave view, and 100 hides it.
        chrome.onProgressChanged(null, 40);
        assertEquals(View.VISIBLE, page.findViewById(wave1).getVisibility());
        chrome.onProgressChanged(null, 100);
        assertEquals(View.GONE, page.findViewById(wave1).getVisibility());
        // An alert is confirmed at once, and its message appears as a toast.
        JsResult alert = new JsResult(r -> { });
        assertTrue(chrome.onJsAlert(null, URL, "已保存", alert));
        assertTrue(alert.getResult());
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
    }

    private IntentForResult choose(int mode, String item) {
        // Uses the given mode, clicks the sheet entry with the given text and returns the intent
        // started for a result; got is first set to none so that a null delivery can be told apart
        // from no delivery.
        got = "none";
        chrome.onShowFileChooser(null, v -> got = v, new WebChromeClient.FileChooserParams() {
            public int getMode() { return mode; }
            public String[] getAcceptTypes() { return null; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        });
        ArrayList<View> views = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(views, item, 1);
        views.get(0).performClick();
        return shadowOf(page).getNextStartedActivityForResult();
    }

    @Test
    public void fileChooserSheetHandsResultsBack() {
        choose(0, "拍照");
        ShadowActivity.PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
        // Picking the camera without permission triggers a request, and denying it (-1) delivers
        // null to the callback.
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{-1});
        assertNull(got);
        shadowOf(page.getApplication()).grantPermissions("android.permission.CAMERA");
        // Once the permission is granted, the camera starts with request code 10000, and an OK
        // result (-1) delivers the camera file as a file URI.
        IntentForResult r = choose(0, "拍照");
        assertEquals(10000, r.requestCode);
        shadowOf(page).receiveResult(r.intent, -1, null);
        assertArrayEquals(new Uri[]{Uri.fromFile(chrome.mCameraFile)}, (Uri[]) got);
        // Single mode caps gallery picks at 1 and multiple mode at 9; picked paths come back as
        // file URIs in their original order.
        assertEquals(1, choose(0, "从相册中选择").intent.getIntExtra("max_select_count", 0));
        r = choose(WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE, "从相册中选择");
        assertEquals(9, r.intent.getIntExtra("max_select_count", 0));
        shadowOf(page).receiveResult(r.intent, -1, new Intent().putStringArrayListExtra("select_result",
                new ArrayList<>(Arrays.asList("/p/a.jpg", "/p/b.mp4"))));
        assertEquals(Uri.parse("file:///p/b.mp4"), ((Uri[]) got)[1]);
        // Cancel delivers null.
        choose(0, "取消");
        assertNull(got);
    }

    @Test
    public void resultCodeBranches() {
        Uri content = Uri.parse("content://media/external/images/media/7");
        shadowOf(page.getContentResolver()).registerInputStream(content, new ByteArrayInputStream("jpg".getBytes()));
        chrome.mFilePathCallback = v -> got = v;
        // A content URI returned for request 1 comes back as a URI for a local file holding the 3
        // registered bytes.
        page.onActivityResult(1, -1, new Intent().setData(content));
        assertEquals(3, new File(((Uri) got).getPath()).length());
        // With the camera file cleared, even an OK camera result delivers null; every listed code
        // pair with no data must deliver null and clear the callback.
        chrome.mCameraFile = null;
        for (int[] c : new int[][]{{1, 0}, {2, 0}, {10000, 0}, {10000, -1}}) {
            chrome.mFilePathCallbacks = v -> got = v;
            got = "none";
            page.onActivityResult(c[0], c[1], null);
            assertNull(got);
            assertNull(chrome.mFilePathCallbacks);
        }
    }

    @Test
    public void geolocationPromptAsksTheUser() {
        // Pressing the positive button grants the location request.
        chrome.onGeolocationPermissionsShowPrompt("http://a", (origin, allow, retain) -> got = allow);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(true, got);
    }

    @Test
    public void backWalksHistoryThenCloses() {
        web.pushEntryToHistory("http://a/1");
        web.pushEntryToHistory("http://a/2");
        // The back icon steps back one history entry, and once no earlier entry remains, back
        // finishes the page.
        page.findViewById(ivBack).performClick();
        assertEquals("http://a/1|null", text(page, tvTitle));
        assertFalse(page.isFinishing());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void wxpayResultRefreshesPage() {
        // Only a successful pay event makes the page run refreshMoney.
        EventBus.getDefault().post(new WxpayEvent(false));
        assertNull(web.getLastEvaluatedJavascript());
        EventBus.getDefault().post(new WxpayEvent(true));
        assertEquals("javascript:refreshMoney()", web.getLastEvaluatedJavascript());
    }

    @Test
    public void commentBoxOpensFromPageAndBackHidesIt() {
        ((JSHook) web.getJavascriptInterface("android")).showInput("回复 张三");
        ShadowLooper.idleMainLooper();
        View box = page.findViewById(rlInput);
        assertEquals(View.VISIBLE, box.getVisibility());
        assertEquals("|回复 张三", text(page, emojicon_edit_text));
        // Back hides the open box instead of finishing the page.
        page.onBackPressed();
        assertEquals(View.GONE, box.getVisibility());
        assertFalse(page.isFinishing());
    }

    @Test
    public void groupPageShowsGroupAndOpensNotifications() throws Exception {
        // GroupInfoActivity loads group g301, and its notice row opens AppServiceActivity with
        // classId=g301 at the end of the URL.
        GroupInfoActivity group = Robolectric.buildActivity(GroupInfoActivity.class,
                new Intent().putExtra("groupId", "g301")).setup().get();
        TestSupport.waitFor(() -> text(group, tv_group_name).equals("三年级1班家长群|null"));
        group.findViewById(tv_group_notice).performClick();
        Intent next = shadowOf(group).getNextStartedActivity();
        assertEquals(AppServiceActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("openUrl").endsWith("classId=g301"));
    }
}
