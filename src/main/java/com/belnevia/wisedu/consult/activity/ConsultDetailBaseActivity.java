/*
 * Shows the detail page of one news item and picks at run time between a video layout, a web page
 * and rich text. initData checks the network, reads the id and url from the intent or from a view
 * link, then asks the fresh presenter for the detail. The presenter's answer arrives in
 * showFreshDetail, which inflates the matching view stubs, fills them and hides the wave progress
 * view. The video case also sets up the player, a recommended list filled by the video presenter,
 * and an orientation listener that moves between portrait and landscape fullscreen. Lifecycle
 * methods pause and resume a playing video, release players when the page is left, and stop the
 * orientation listener.
 */
package com.belnevia.wisedu.consult.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;

import com.kf5.sdk.system.utils.ToastUtil;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.module.basis.ui.view.widget.WaveProgressUtil;
import com.module.basis.ui.view.widget.WaveProgressView;
import com.module.basis.util.net.NetWorkUtil;
import com.module.basis.util.string.StringUtil;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.sdk.utils.ListUtils;
import com.belnevia.sdk.utils.StringUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.activity.adatper.recyclerview.RecommendAdapter;
import com.belnevia.wisedu.campus.mvp.model.bean.FreshItem;
import com.belnevia.wisedu.campus.mvp.model.bean.FreshResource;
import com.belnevia.wisedu.consult.video.ConsultVideoContract;
import com.belnevia.wisedu.consult.video.ConsultVideoPresenter;
import com.belnevia.wisedu.consult.video.JZCustomVideoPlayer;
import com.belnevia.wisedu.plus.base.MvpActivity;
import com.belnevia.wisedu.plus.utils.ShareUtils;
import com.belnevia.wisedu.plus.widget.TitleBar;
import com.belnevia.wisedu.user.classmate.FreshContract;
import com.belnevia.wisedu.user.classmate.FreshPresenter;
import com.belnevia.wisedu.user.utils.Goto;
import com.belnevia.wisedu.user.utils.InfoSpUtil;
import com.belnevia.wisedu.utils.TwinklingRefreshWrapper;
import com.belnevia.wisedu.widget.DividerDecoration;
import com.belnevia.wisedu.widget.recyclerview.MultiItemTypeAdapter;
import com.ixsalio.http.model.AccountBean;
import com.ixsalio.http.model.ConsultDetailBean;
import com.ixsalio.http.rxjava.RetrofitManage;
import com.ixsalio.http.rxjava.TransformUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

@SuppressLint("Registered")
public class ConsultDetailBaseActivity extends MvpActivity implements View.OnClickListener,
        ConsultDetailContract.View, FreshContract.View, ConsultVideoContract.View {
    /**
     * Intent extra keys read in getIntentData; URL is also the name of the query parameter read
     * from a view link.
     */
    public static String URL = "url";
    public static final String FRESH_ID = "fresh_id";
    public static final String CONTENT = "content";
    public static final String OPT_ID = "opt_id";
    /**
     * Id of the news item; when it is null, initData sends no detail or read-count request.
     */
    protected String freshId;
    protected String url;
    /**
     * Set in showFreshDetail from whether the detail has a video address; doShareBtn uses it to
     * decide which share controls to show.
     */
    protected boolean isVideo;
    protected ConsultDetailBean freshItem;
    protected FreshPresenter freshPresenter;
    protected String optId;

    protected RelativeLayout contentIsEmpty;
    /**
     * True only between an onStop that paused a playing video and the next onResume.
     */
    protected boolean isOnPause;
    protected WebView webView;
    protected LinearLayoutManager layoutManager;
    protected RecommendAdapter recommendAdapter;
    protected TextView tvRichText;
    /**
     * The data part of freshItem, kept for the video setup and the choice of URL in
     * showFreshDetail.
     */
    private ConsultDetailBean.DataBean reference;
    /**
     * Backing list of recommendAdapter, created in initConsultVideo and filled by
     * showConsultVideoList.
     */
    protected List<FreshItem> recommendList;


    protected TitleBar commonTitleLayout;
    protected TextView shareTip;
    protected ImageView wechatCircle, qzoneRoom;
    protected ImageView consultVideoBack;
    protected TextView consultTitle;
    protected TextView consultVideoOrigin;
    protected TextView consultVideoAuthor;
    protected RelativeLayout relativeShare;
    protected TwinklingRefreshLayout refreshLayout;
    protected RecyclerView consultList;
    protected ConsultVideoPresenter videoPresenter;
    protected JZCustomVideoPlayer jzVideoPlayerStandard;
    protected OrientationEventListener orientationEventListener;
    protected TwinklingRefreshWrapper wrapper;
    public static boolean isCanShare = true;

    /**
     * Looks up the empty-content layout; it sets no other field.
     */
    public void getView() {
        contentIsEmpty = (RelativeLayout) findViewById(R.id.consult_content);
    }


    protected void getIntentData() {
        //数据传递可能有两种方式：1.intent传递过来，2.通过网页链接的方式传递过来
        Intent intent = getIntent();
        String action = intent.getAction();
        // A view intent that carries data is a page opened from a link: a web view is set up and
        // loaded with the link's url parameter, and the method returns early. On that path freshId
        // is left as it was, so initData sends no detail request for it.
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = intent.getData();
            //通过网页链接的方式进入的
            if (uri != null) {
                //转载贴
                ViewStub stubContent = (ViewStub) findViewById(R.id.detail_content_stub);
                // findViewById returns null once a ViewStub has been inflated, because the stub
                // replaces itself, so this check stops a second inflate. The same pattern is used
                // for every stub below.
                if (stubContent != null) {
                    stubContent.inflate();
                }

                webView = (WebView) findViewById(R.id.consult_web_view);
                initWebview();
                url = uri.getQueryParameter("url");
                loadUrlFromLink();
                closeWaveProgress();
                return;
            }
        }
        if (intent != null) {
            freshId = intent.getStringExtra(FRESH_ID);
            url = intent.getStringExtra(URL);
            optId = intent.getStringExtra(OPT_ID);
        }
    }

    /**
     * Has no body here; getIntentData calls it after url has been read from the link.
     */
    protected void loadUrlFromLink() {
    }

    // 初始化进度条控件
    @Override
    protected void initWaveProgress() {
        // waveView, progressView and progressUtil are fields declared outside this file;
        // closeWaveProgress needs this method to have run first.
        waveView = findViewById(R.id.wave_view);
        progressView = (WaveProgressView) findViewById(R.id.wpv);
        progressUtil = new WaveProgressUtil();
        progressUtil.initWaveView(progressView);
    }

    /*
     * 隐藏进度条
     * */
    protected void closeWaveProgress() {
        // Hides the progress container and then calls setProgress on the util.
        waveView.setVisibility(View.GONE);
        progressUtil.setProgress();
    }

    /**
     * Runs the entry sequence for the page.
     */
    protected void initData() {
        boolean dataConnected = NetWorkUtil.checkNetworkStatus();
        // With no network, the progress view is hidden, the no-network stub is shown, and no
        // presenter is created, so no detail callback follows.
        if (!dataConnected) {
            ToastUtil.showToast(this, "当前无网络");
            //隐藏进度条
            closeWaveProgress();

            ViewStub noNet = (ViewStub) findViewById(R.id.noNet);
            if (noNet != null) {
                noNet.inflate();
            }
            return;
        } else {
            // The presenter has to exist before getIntentData and the detail request, because the
            // result comes back through showFreshDetail on this view.
            freshPresenter = new FreshPresenter(this);
            getIntentData();
            if (freshId != null) {
                // The detail and read-count requests are sent only for a known freshId. The
                // read count's result and errors are ignored.
                freshPresenter.getFreshDetail(freshId);
                RetrofitManage.getInstance().accountReadNum(freshId).compose(TransformUtils.defaultSchedulers()).subscribe(new Subscriber<AccountBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(AccountBean accountBean) {
                    }
                });
            }
        }
    }


    //加载链接
    protected void loadUrl() {
    }

    //点击举报吐槽
    protected void comment() {
    }

    /**
     * Needs the views for its branch to be looked up first: the share tip and the two share icons
     * come from initConsultVideo, and the title bar is assigned just before each non-video call.
     */
    private void doShareBtn() {
        if (isVideo) {
            shareTip.setVisibility(View.VISIBLE);
            wechatCircle.setVisibility(View.VISIBLE);
            qzoneRoom.setVisibility(View.VISIBLE);
        } else {
            commonTitleLayout.setRightActionShow(true);
        }
    }


    @Override
    public void showFreshDetail(ConsultDetailBean result, String msg) {
        if (result != null) {
            freshItem = result;
            reference = freshItem.getData();
            // A non-empty video address picks the video layout; any other detail falls through to
            // one of the three web or text branches below.
            isVideo = StringUtil.isNotEmpty(reference.getVideoAddress());
            //视频新闻Stub
            if (isVideo) {
                ViewStub viewStub = (ViewStub) findViewById(R.id.video_header_stub);
                if (viewStub != null) {
                    viewStub.inflate();
                }

                ViewStub videoContentStub = (ViewStub) findViewById(R.id.video_content_stub);
                if (videoContentStub != null) {
                    // The video content stub is inflated but hidden right away.
                    videoContentStub.inflate().setVisibility(View.GONE);
                }

                // Pads the top of the video layout by the system status bar height dimension. Any
                // exception is caught and ignored, which leaves the padding as it was.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    try {
                        int resIdStatusBar = getResources().getIdentifier("status_bar_height", "dimen", "android");
                        int statusBarHeightId = 24;
                        if (resIdStatusBar > 0) {
                            statusBarHeightId = resIdStatusBar;
                        }
                        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.rl_consult_video);
                        relativeLayout.setPadding(0, UIUtils.getDimens(statusBarHeightId), 0, 0);
                    } catch (Exception e) {
                    }
                }

                //视频新闻的初始化
                initConsultVideo();
                doShareBtn();
                // An empty title is passed to the player as an empty string.
                jzVideoPlayerStandard.setUp(reference.getVideoAddress(), 0, TextUtils.isEmpty(reference.getTitle()) ? "" : reference.getTitle());
                jzVideoPlayerStandard.duration.setText("" + reference.getVideoDuration());
                consultTitle.setText("" + reference.getTitle());
                consultVideoOrigin.setText(reference.getReadCount() + "阅读");
                if (!TextUtils.isEmpty(reference.getOriginalAuthor())) {
                    consultVideoAuthor.setText("" + reference.getOriginalAuthor());
                }

                //延迟自动播放，并设置视频全屏旋转
                UIUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        jzVideoPlayerStandard.startButton.performClick();
                    }
                }, 500);
                // A repeated detail callback replaces the listener, so the earlier one stops.
                if (orientationEventListener != null) {
                    orientationEventListener.disable();
                }
                // Rotation handling. It does nothing when system auto-rotate reads as off (0) or
                // the angle is unknown. It acts only while the player is playing or in its normal
                // state.
                orientationEventListener = new OrientationEventListener(this) {
                    @Override
                    public void onOrientationChanged(int rotation) {
                        // 获取自动旋转是否打开
                        int mode = getRotationStatus();
                        if (mode == 0) {
                            return;
                        }
                        // 如果值为-1 ，则无法判断角度
                        if (rotation == OrientationEventListener.ORIENTATION_UNKNOWN) {
                            return;
                        }
                        if (jzVideoPlayerStandard != null && (jzVideoPlayerStandard.currentState == JZVideoPlayer.CURRENT_STATE_PLAYING || jzVideoPlayerStandard.currentState == JZVideoPlayer.CURRENT_STATE_NORMAL)) {
                            if (jzVideoPlayerStandard.currentState == JZVideoPlayer.CURRENT_STATE_PAUSE) {
                                return;
                            }
                            // 根据角度切换屏幕信息
                            if (rotation < 340 && rotation > 10) {
                                if (rotation >= 260 && rotation <= 280) {// 左
                                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                                    if (JZVideoPlayerManager.getCurrentJzvd() != null) {
                                        JZVideoPlayerManager.getCurrentJzvd().autoFullscreen(1);
                                    }
                                } else if (rotation >= 70 && rotation <= 90) {//右
                                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                                    if (JZVideoPlayerManager.getCurrentJzvd() != null) {
                                        JZVideoPlayerManager.getCurrentJzvd().autoFullscreen(1);
                                    }
                                }
                            } else {
                                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                if (JZVideoPlayerManager.getCurrentJzvd() != null) {
                                    JZVideoPlayerManager.getCurrentJzvd().autoQuitFullscreen();
                                }
                            }
                        }
                    }
                };
                // The listener is enabled only when the device can report orientation.
                if (orientationEventListener != null && orientationEventListener.canDetectOrientation()) {
                    orientationEventListener.enable();
                }

                //隐藏进度条
                closeWaveProgress();
            } else if (!isVideo && StringUtils.isEmpty(result.getData().getContent()) && StringUtils.isEmpty(result.getData().getPdfUrl())) {//原创W，原创H5新闻
                ViewStub detailViewStub = (ViewStub) findViewById(R.id.detail_header_stub);
                if (detailViewStub != null) {
                    detailViewStub.inflate();
                }
                commonTitleLayout = (TitleBar) findViewById(R.id.common_title_layout);
                commonTitleLayout.setOnClickListener(this);
                // The share action does nothing until a detail has been stored in freshItem.
                commonTitleLayout.setRightActionClickListener(new TitleBar.RightActionClickListener() {
                    @Override
                    public void onClick(View v) {
                        //分享处理
                        if (freshItem != null) {
                            ShareUtils.share(ConsultDetailBaseActivity.this, freshItem, false);
                        }
                    }
                });
                doShareBtn();
                ViewStub contentStub = (ViewStub) findViewById(R.id.detail_content_stub);
                if (contentStub != null) {
                    contentStub.inflate();
                }

                webView = (WebView) findViewById(R.id.consult_web_view);
                initWebview();
                // The local article URL is preferred, and the original URL is used when the local
                // one is empty. For example, an empty local URL with the original set to "a" gives
                // url "a".
                url = (String) (TextUtils.isEmpty((String) reference.getArticleLcalUrl()) ? reference.getArticleOriginalUrl() : reference.getArticleLcalUrl());
                loadUrl();
            } else if (!isVideo && !StringUtils.isEmpty(result.getData().getContent()) && StringUtils.isEmpty(result.getData().getPdfUrl())) {//原创C，原创富文本新闻
                ViewStub detailViewStub = (ViewStub) findViewById(R.id.detail_header_stub);
                if (detailViewStub != null) {
                    detailViewStub.inflate();
                }
                commonTitleLayout = (TitleBar) findViewById(R.id.common_title_layout);
                commonTitleLayout.setOnClickListener(this);
                commonTitleLayout.setRightActionClickListener(new TitleBar.RightActionClickListener() {
                    @Override
                    public void onClick(View v) {
                        //分享处理
                        if (freshItem != null) {
                            ShareUtils.share(ConsultDetailBaseActivity.this, freshItem, false);
                        }
                    }
                });
                doShareBtn();
                if (!TextUtils.isEmpty(result.getData().getContent())) {
                    ViewStub contentStub = (ViewStub) findViewById(R.id.rich_text_stub);
                    if (contentStub != null) {
                        contentStub.inflate();
                    }
                    tvRichText = (TextView) findViewById(R.id.consult_rich_text);
                    loadRichText(result.getData().getContent());
                }

            } else if (!isVideo && !StringUtils.isEmpty(result.getData().getPdfUrl())) {
                ViewStub detailViewStub = (ViewStub) findViewById(R.id.detail_header_stub);
                if (detailViewStub != null) {
                    detailViewStub.inflate();
                }
                commonTitleLayout = (TitleBar) findViewById(R.id.common_title_layout);
                commonTitleLayout.setOnClickListener(this);
                commonTitleLayout.setRightActionClickListener(new TitleBar.RightActionClickListener() {
                    @Override
                    public void onClick(View v) {
                        //分享处理
                        if (freshItem != null) {
                            ShareUtils.share(ConsultDetailBaseActivity.this, freshItem, false);
                        }
                    }
                });
                doShareBtn();
                if (!TextUtils.isEmpty(result.getData().getContent())) {
                    ViewStub contentStub = (ViewStub) findViewById(R.id.rich_text_stub);
                    if (contentStub != null) {
                        contentStub.inflate();
                    }
                    tvRichText = (TextView) findViewById(R.id.consult_rich_text);
                    loadRichText(result.getData().getContent());
                }
                ViewStub contentStub = (ViewStub) findViewById(R.id.detail_content_stub);
                if (contentStub != null) {
                    contentStub.inflate();
                }
                webView = (WebView) findViewById(R.id.consult_web_view);
                initWebview();
                url = result.getData().getPdfUrl();
                loadUrl();
            }
            /*
            * 隐藏进度条
            * */
            closeWaveProgress();

        } else {
            // A null result leaves the page without content views and only shows a warning.
            alertWarn("新闻数据为空");
        }
    }


    protected void loadContent(String content) {
    }


    /**
     * Has no body here; showFreshDetail passes it the detail content after tvRichText has been
     * looked up.
     */
    protected void loadRichText(String content) {

    }

    /**
     * Returns 0 when no title bar was looked up, which is the case in the video layout.
     */
    protected int getTitleBarHeight() {
        if (commonTitleLayout != null) {
            return commonTitleLayout.getHeight();
        }
        return 0;
    }


    @Override
    public void showCollect(String toogle) {

    }

    @Override
    public void showTopResult(String result) {
    }

    /**
     * An empty or null list leaves the current recommendations unchanged. Otherwise the list is
     * replaced with no more than 3 items: 5 results keep the first 3, and 2 results keep both. The
     * list and adapter exist because initConsultVideo creates them before it sends the request
     * that leads here.
     */
    @Override
    public void showConsultVideoList(List<FreshItem> datas) {
        if (!ListUtils.isEmpty(datas)) {
            recommendList.clear();
            if (datas.size() >= 4) {
                datas = datas.subList(0, 3);
            }
            recommendList.addAll(datas);
            recommendAdapter.notifyDataSetChanged();
        }
    }

    //视频新闻初始化
    private void initConsultVideo() {
        // Called only from the video branch of showFreshDetail, after the video stubs have been
        // inflated, because every view looked up here lives in those stubs.
        consultVideoBack = (ImageView) findViewById(R.id.consult_video_back);
        consultVideoBack.setOnClickListener(this);

        jzVideoPlayerStandard = (JZCustomVideoPlayer) findViewById(R.id.video_player);

        //init video title
        consultTitle = (TextView) findViewById(R.id.consult_video_title);

        //init share
        relativeShare = (RelativeLayout) findViewById(R.id.relative_share);
        consultVideoOrigin = (TextView) findViewById(R.id.consult_video_origin);
        consultVideoAuthor = (TextView) findViewById(R.id.consult_video_author);
        shareTip = (TextView) findViewById(R.id.consult_video_tip);
        wechatCircle = (ImageView) findViewById(R.id.wechat_circle);
        wechatCircle.setOnClickListener(this);
        qzoneRoom = (ImageView) findViewById(R.id.qzone_room);
        qzoneRoom.setOnClickListener(this);

        //init recyclerview
        consultList = (RecyclerView) findViewById(R.id.recommend_video_list);
        consultList.setNestedScrollingEnabled(false);
        layoutManager = new LinearLayoutManager(this);
        consultList.addItemDecoration(new DividerDecoration());
        consultList.setLayoutManager(layoutManager);
        recommendList = new ArrayList<>();
        recommendAdapter = new RecommendAdapter(this, recommendList, false, consultList);
        recommendAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Guards against a position that is outside the current list.
                if (position < 0 || position >= recommendList.size()) {
                    return;
                }
                FreshItem item = recommendList.get(position);
                if (item != null) {
                    FreshResource reference = item.reference;
                    if (reference != null) {
                        // Opens another detail page with the item's local URL and id. The local
                        // read count goes up only when putBoolean for that id returns true.
                        Goto.gotoConsultDetailActivity(ConsultDetailBaseActivity.this, reference.localUrl, item.freshId);
                        if (InfoSpUtil.putBoolean(item.freshId, true)) {
                            item.readNum++;
                        }
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        consultList.setAdapter(recommendAdapter);

        videoPresenter = new ConsultVideoPresenter(this);

        // Recommendations are requested only for a non-empty freshId.
        if (!TextUtils.isEmpty(freshId)) {
            videoPresenter.getConsultVideoList(freshId);
        }
    }

    @Override
    public void onClick(View view) {
        // A title bar click does nothing. The video back button releases every player before it
        // finishes the page.
        switch (view.getId()) {
            case R.id.common_title_layout:
                break;
            case R.id.consult_video_back:
                if (jzVideoPlayerStandard != null) {
                    JZCustomVideoPlayer.releaseAllVideos();
                }
                finish();
                break;
        }
    }

    /**
     * Has no body here; each web branch calls it after looking up webView and before loading a
     * URL.
     */
    protected void initWebview() {
    }


    /**
     * Reads the system auto-rotate setting. Any exception leaves the result at 0, so an unreadable
     * setting counts as auto-rotate off.
     */
    protected int getRotationStatus() {
        int mode = 0;
        try {
            mode = Settings.System.getInt(UIUtils.getContext().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mode;
    }

    @Override
    public void onBackPressed() {
        // Players are released only when a video layout was built.
        if (jzVideoPlayerStandard != null) {
            JZCustomVideoPlayer.releaseAllVideos();
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        // On return, a player that onStop paused is put back into the playing state before the
        // framework resume runs.
        if (isOnPause) {
            isOnPause = false;
            // jzVideoPlayerStandard is not null here, because onStop sets isOnPause to true only
            // when the player exists.
            jzVideoPlayerStandard.onStatePlaying();
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        // A playing video is paused whenever the activity is no longer visible; one that the user
        // paused or that never started keeps its state.
        isOnPause = jzVideoPlayerStandard != null && jzVideoPlayerStandard.currentState == JZVideoPlayer.CURRENT_STATE_PLAYING;
        if (isOnPause) {
            jzVideoPlayerStandard.onStatePause();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The orientation listener stops with the page.
        if (orientationEventListener != null) {
            orientationEventListener.disable();
        }
        super.onDestroy();
    }

}
