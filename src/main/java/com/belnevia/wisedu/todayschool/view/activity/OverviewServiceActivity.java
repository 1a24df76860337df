/*
 * Shows a web page, named by the "openUrl" intent extra, inside a WebView, and bridges that page
 * to native features. onCreate runs in a fixed order: read the URL, find the views, set up the
 * wave progress, configure the WebView and its "android" JavaScript bridge, then load the page
 * with a token header taken from the cached cookie. Payment events and soft-keyboard changes are
 * pushed into the page as JavaScript calls. File-chooser and camera results come back through
 * onActivityResult and are delivered to callbacks held by the chrome client. Fullscreen video is
 * shown in an overlay. The back key closes the input bar first, then steps back through web
 * history, then finishes the activity.
 */
package com.belnevia.wisedu.todayschool.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.kf5.sdk.im.utils.AudioManager;
import com.module.basis.ui.view.widget.WaveProgressUtil;
import com.module.basis.ui.view.widget.WaveProgressView;
import com.module.basis.util.log.LogUtil;
import com.module.basis.util.sp.SPCacheUtil;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.manager.CacheFactory;
import com.belnevia.wisedu.plus.base.MvpActivity;
import com.belnevia.wisedu.todayschool.JSHook;
import com.belnevia.wisedu.todayschool.event.WxpayEvent;
import com.belnevia.wisedu.user.utils.CropUtil;
import com.belnevia.wisedu.utils.CookieUtis;
import com.belnevia.wisedu.utils.KeyboardStateObserver;
import com.belnevia.wisedu.utils.MediaUtility;
import com.belnevia.wisedu.utils.OpenFileWebChromeClient;

import hani.momanii.supernova_emoji_library.Actions.EmojIconActions;
import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OverviewServiceActivity extends MvpActivity {
    /**
     * Match-parent params shared by the fullscreen overlay in the decor view and the video view
     * placed inside it.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    private RelativeLayout waveView2;
    private ImageView ivBack;
    private WebView webView;
    private TextView mTitle;
    /**
     * Handed to the chrome client along with mTitle; this class only creates it and passes it on.
     */
    private Map<String, String> titles = new HashMap<>();
    private ArrayList<String> urlList = new ArrayList<>();
    /**
     * Extra HTTP headers for the first page load. It holds at most the single key "token", and
     * stays empty when no token segment is found in the cookie.
     */
    private HashMap<String, String> tokenMap;
    private TextView mMenu;
    private RelativeLayout rootView;
    private RelativeLayout rlInput;
    private ImageView emojiButton;
    private ImageView submitButton;
    private EmojiconEditText emojiconEditText;
    private EmojIconActions emojIcon;
    /**
     * Fullscreen video state: xCustomView is non-null exactly while an overlay is showing, and
     * callback is what must be told when it goes away.
     */
    private FullscreenHolder fullscreenContainer;
    private WebChromeClient.CustomViewCallback callback;
    private View xCustomView;
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /**
     * Starts as the intent extra and may be extended with a query string in initIntent before
     * initData loads it.
     */
    private String openUrl;

    private OpenFileWebChromeClient mOpenFileWebChromeClient;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initIntent must set openUrl before initData loads it, and initView
        // must find webView before initSetting configures it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_overview_service);
        initIntent();
        initView();
        initWaveProgress();
        initSetting();
        initData();

    }

    @Override
    protected void initWaveProgress() {
        waveView2 = findViewById(R.id.wave1);
        // progressView and progressUtil are not declared in this class, so they are inherited
        // fields set here.
        progressView = findViewById(R.id.wpv);
        progressUtil = new WaveProgressUtil();
        progressUtil.initWaveView(progressView);
    }

    public void setWaveProgress(int progress) {
        progressUtil.setProgress(progress);
    }

    public void closeWaveProgress() {
        // Hides the whole wave1 container, not only the progress view inside it.
        if (waveView2 != null) waveView2.setVisibility(View.GONE);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void initIntent() {
        openUrl = getIntent().getStringExtra("openUrl");
        // Example: a URL containing "school-webview" with no cached school id gets "?schId=100075"
        // appended, because 100075 is the default passed to loadSpCache.
        if (openUrl != null && openUrl.contains("school-webview")) {
            Integer schId = CacheFactory.loadSpCache("school_id", int.class, 100075);
            openUrl = openUrl + "?schId=" + schId;
        }
    }

    @Override
    protected boolean isNeedEventBus() {
        // Returns true to the base class's EventBus switch, which the @Subscribe handler below
        // relies on to receive WxpayEvent.
        return true;
    }

    /**
     * 支付结果的监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onWxpayEvent(WxpayEvent event) {
        // Only a successful payment asks the page to refresh its balance, and the page must define
        // refreshMoney for the call to do anything.
        if (event.isPay()) {
            // Devices before KitKat lack evaluateJavascript, so they use the older "javascript:"
            // URL form instead.
            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                webView.loadUrl("javascript:refreshMoney()");
            } else {
                // The callback is empty because the script's return value is not needed.
                webView.evaluateJavascript("javascript:refreshMoney()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });
            }
        }
    }

    private void getTaskUrl(boolean isParent) {
        if (isParent) {
            String studentId = CacheFactory.loadSpCache("student_id", String.class, null);
            if (studentId != null) {
                openUrl = openUrl + "?stu_id=" + studentId;
            }
        } else {
            Integer schl = CacheFactory.loadSpCache("school_id", int.class, 100075);
            String teacher = CacheFactory.loadSpCache("teacher_id", String.class, null);
            if (schl != 0 && teacher != null) {
                openUrl = openUrl + "?schId=" + schl + "&teachId=" + teacher;
            }

        }
    }

    private void getLiveUrl() {
        int sch = CacheFactory.loadSpCache("school_id", int.class, 100075);
        if (sch != -1) {
            openUrl = openUrl + "?id=" + sch;
        }
    }

    private void initView() {
        ivBack = findViewById(R.id.ivBack);
        webView = findViewById(R.id.wv_scroll);
        mTitle = findViewById(R.id.tvTitle);
        mMenu = findViewById(R.id.tv_menu);
        rootView = findViewById(R.id.rootView);
        rlInput = findViewById(R.id.rlInput);
        emojiconEditText = findViewById(R.id.emojicon_edit_text);
        // Forwards keyboard visibility to the page through the JS functions onKeyboardShow and
        // onKeyboardHide, which the loaded page has to provide.
        KeyboardStateObserver.getKeyboardStateObserver(this).setKeyboardVisibilityListener(
                new KeyboardStateObserver.OnKeyboardVisibilityListener() {
                    @Override
                    public void onKeyboardShow() {
                        webView.loadUrl("javascript:onKeyboardShow()");
                    }

                    @Override
                    public void onKeyboardHide() {
                        webView.loadUrl("javascript:onKeyboardHide()");
                    }
                });
    }

    private void initSetting() {
        try {
            // If the constructor throws, the error is logged and locationClient stays null, so the
            // assistant-location step below is skipped.
            locationClient = new AMapLocationClient(getApplicationContext());
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
        if (locationClient != null) {
            // Hands the WebView to the AMap client for its assistant location.
            locationClient.startAssistantLocation(webView);
        }
        // This chrome client also owns the file-chooser callbacks and camera file that
        // onActivityResult reads later, so it is kept in a field as well as installed.
        mOpenFileWebChromeClient = new CustomWebViewChromeClient(this, mTitle, titles);
        webView.setWebChromeClient(mOpenFileWebChromeClient);

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            // Blocks HTTP subresources on HTTPS pages.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Wide viewport together with overview mode makes the page lay out at device width, fully
        // zoomed out.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);//设置缓存
        webSettings.setLoadsImagesAutomatically(true);
        // A fixed 100 percent text zoom keeps the system font-size setting from rescaling page
        // text.
        webSettings.setTextZoom(100);
        webSettings.setDefaultTextEncodingName("utf-8");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Exposes JSHook to page scripts as window.android. On API 17 and above, only methods
            // marked @JavascriptInterface can be reached.
            webView.addJavascriptInterface(new JSHook(this, webView), "android");
        }
    }

    private void initData() {
        tokenMap = new HashMap<>();
        String cookie = SPCacheUtil.getString("cookie", null);
        if (!TextUtils.isEmpty(cookie)) {
            // The cookie string is split on ";". Every segment containing "token" overwrites the
            // same map entry, so the last such segment wins.
            String[] splitS = cookie.split(";");
            for (int i = 0; i < splitS.length; i++) {
                String split = splitS[i];
                if (split.contains("token")) {
                    // Drops the first seven characters. Example: a segment " token=abc" that
                    // follows a "; " separator gives "abc".
                    String token = split.substring(7, split.length());
                    tokenMap.put("token", token);
                }
            }
        }
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar back arrow goes through the same back() priority as the hardware
                // key.
                onBackPressed();
            }
        });

        // With no URL, the WebView gets no client and loads nothing.
        if (openUrl != null) {
            // Cookies are synced before the first request so that it carries the session.
            CookieUtis.synCookies(this, openUrl, webView);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // the default implementation cancels the load
                    super.onReceivedSslError(view, handler, error);
                }

                @Override
                @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    LogUtil.e("路径："+url);
                    // A link to another site opens in the browser, away from this page's "android" bridge.
                    String host = Uri.parse(url).getHost();
                    // Example: if openUrl has host a and the tapped link has host b, the link is
                    // handed to an external ACTION_VIEW activity and true stops this WebView from
                    // loading it. A URL with no host, or with host a, stays in this view.
                    if (host != null && !host.equals(Uri.parse(openUrl).getHost())) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        return true;
                    }
                    view.loadUrl(url);
                    return super.shouldOverrideUrlLoading(view, url);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                }
            });
            // The token, when found, is sent as an HTTP header named "token" on this first request
            // only.
            webView.loadUrl(openUrl,tokenMap);
            LogUtil.e("openUrl:" + openUrl);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == OpenFileWebChromeClient.REQUEST_FILE_PICKER) {
            // With no pending callback there is no page waiting for a result, so nothing is done.
            if (null == mOpenFileWebChromeClient.mFilePathCallback && null == mOpenFileWebChromeClient.mFilePathCallbacks)
                return;
            // On cancel or failure each pending callback gets null and is cleared, which makes the
            // two blocks below skip it.
            if (resultCode != RESULT_OK) {
                // mFilePathCallback takes a single Uri and mFilePathCallbacks takes an array, so
                // each is answered in its own shape.
                if (null != mOpenFileWebChromeClient.mFilePathCallback) {
                    mOpenFileWebChromeClient.mFilePathCallback.onReceiveValue(null);
                    mOpenFileWebChromeClient.mFilePathCallback = null;
                }
                if (null != mOpenFileWebChromeClient.mFilePathCallbacks) {
                    mOpenFileWebChromeClient.mFilePathCallbacks.onReceiveValue(null);
                    mOpenFileWebChromeClient.mFilePathCallbacks = null;
                }
            }
            if (null != mOpenFileWebChromeClient.mFilePathCallback) {
                // A null result covers both a cancelled picker and an intent with no data.
                Uri result = (data == null || resultCode != RESULT_OK) ? null : data.getData();
                if (result != null) {
                    String path = MediaUtility.getPath(getApplicationContext(), result);
                    // The content Uri from the picker is turned into a file path by MediaUtility
                    // and then wrapped as a file Uri.
                    Uri uri = Uri.fromFile(new File(path));
                    mOpenFileWebChromeClient.mFilePathCallback.onReceiveValue(uri);
                } else {
                    mOpenFileWebChromeClient.mFilePathCallback.onReceiveValue(null);
                }
            }
            if (null != mOpenFileWebChromeClient.mFilePathCallbacks) {
                Uri result = (data == null || resultCode != RESULT_OK) ? null : data.getData();
                if (result != null) {
                    String path = MediaUtility.getPath(getApplicationContext(), result);
                    Uri uri = Uri.fromFile(new File(path));
                    mOpenFileWebChromeClient.mFilePathCallbacks.onReceiveValue(new Uri[]{uri});
                } else {
                    mOpenFileWebChromeClient.mFilePathCallbacks.onReceiveValue(null);
                }
            }
            // Both callbacks are cleared so the next chooser request starts from a clean state.
            mOpenFileWebChromeClient.mFilePathCallback = null;
            mOpenFileWebChromeClient.mFilePathCallbacks = null;
        } else if (requestCode == CropUtil.REQUEST_CAMERA) {
            // The camera path only answers the array-style callback, and it uses mCameraFile,
            // which the chrome client filled in before launching the camera.
            if (null != mOpenFileWebChromeClient.mFilePathCallbacks) {
                // Example: resultCode RESULT_OK with a non-null camera file delivers a one-element
                // array holding that file's Uri; otherwise the page receives null.
                if (null != mOpenFileWebChromeClient.mCameraFile && resultCode == RESULT_OK) {
                    Uri uri = Uri.fromFile(mOpenFileWebChromeClient.mCameraFile);
                    mOpenFileWebChromeClient.mFilePathCallbacks.onReceiveValue(new Uri[]{uri});
                } else {
                    mOpenFileWebChromeClient.mFilePathCallbacks.onReceiveValue(null);
                }
            }
            mOpenFileWebChromeClient.mFilePathCallback = null;
            mOpenFileWebChromeClient.mFilePathCallbacks = null;
        } else if (requestCode == OpenFileWebChromeClient.REQUEST_MUTI_FILE_PICKER) {
            if (null == mOpenFileWebChromeClient.mFilePathCallback && null == mOpenFileWebChromeClient.mFilePathCallbacks)
                return;
            if (resultCode != RESULT_OK) {
                if (null != mOpenFileWebChromeClient.mFilePathCallback) {
                    mOpenFileWebChromeClient.mFilePathCallback.onReceiveValue(null);
                    mOpenFileWebChromeClient.mFilePathCallback = null;
                }
                if (null != mOpenFileWebChromeClient.mFilePathCallbacks) {
                    mOpenFileWebChromeClient.mFilePathCallbacks.onReceiveValue(null);
                    mOpenFileWebChromeClient.mFilePathCallbacks = null;
                }
            }
            if (data == null) return; //没选中的话，不继续往下处理了
            // The multi-picker returns plain file paths in the "select_result" string list extra,
            // not content Uris.
            List<String> selectedPicPaths = data.getStringArrayListExtra("select_result");
            if (selectedPicPaths == null || selectedPicPaths.size() == 0) return; //没选中的话，不继续往下处理了
            if (null != mOpenFileWebChromeClient.mFilePathCallbacks) {
                // Builds one file Uri per selected path, keeping the picker's order. Example: two
                // paths give a two-element array.
                Uri[] uris = new Uri[selectedPicPaths.size()];
                for (int i = 0; i < selectedPicPaths.size(); i++) {
                    File f = new File(selectedPicPaths.get(i));
                    Uri u = Uri.fromFile(f);
                    uris[i] = u;
                }
                // Only the array-style callback can take several files, so mFilePathCallback is
                // not answered here.
                mOpenFileWebChromeClient.mFilePathCallbacks.onReceiveValue(uris);
            }
            mOpenFileWebChromeClient.mFilePathCallback = null;
            mOpenFileWebChromeClient.mFilePathCallbacks = null;
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key so the default finish does not run before
            // back() decides.
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        back();
    }

    private void back() {
        // Priority: an open input bar is closed first, then web history is stepped back, and only
        // with no history left does the activity finish.
        if (rlInput.getVisibility() == View.VISIBLE) {
            hideInput();
        } else if (webView.canGoBack()) {
            onWebViewGoBack();
        } else {
            finish();
        }
    }

    private void onWebViewGoBack() {
        webView.goBack();
        // The title is re-read from the back-forward list's current item after stepping back.
        getWebTitle();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared AudioManager instance tied to this screen.
        AudioManager.getInstance("").release();
        if (webView != null) {
            // Cache, history and form data are cleared before destroy, so they do not outlive this
            // activity.
            webView.clearCache(true);
            webView.clearHistory();
            webView.clearFormData();
            webView.destroy();
        }
    }

    /**
     * hideInput runs first and clears any old text. Both steps go through runOnUiThread in call
     * order, so the hide always completes before the show.
     */
    public void showInput(final String toWho) {
        hideInput();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The bar is shown only if it is currently hidden. The keyboard request is posted
                // after the visibility change, so the field is laid out when focus is requested.
                if (rlInput.getVisibility() == View.GONE) {
                    rlInput.setVisibility(View.VISIBLE);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // toWho becomes the hint text of the emoji field.
                            showKeyboard(emojiconEditText, toWho);
                        }
                    }, 0);
                }
            }
        });
    }

    private void hideInput() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rlInput.getVisibility() == View.VISIBLE) {
                    if (rlInput != null) {
                        emojiconEditText.setText("");
                        rlInput.setVisibility(View.GONE);
                        hideKeyboard(emojiconEditText);
                    }
                    if (emojIcon != null) {
                        emojIcon.closeEmojIcon();
                    }
                }
            }
        });
    }

    private void showKeyboard(View view, String toWho) {
        ((EditText) view).setHint(toWho);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The field is made focusable and focused first, because showSoftInput only acts on a
            // view that has focus.
            view.setFocusableInTouchMode(true);
            view.setFocusable(true);
            view.requestFocus();
            // SHOW_FORCED keeps the keyboard up until it is explicitly hidden.
            imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }
    }

    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The field's window token tells the input method which window's keyboard to dismiss.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void getWebTitle() {
        WebBackForwardList copyBackForwardList = webView.copyBackForwardList();
        WebHistoryItem currentItem = copyBackForwardList.getCurrentItem();
        // When the history list has no current item, the title is left unchanged.
        if (currentItem != null) {
            mTitle.setText(currentItem.getTitle());
        }
    }

    private void setStatusBarVisibility(boolean visible) {
        // FLAG_FULLSCREEN is the mask in both cases. Passing 0 clears it and shows the status bar;
        // passing the flag sets it and hides the bar.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Black backing for fullscreen video. It returns true for every touch, so touches never reach
     * the views beneath it.
     */
    static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }

    /**
     * Keeps the title and file-chooser handling of OpenFileWebChromeClient and adds fullscreen
     * video on top of the decor view.
     */
    private class CustomWebViewChromeClient extends OpenFileWebChromeClient {
        public CustomWebViewChromeClient(Activity mContext, TextView mTitle, Map<String, String> titles) {
            super(mContext, mTitle, titles);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // A second request while one overlay is showing is refused by telling its callback at
            // once that it was hidden.
            if (xCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }
            // The overlay is added to the window's decor view so that it covers the toolbar as
            // well as the WebView.
            FrameLayout decorView = (FrameLayout) getWindow().getDecorView();
            fullscreenContainer = new FullscreenHolder(OverviewServiceActivity.this);
            fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
            decorView.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
            setStatusBarVisibility(false);
            // The WebView is made invisible while the overlay is up, and is made visible again in
            // onHideCustomView.
            webView.setVisibility(View.INVISIBLE);
            xCustomView = view;
            OverviewServiceActivity.this.callback = callback;
            super.onShowCustomView(view, callback);

        }

        @Override
        public void onHideCustomView() {
            // Nothing is showing, so there is nothing to tear down.
            if (xCustomView == null) return;
            setStatusBarVisibility(true);

            FrameLayout decorView = (FrameLayout) getWindow().getDecorView();
            // The overlay is removed and dropped before the page is told, so a new
            // onShowCustomView can build a fresh holder.
            decorView.removeView(fullscreenContainer);
            fullscreenContainer = null;
            xCustomView.setVisibility(View.GONE);

            // Hide the custom view.

            // Show the content view.
            if (OverviewServiceActivity.this.callback != null) {
                // Notifying the stored callback lets the page leave its fullscreen state.
                OverviewServiceActivity.this.callback.onCustomViewHidden();
            }

            // Clearing xCustomView re-arms the check in onShowCustomView, so the next video can
            // enter fullscreen.
            xCustomView = null;
            webView.setVisibility(View.VISIBLE);
            super.onHideCustomView();
        }

    }
}
