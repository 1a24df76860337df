/*
 * Shows a course video's detail screen. It reads the course, chapter, section and grade from the
 * launching intent and asks the presenter for the video detail. When the detail arrives, it fills
 * the cover, title and learner count, a horizontal list of related courses, and three tab pages.
 * Pressing play on a free video requests a play credential directly; otherwise it first reloads
 * the user's info to check membership, and a non-empty credential opens the player. When the
 * player closes, the learn time is sent to the presenter, and onInsertLearnTime requests the
 * detail again with the shared course, chapter, section, grade and level fields.
 */
package com.ixsalio.zzxx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.ixsalio.http.base.BaseMvpActivity;
import com.ixsalio.zzxx.R;
import com.ixsalio.zzxx.adapter.AboutCourseAdapter;
import com.ixsalio.zzxx.adapter.CourseDetailPageAdapter;
import com.ixsalio.zzxx.fragment.CatalogueFragment;
import com.ixsalio.zzxx.fragment.CommentFragment;
import com.ixsalio.zzxx.fragment.DetailFragment;
import com.ixsalio.zzxx.mvp.contract.CourseDetailContract;
import com.ixsalio.zzxx.mvp.presenter.CourseDetailPresenter;
import com.ixsalio.zzxx.util.DialogUtil;
import com.ixsalio.zzxx.util.JumpUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zzxx.bean.CloseVideoPlayEvent;
import zzxx.bean.CourseCollectionBean;
import zzxx.bean.CourseItemPage;
import zzxx.bean.PlayAuthBean;
import zzxx.bean.VideoDetailBean;
import zzxx.db.bean.UserInfoBean;
import zzxx.db.dao.CheckGradeDao;
import zzxx.db.dao.UserInfoDao;

/**
 * View side of the detail contract; mPresenter comes from createPresenter, and the activity itself
 * handles clicks on the back and play buttons.
 */
public class CourseDetailActivity extends BaseMvpActivity<CourseDetailPresenter> implements CourseDetailContract.View, View.OnClickListener {
    private RecyclerView rvAbout;
    private SlidingTabLayout slidingTabLayout;
    private ViewPager view_pager;
    private VideoDetailBean courseDetailBean;
    private ImageView ivCourseCover;
    private TextView tvCourseName;
    private TextView tvLearnNum;
    /**
     * Request parameters reused by every detail request; chapterId and sectionId of 0 stand for no
     * chapter or section.
     */
    private int courseId;
    private int levelId;
    private int chapterId;
    private int sectionId;
    private TextView tvAboutTitle;
    private UserInfoBean currentUserInfo;
    private CommentFragment commentFragment;
    /**
     * Stays null until a detail with its detail part arrives; coursecollection sends nothing while
     * it is null.
     */
    private Integer videoId;
    private Integer collectionStatus;
    private VideoDetailBean.AboutListBean aboutListBean;
    /**
     * False until a detail loads, so a play click before that goes through the login and
     * membership path.
     */
    private boolean isFree;
    private Integer pressId;
    private String gradeId;
    /**
     * -1 means no detail has loaded yet; the back button returns the count to the caller only once
     * it has changed.
     */
    private int clickCount = -1;

    @Override
    protected void initView() {
        super.initView();
        ImageView ivBack = findViewById(R.id.bt_back);
        ivBack.setOnClickListener(this);
        //播放按钮
        ImageView iv_play = findViewById(R.id.iv_play);
        iv_play.setOnClickListener(this);
        slidingTabLayout = findViewById(R.id.sl_tablayout);
        //相关课程
        rvAbout = findViewById(R.id.rv_about);
        tvAboutTitle = findViewById(R.id.tvAboutTitle);
        view_pager = findViewById(R.id.view_pager);
        //封面
        ivCourseCover = findViewById(R.id.iv_course_cover);
        tvCourseName = findViewById(R.id.tv_course_name);
        tvLearnNum = findViewById(R.id.tv_learn_num);
    }

    @Override
    protected void initData() {
        super.initData();
        // A missing "id" extra becomes -1 here, while onNewIntent falls back to 0.
        courseId = getIntent().getIntExtra("id", -1);
        levelId = CheckGradeDao.getInstance().queryleveId();
        currentUserInfo = UserInfoDao.getInstence().getCurrentUserInfo();
        chapterId = getIntent().getIntExtra("chapterId", 0);
        sectionId = getIntent().getIntExtra("sectionId", 0);
        gradeId = getIntent().getStringExtra("gradeId");
        // Zero ids are sent as null; for example, chapterId 0 and sectionId 5 are sent as
        // (courseId, null, 5, gradeId, levelId).
        mPresenter.getVideoDetail(courseId, chapterId == 0 ? null : chapterId, sectionId == 0 ? null : sectionId,gradeId, levelId);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets the getIntent calls below read the new extras instead
        // of the first launch's; levelId keeps its value from initData.
        setIntent(intent);
        if (intent != null) {
            courseId = getIntent().getIntExtra("id", 0);
            chapterId = getIntent().getIntExtra("chapterId", 0);
            sectionId = getIntent().getIntExtra("sectionId", 0);
            gradeId = getIntent().getStringExtra("gradeId");
            mPresenter.getVideoDetail(courseId, chapterId == 0 ? null : chapterId, sectionId == 0 ? null : sectionId,gradeId, levelId);
        }
    }

    @Override
    protected CourseDetailPresenter createPresenter() {
        return new CourseDetailPresenter(this);
    }

    @Override
    public void onAboutCourse(List<VideoDetailBean.AboutListBean> aboutList) {
        //相关课程  视频播放
        if (aboutList.size() == 0)
            return;
        // The layout manager and adapter are rebuilt on every call; an empty list returns early
        // and leaves any earlier adapter in place.
        rvAbout.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        AboutCourseAdapter mCourseAdapter = new AboutCourseAdapter(R.layout.layout_about_course_in_course_item, aboutList, courseId);
        rvAbout.setAdapter(mCourseAdapter);
        mCourseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // This local shadows the field of the same name, which is left unset.
                VideoDetailBean.AboutListBean aboutListBean = aboutList.get(position);
                if (currentUserInfo != null) {
                    // Only one of the three checks can match per click: free items open, non-free
                    // items open for members (isMember 1), and other users get the membership
                    // prompt.
                    if (aboutListBean.isFree()) {
                        //结束当前活动并且跳转
                        JumpUtil.jump2CourseDetailActivity(mContext, CourseDetailActivity.class, aboutListBean.getId(),aboutListBean.getChapterId(),aboutListBean.getSectionId(),gradeId);
                        // Finishing after the jump keeps a single detail screen on the stack for
                        // the new course.
                        finish();
                    }
                    if(!aboutListBean.isFree()&&currentUserInfo.getIsMember()==1){
                        //结束当前活动并且跳转
                        JumpUtil.jump2CourseDetailActivity(mContext, CourseDetailActivity.class, aboutListBean.getId(),aboutListBean.getChapterId(),aboutListBean.getSectionId(),gradeId);
                        finish();
                    }
                    if(!aboutListBean.isFree()&&currentUserInfo.getIsMember()!=1){
                        showMemberPromptDialog();
                    }
                }else {
                    // Logged-out users may only open free items; anything else shows the login
                    // dialog.
                    if (aboutListBean.isFree()) {
                        //结束当前活动并且跳转
                        JumpUtil.jump2CourseDetailActivity(mContext, CourseDetailActivity.class, aboutListBean.getId(),aboutListBean.getChapterId(),aboutListBean.getSectionId(),gradeId);
                        finish();
                    }else {
                        showLoginTipsDialog();
                    }

                }
            }
        });
    }


    @Override
    public void onUserInfo(zzxx.bean.UserInfoBean userInfoBean, boolean isFree) {
        hideLoading();
        // The user is saved and then read back from the DAO, so the checks below use the stored
        // record.
        UserInfoDao.getInstence().saveUserInfo(userInfoBean);//保存用户信息
        zzxx.bean.UserInfoBean.UserBean user = userInfoBean.getUser();
        currentUserInfo = UserInfoDao.getInstence().getCurrentUserInfo();
        // The flag is true on the play-button path, which calls getUserInfo(true); 2 means an
        // expired membership, and 1 still needs the presenter's check before playback.
        if (isFree) {//判断播放按钮（判断会员）
            if (null != currentUserInfo) {
                if (currentUserInfo.getIsMember() == 2) {
                    //过期会员
                    showMemberExpired();
                } else if (currentUserInfo.getIsMember() == 1) {
                    mPresenter.isMember();
                } else {
                    //普通非会员 提示开通会员
                    showMemberPromptDialog();
                }
            } else {
                //未登录
              showLoginTipsDialog();
            }
        }else {
            // On the other path, the response's own user is checked; any non-member reloads the
            // detail through initData, and an expired member (2) also sees the expiry dialog
            // first.
            int isMember = user.getIsMember();
            if (isMember != 1) {
                if (isMember == 2) {
                    //弹出会员已经过期提示框
                    showMemberExpired();
                }
                initData();
            }
        }
    }

    @Override
    public void onVideoDetail(VideoDetailBean courseDetailBean) {
        this.courseDetailBean = courseDetailBean;
        VideoDetailBean.DetailBean detail = courseDetailBean.getDetail();
        // Without a detail part, the fields, pages and views keep the values from any earlier
        // response.
        if (detail == null) {
            setllCollectionShow(false);
            return;
        }
        // Every detail response with its detail part rebuilds the three tab pages and a new pager
        // adapter.
        createDetailAndCataloguePage(courseDetailBean);
        clickCount = detail.getClickCount();
        collectionStatus = detail.getCollectType();
        // videoId and pressId are kept for the collection request and the player jump.
        videoId = detail.getId();
        setllCollectionShow(true);
        pressId = detail.getPressId();
        // isFree decides on the next play click whether the membership check is skipped.
        isFree = detail.isFree();
        //相关课程
        List<VideoDetailBean.AboutListBean> aboutList = courseDetailBean.getAboutList();
        onAboutCourse(aboutList);

        // Kept in a try block so a failure while setting the title does not stop the cover and
        // text below from loading.
        try {
            // For a title "Math", this shows "Math  全部课程", meaning "Math  all courses".
            tvAboutTitle.setText(courseDetailBean.getTitle()+"  全部课程");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If the cover fails to load, the banner1 drawable is shown instead.
        Glide.with(this)
                .load(detail.getCoverUrl()).error(R.drawable.banner1)
                .into(ivCourseCover);
        tvCourseName.setText(detail.getVideoTitle());
        // For a click count of 120, this shows "共120人学过", meaning 120 people have studied it.
        tvLearnNum.setText("共"+detail.getClickCount()+"人学过");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onPlayAuth(PlayAuthBean playAuthBean) {
        String playAuth = playAuthBean.getPlayAuth();
        // A null or empty credential ends here with a toast, and no player opens.
        if (TextUtils.isEmpty(playAuth)) {
            toast("获取播放凭证失败");
            return;
        }
        //跳转到视频播放页
        VideoDetailBean.DetailBean detail = courseDetailBean.getDetail();
        // The chapter and section ids go to the player as strings; the player also gets the grade,
        // duration, press id and free flag.
        JumpUtil.jump2VideoActivity(this,playAuth,detail.getVideoId(),detail.getId(),detail.getSubId(),
                String.valueOf(detail.getChapterId()),String.valueOf(detail.getSectionId())
        ,gradeId,detail.getVideoDuration(),pressId,detail.isFree());
    }

    @Override
    public void onVideCollection(CourseCollectionBean courseCollectionBean) {
    }

    @Override
    public void onIsMember(boolean isMember) {
        // A membership confirmed by the presenter leads straight to playback; otherwise the expiry
        // dialog is shown.
        if (isMember) {
            startPlay();
        } else {
            showMemberExpired();
        }
    }

    @Override
    protected boolean needEventBus() {
        return true;
    }

    @Override
    public void onInsertLearnTime() {
        // Fetches the detail again after learn time is recorded, so the learner count and pages
        // show the new data.
        mPresenter.getVideoDetail(courseId, chapterId == 0 ? null : chapterId, sectionId == 0 ? null : sectionId,gradeId, levelId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_detail;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_back) {
            // The caller only gets RESULT_OK with "clickCount" after a detail has loaded;
            // otherwise the screen just closes.
            if (clickCount!=-1) {
                //int clickCount 关闭当前页面传递给上一个类
                Intent intent = new Intent();
                intent.putExtra("clickCount", clickCount);
                setResult(RESULT_OK, intent);
            }
            finish();
        } else if (id == R.id.iv_play) {
            //点击开始学习
            //判断是否免费
            if (isFree) {
                startPlay();
            } else {
                UserInfoBean currentUserInfo = UserInfoDao.getInstence().getCurrentUserInfo();
                //如果用户未登录
                if (currentUserInfo == null) {
                    showLoginTipsDialog();
                } else {
                   // Passing true sends onUserInfo down its membership branch for playback.
                   mPresenter.getUserInfo(true);
                }
            }
        }
    }
    private void coursecollection() {
        UserInfoBean currentUserInfo = UserInfoDao.getInstence().getCurrentUserInfo();
        // Collecting needs a logged-in user but not a membership.
        if (currentUserInfo != null) {
            //收藏是否是会员都可以收藏
            String userId = currentUserInfo.getUserId();
            if (null != videoId) {
                // The trailing null and 0 are passed as fixed values for this request.
                mPresenter.postVideCollection(userId, videoId,null,0);
            }
        } else {
            //提示登录
            showLoginTipsDialog();
        }
    }

    //创建详情和目录页面
    private void createDetailAndCataloguePage(VideoDetailBean courseDetailBean) {
        //1.创建目录页面
        CatalogueFragment catalogueFragment = new CatalogueFragment();
        Bundle catalogueBundle = new Bundle();
        // The cast needs the courseware list to be an ArrayList of Parcelable items; any other
        // List type throws ClassCastException here.
        catalogueBundle.putParcelableArrayList("kejian", (ArrayList<? extends Parcelable>) courseDetailBean.getDetail().getCoursewareList());
        catalogueFragment.setArguments(catalogueBundle);
        //2.创建详情页面
        DetailFragment detailFragment = DetailFragment.getInstance();
        Bundle detailFragmentBundle = new Bundle();
        // The detail page receives the whole detail part under the key "data".
        detailFragmentBundle.putParcelable("data", courseDetailBean.getDetail());
        detailFragment.setArguments(detailFragmentBundle);
        //3.创建评论页面
        commentFragment = CommentFragment.getInstance(courseId);
        //4.得到page集合
        List<CourseItemPage> mPages = new ArrayList<>();
        CourseItemPage detailPage = new CourseItemPage();
        CourseItemPage cataloguePage = new CourseItemPage();
        CourseItemPage commentItemPage = new CourseItemPage();
        detailPage.setTitle("简介");
        // Ids 1 to 3 follow the tab order: intro, courseware, comments.
        detailPage.setId(1);
        detailPage.setFragment(detailFragment);
        cataloguePage.setTitle("课件");
        cataloguePage.setId(2);
        cataloguePage.setFragment(catalogueFragment);
        commentItemPage.setFragment(commentFragment);
        commentItemPage.setTitle("评论");
        commentItemPage.setId(3);
        mPages.add(detailPage);
        mPages.add(cataloguePage);
        mPages.add(commentItemPage);

        // Each rebuild creates a new adapter on the support fragment manager, replacing the
        // previous pages.
        CourseDetailPageAdapter pageAdapter = new CourseDetailPageAdapter(getSupportFragmentManager());
        pageAdapter.setPages(mPages);
        view_pager.setAdapter(pageAdapter);
        //联系vp
        slidingTabLayout.setViewPager(view_pager);
        // Each rebuild selects the first (intro) tab again.
        slidingTabLayout.setCurrentTab(0);
    }

    public void setllCollectionShow(boolean isShow) {
    }

    private void startPlay() {
        if (courseDetailBean != null && courseDetailBean.getDetail() != null) {
            // Playback is asked for by the video's own video id, and the answer comes back through
            // onPlayAuth.
            mPresenter.getPlayAuthByVid(courseDetailBean.getDetail().getVideoId());
        }
    }


    public void showLoginTipsDialog() {
        DialogUtil.getInstance().getLoginTip(this, new DialogUtil.GetToMemberTipDialogListner() {
            @Override
            public void goLogin() {
                // Confirming the dialog opens the "/app/login" route.
                ARouter.getInstance().build("/app/login").navigation();
            }
        });
    }
    private void showMemberPromptDialog() {
        DialogUtil.getInstance().getToMemberTip(this, new DialogUtil.GetToMemberTipDialogListner() {
            @Override
            public void goLogin() {
                // The membership prompt's confirm action also opens the login route, not a
                // membership page.
                ARouter.getInstance().build("/app/login").navigation();
            }
        });
    }

    private void showMemberExpired() {
        DialogUtil.getInstance().getToMemberExpireTips(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoPlayColse(CloseVideoPlayEvent videoPlayBean) {
        // Learn time is only recorded for a logged-in user.
        if (UserInfoDao.getInstence().getCurrentUserInfo() == null) {
            return;
        }
        int currentPosition = videoPlayBean.getCurrentPosition();
        int learnTime = videoPlayBean.getLearnTime();
        int vid = videoPlayBean.getId();
        // The id comes from the event rather than the videoId field, so the learn time is stored
        // for whichever video the player reports.
        mPresenter.updateLearnTime(vid,currentPosition, learnTime);
    }

}
