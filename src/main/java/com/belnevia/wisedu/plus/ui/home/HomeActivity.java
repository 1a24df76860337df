/*
 * Runs the app's home screen: five tab fragments under a bottom tab bar, a raised centre button
 * for tab 2, and a sign-in prompt shown to visitors. onCreate must bind the views before
 * initStudentVersion builds the fragment list and tabs, because the tab styling uses those views;
 * the presenter is created after that. The screen then loads either the signed-in user or a
 * visitor profile, and copies the fields it gets into the key-value cache. switchFragment hides
 * the fragment at mCurrentNavPosition and shows the chosen one, so every tab change must go
 * through it. Event bus handlers reload the profile, refresh the teacher reply window, or follow
 * push content.
 */
package com.belnevia.wisedu.plus.ui.home;

import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;
import cn.leancloud.chatkit.event.PushEvent;

import com.alibaba.fastjson.JSON;
import com.baidu.mobstat.StatService;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.module.basis.system.boot.BasisApplication;
import com.module.basis.ui.fragment.BaseFragment;
import com.module.basis.ui.view.widget.SBUtils;
import com.module.basis.util.time.DateUtil;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.activity.module.TabEntity;
import com.belnevia.wisedu.campus.manager.CacheFactory;
import com.belnevia.wisedu.campus.manager.LeanCloudPushManage;
import com.belnevia.wisedu.campus.manager.PushManagerHelper;
import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.campus.mvp.presenter.app.HomePresenter;
import com.belnevia.wisedu.plus.base.MvpActivity;
import com.belnevia.wisedu.plus.ui.welcomenew.OnInviteListener;
import com.belnevia.wisedu.plus.utils.LoginV5Helper;
import com.belnevia.wisedu.receiver.XgPushUtil;
import com.belnevia.wisedu.todayschool.event.SetWorkTimeEvent;
import com.belnevia.wisedu.todayschool.event.SwitchIdEvent;
import com.belnevia.wisedu.todayschool.lccode.LCHelper;
import com.belnevia.wisedu.todayschool.view.fragment.GoodChoiceFragment;
import com.belnevia.wisedu.todayschool.view.fragment.MessageFragment;
import com.belnevia.wisedu.todayschool.view.fragment.MineFragment;
import com.belnevia.wisedu.todayschool.view.fragment.ServiceFragment;
import com.belnevia.wisedu.todayschool.view.fragment.ZZXXFragment;
import com.belnevia.wisedu.user.utils.ParseCacheUtil;
import com.belnevia.wisedu.user.widget.DialogUtils;
import com.ixsalio.http.constants.Constants;
import com.ixsalio.http.model.ChatTimeBean;
import com.ixsalio.http.model.UserInfoBean;
import com.ixsalio.http.model.VisitorInfoBean;
import com.ixsalio.http.model.XgPushBean;
import com.ixsalio.http.rxjava.RetrofitManage;
import com.ixsalio.http.rxjava.TransformUtils;

import io.reactivex.annotations.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.functions.Actions;

/**
 * <p>
 * 首页
 */
public class HomeActivity extends MvpActivity implements HomeContract.View, View.OnClickListener {

    /**
     * Set only by the signed-in profile load; onSetWorkTime reads its id to fetch the chat window
     * again.
     */
    private UserInfoBean.DatasBean.UserBean user;

    private CommonTabLayout bottomTabLayout;
    /**
     * Kept in a field so that the profile loads can hand it the user id. Initially it is the same
     * instance stored at index 0 of childFragmentList.
     */
    private GoodChoiceFragment goodChoiceFragment;

    private MineFragment mineFragment;
    /**
     * Read from the cache in onCreate and cleared when the profile has no Zxxs0101 record; it
     * decides visitor-only behaviour in switchNavTab and isPublicFloatBtnVisible.
     */
    private boolean isLogin;
    /**
     * The list order fixes the tab indices (0 choice, 1 service, 2 ZZXX, 3 message, 4 mine), and
     * the other methods hard-code those indices.
     */
    private ArrayList<Fragment> childFragmentList;
    /**
     * 记录当前底部标签位置
     */
    private int mCurrentNavPosition = -1;

    private ImageView ivCenter;

    private HomePresenter homePresenter;

    private LinearLayout switchIdentifyTip;

    /**
     * 首页实例
     */
    public static HomeActivity mInstance;
    /**
     * Time in milliseconds of the last tab switch that was accepted, used to ignore taps that come
     * less than 200 ms later.
     */
    private long oldClickTabTime = 0;
    private RelativeLayout tabParentLayout;
    private ImageView tabBg;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // This must run first: the tab setup in initStudentVersion uses tabParentLayout, tabBg and
        // bottomTabLayout, which are only bound here.
        initHomeView();
        getLcPushMsg();
        // Falls back to false when the flag has never been stored, so a fresh install starts as a
        // visitor.
        isLogin = CacheFactory.loadSpCache("is_login", boolean.class,false);
        initStudentVersion();
        initHomeData();

        StatService.start(this);

        // Both loads are asynchronous; each only writes the cache and the fragment field once its
        // response arrives.
        if (isLogin) {
            getUserInfo();

        } else {
            getVisitorInfo();
        }

        updatePhoneType();
    }


    /**
     * 华为机型从Intent中读取推送内容并跳转
     */
    private void getLcPushMsg() {
        // BRAND can be null on some builds, so it is replaced with an empty string to keep
        // equalsIgnoreCase from throwing.
        String brand = android.os.Build.BRAND;
        if (brand == null) {
            brand = "";
        }

        // Only Huawei devices pass the push payload through the launching intent's "content"
        // extra; every other brand skips this and gets pushes through onPush instead.
        if (brand.equalsIgnoreCase("huawei")) {
            String content = getIntent().getStringExtra("content");
            if (!TextUtils.isEmpty(content)) {
                LeanCloudPushManage.jump(content);
            }
        }

    }

    /** 获取游客用户信息*/
    private void getVisitorInfo() {
        // Errors are ignored, so a failed visitor load leaves the cache and the fragment as they
        // were.
        RetrofitManage.getInstance().getVisitorUserInfo().compose(TransformUtils.defaultSchedulers()).subscribe(new Subscriber<VisitorInfoBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(VisitorInfoBean o) {
                VisitorInfoBean.DatasBean.UserBean user = o.getDatas().getUser();
                // A visitor record without an id writes nothing, so any cached user_id stays as it
                // was.
                if (user.getUserId() != null) {
                    CacheFactory.refresSpCache("user_id", String.class, user.getUserId());
                    CacheFactory.refresSpCache("full_name", String.class, user.getFullName());
                    // If the field is null, a new instance is created only to carry the id; it is
                    // not placed in childFragmentList.
                    if (goodChoiceFragment != null) {
                        goodChoiceFragment.setUserId(user.getUserId());
                    } else {
                        goodChoiceFragment = GoodChoiceFragment.newInstance();
                        goodChoiceFragment.setUserId(user.getUserId());
                    }
                }
            }
        });
    }

    /***
     * 上报手机平台类型
     */

    private void updatePhoneType() {

        // Reports the fixed platform value 2 to the server once per onCreate.
        RetrofitManage.getInstance().updatePlatformByPrimaryKey(2)
                .compose(TransformUtils.defaultSchedulers())
                // The answer and a failed report are both ignored.
                .subscribe(Actions.empty(), Actions.empty());
    }

    /** 获取用户信息*/
    private void getUserInfo() {
        // Errors are swallowed, so a network failure keeps whatever profile is already cached and
        // leaves isLogin unchanged.
        RetrofitManage.getInstance().getUserInfo().compose(TransformUtils.defaultSchedulers()).subscribe(new rx.Subscriber<UserInfoBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(UserInfoBean userInfoBean) {
                // A missing Zxxs0101 record means the account is treated as signed out and the
                // else branch runs.
                if (userInfoBean.getDatas().getZxxs0101() != null) {
                    int xqhId = userInfoBean.getDatas().getZxxs0101().getXqhId();
                    // The int is stored as a string, so an xqhId of 3 is cached as "3".
                    CacheFactory.refresSpCache("xqid", String.class, xqhId + "");
                    CacheFactory.refresSpCache("student_id", String.class, userInfoBean.getDatas().getZxxs0101().getId());
                    CacheFactory.refresSpCache("class_id", String.class, String.valueOf(userInfoBean.getDatas().getZxxs0101().getClaId()));
                    user = userInfoBean.getDatas().getUser();
                    // The cache fields above are already written before this check, and logout is
                    // then left to SystemManager.
                    if (user == null){
                        SystemManager.getInstance().logout();
                        return;
                    }
                    if (user.getUserId() != null) {
                        CacheFactory.refresSpCache("user_id", String.class, user.getUserId());
                        if (goodChoiceFragment != null) {
                            goodChoiceFragment.setUserId(user.getUserId());
                        } else {
                            goodChoiceFragment = GoodChoiceFragment.newInstance();
                            goodChoiceFragment.setUserId(user.getUserId());
                        }
                        CacheFactory.refresSpCache("full_name", String.class, user.getFullName());

                        // The chat session and its profile are only set up when a user id is
                        // present.
                        LCHelper.loginLC(user.getUserId());
                        LCHelper.updateUserProfile(user.getUserId(),user.getFullName(),(String) user.getHeadUrl());
                    }
                    Log.d("LF9990", "" + user.getUserId());
                    // The school id is the only field here that is stored as an int; the rest are
                    // stored as strings.
                    CacheFactory.refresSpCache("school_id", int.class, user.getSchId());
                    CacheFactory.refresSpCache("mobile", String.class, user.getMobile());
                    CacheFactory.refresSpCache("user_name", String.class, user.getLoginName());
                    // No password is kept on the device: the user drops it before the caches below
                    // (a null value removes one that an earlier sign-in stored).
                    user.setPsw(null);
                    CacheFactory.refresSpCache("password", String.class, user.getPsw());
                    CacheFactory.refresSpCache("user_type", String.class, user.getUserType());
                    // The check is case-sensitive, unlike showMessageDot. For a teacher,
                    // teacher_id gets the same Zxxs0101 id that was stored as student_id above.
                    if (user.getUserType().equals("T")) {
                        CacheFactory.refresSpCache("teacher_id", String.class, userInfoBean.getDatas().getZxxs0101().getId());
                    }
                    // The whole response is serialised after setPsw(null), so the cached JSON also
                    // carries no password.
                    ParseCacheUtil.setCacheString("user_info", JSON.toJSONString(userInfoBean));
                    // setTags is called only after xg_tag has been refreshed from getXxmc, and
                    // only when that value is present.
                    if (user.getXxmc() != null) {
                        CacheFactory.refresSpCache("xg_tag", String.class, user.getXxmc());
                        PushManagerHelper.setTags();

                    }

                    if (user.getUserType().equals("T")) {
                        getTeacherChatTime(user.getUserId());
                    }
                    // This runs only after user_type has been cached, because showMessageDot reads
                    // the type back from the cache.
                    showMessageDot();
                } else {
                    // The flag is cleared both in the cache and in the field, so that later tab
                    // switches show the visitor prompt. The upgrade dialog's callback does
                    // nothing.
                    CacheFactory.refresSpCache("is_login", boolean.class, false);
                    isLogin = false;
                    getVisitorInfo();
                    DialogUtils.showMediaUpgradeTipDialog(HomeActivity.this, new OnInviteListener() {
                        @Override
                        public void onInvite(boolean isSure) {
                        }
                    });
                }
            }
        });
    }

    //设置了自动回复后 刷新
     @Subscribe(threadMode =ThreadMode.MAIN)
     public void onSetWorkTime(SetWorkTimeEvent event){
         // The window is fetched again only when the event reports that a schedule was set.
         if (event.isSet()){
             getTeacherChatTime(user.getUserId());
         }
     }

    /**
     * 获取老师工作日
     */
    private void getTeacherChatTime(String mTargetId) {
        // The result goes only into the global Constants.BOOLEAN.notice flag, not into any view.
        RetrofitManage.getInstance().getChatTime(mTargetId).compose(TransformUtils.defaultSchedulers()).subscribe(new Subscriber<ChatTimeBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failed request sets notice to true.
                Constants.BOOLEAN.notice = true;
            }

            @Override
            public void onNext(ChatTimeBean chatTimeBean) {
                ChatTimeBean.DatasBean.ChatTime chatTime = chatTimeBean.getDatas().getChatTime();
                // A teacher with no configured schedule also gets notice true.
                if (chatTime == null) {
                    Constants.BOOLEAN.notice = true;
                    return;
                }
                List<String> workDays;
                // A null or empty day list becomes an empty list, so notice will be false every
                // day.
                if (chatTime.getWorkDays() == null || chatTime.getWorkDays().equals("")) {
                    workDays = new ArrayList<>();
                } else {
                    workDays = Arrays.asList(chatTime.getWorkDays().split(","));
                }


                // Today's value from DateUtil must match one of the comma-separated entries
                // exactly for workDays.contains to succeed.
                String weekOfDate = DateUtil.getWeekOfDate(new Date());
                // Only the hour before the first colon is kept, so minutes are ignored: a start of
                // "08:30" counts from 8 o'clock.
                int startTime = Integer.valueOf(chatTime.getStartTime().split(":")[0]);
                int endTime = Integer.valueOf(chatTime.getEndTime().split(":")[0]);
                long timeMillis = System.currentTimeMillis();
                int currentTime = Integer.valueOf(DateUtil.getFormatTime(timeMillis).split(":")[0]);

                // The check covers start hour inclusive to end hour exclusive: with 08:30–17:00,
                // the hour 16 at 16:59 gives true, and the hour 17 at 17:05 gives false.
                Constants.BOOLEAN.notice = currentTime >= startTime && currentTime < endTime && workDays.contains(weekOfDate) ? true : false;
            }
        });
    }



    @Override
    public boolean isNeedStatusBarTransAndFullScreen() {
        return false;
    }

    // 黑色字体
    @Override
    protected boolean isNeedStatusBarDarkMode() {
        // Dark status bar text is requested only above KITKAT, that is from API level 20 up.
        int currentApiVersion = android.os.Build.VERSION.SDK_INT;
        return currentApiVersion > Build.VERSION_CODES.KITKAT ? true : false;
    }


    /**
     * 初始化主页
     */

    private void initHomeView() {

        //清除桌面角标
        ShortcutBadger.applyCount(UIUtils.getContext(), 0);
        // Clearing the launcher badge to 0 happens every time the screen is created.
        tabParentLayout = (RelativeLayout) findViewById(R.id.ll_buttom);
        ivCenter = (ImageView) findViewById(R.id.ivCenter);
        tabBg = (ImageView) findViewById(R.id.tab_bg);
        bottomTabLayout = (CommonTabLayout) findViewById(R.id.tl_nav);
        switchIdentifyTip = (LinearLayout) findViewById(R.id.switch_identify);
        switchIdentifyTip.setOnClickListener(this);
        // A static reference for other code to reach this screen; onDestroy clears it only if it
        // still points here.
        mInstance = this;
        //点击中间按钮
        ivCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The centre button selects the tab bar's index 2 and switches content to the ZZXX
                // fragment at the same index.
                bottomTabLayout.setCurrentTab(2);
                switchNavTab(2, false);
            }
        });
    }

    /**
     * 开始获取首页信息
     */
    private void initHomeData() {
        // The presenter is created after the fragment list exists, and before getUserInfo can call
        // it through showMessageDot.
        homePresenter = new HomePresenter(this);
        homePresenter.showHomePage();
    }

    /**
     * 显示消息信息或角标
     */
    private void showMessageDot() {
        // Only signed-in teachers trigger the class request; a missing user_type defaults to "P",
        // and the type is compared ignoring case.
        if (isLogin) {
            String userType = CacheFactory.loadSpCache("user_type",
                    String.class, "P");
            if (userType.equalsIgnoreCase("T")) {
                homePresenter.getAssocitaClass();
            }
        }
    }


    /**
     * 获取Activity的顶部状态栏高度
     */

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The height is stored in a static field on BasisApplication and is measured only while it
        // is still 0, so it is worked out once per process.
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {
            // Each focus gain returns early here once a non-zero height has been stored.
            if (BasisApplication.SYSTEM_BAR_HEIGHT == 0) {
                int resourceId = UIUtils.getResources().getIdentifier(
                    "status_bar_height", "dimen", "android");
                // First choice: the platform dimen resource status_bar_height.
                if (resourceId > 0) {
                    BasisApplication.SYSTEM_BAR_HEIGHT = UIUtils.getResources().getDimensionPixelSize(
                        resourceId);
                    // If the dimen resolves to 0, the top of the visible window frame is used
                    // instead, which needs the window to be laid out, hence the wait for focus.
                    if (BasisApplication.SYSTEM_BAR_HEIGHT == 0) {
                        Rect rectangle = new Rect();
                        Window window = getWindow();
                        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
                        BasisApplication.SYSTEM_BAR_HEIGHT = rectangle.top;
                    }
                } else {
                    // Without the resource, the height is 2.2 times getDip10, truncated: a value
                    // of 27 gives 59.4, stored as 59.
                    BasisApplication.SYSTEM_BAR_HEIGHT = (int)(UIUtils.getDip10() * 2.2);
                }
            }
        }
    }

    /**
     * 设置学生端的Tab图标
     */

    public void initStudentTabIcon() {
        // The tabs are built first, and then the current position is taken from whichever fragment
        // is already added and visible.
        initTabFromResource();
        resetCurrentPosition();
    }

    private void initTabFromResource() {
        //设置导航栏的样式
        initTabLayoutParams();

        //从资源文件中获取相关资源
        Resources resources = getResources();
        // Styling is applied before the resources check, so the bar is restyled even if no tabs
        // are built.
        if (null != resources) {
            //tab标题
            String[] tabTitles = resources.getStringArray(R.array.home_tab_titles);

            //未选中图标
            TypedArray unSelectArray = resources.obtainTypedArray(R.array.unselected_ids);
            // The loop length comes from the titles, so both icon arrays need at least as many
            // entries; a missing resource reads as id 0.
            int len = unSelectArray.length();
            int[] unselectIconIds = new int[len];
            for (int i = 0; i < len; i++) {
                unselectIconIds[i] = unSelectArray.getResourceId(i, 0);
            }
            // TypedArray instances must be recycled once read, since they come from a shared pool.
            unSelectArray.recycle();

            //选中图标
            TypedArray selectArray = resources.obtainTypedArray(R.array.selected_ids);
            int selectLen = selectArray.length();
            int[] selectIconIds = new int[selectLen];
            for (int i = 0; i < selectLen; i++) {
                selectIconIds[i] = selectArray.getResourceId(i, 0);
            }
            selectArray.recycle();

            //初始化
            ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
            // Tab i combines title i with selected and unselected icon i, so all three arrays must
            // stay in the same order as childFragmentList.
            for (int i = 0; i < tabTitles.length; i++) {
                tabEntities.add(new TabEntity(tabTitles[i], selectIconIds[i], unselectIconIds[i]));
            }

            //设置数据
            bottomTabLayout.setTabData(tabEntities);

            //设置点击事件
            bottomTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                // A first selection and a reselection both go through switchNavTab; only the flag
                // differs.
                @Override
                public void onTabSelect(int position) {
                    switchNavTab(position, false);
                }

                @Override
                public void onTabReselect(int position) {
                    switchNavTab(position, true);
                }
            });
        }
    }

    /**
     * 选择Tabbar
     *
     * @param position   整型
     * @param isReselect 是否是再次选择
     */
    public void switchNavTab(int position, boolean isReselect) {

        // Taps less than 200 ms after the last accepted one are dropped: after a switch at 1000
        // ms, a tap at 1150 ms is ignored, one at 1210 ms is accepted.
        long curTime = System.currentTimeMillis();

        if(curTime - oldClickTabTime < 200){
            return;
        }
        // The centre icon is updated before the range check, so it follows position 2 even when no
        // fragment is switched.
        if(position == 2){
            ivCenter.setBackground(getResources().getDrawable(R.drawable.zzxx_check));
        }else {
            ivCenter.setBackground(getResources().getDrawable(R.drawable.zzxx_uncheck));
        }
        // The timestamp is updated only for taps that get past the 200 ms check.
        oldClickTabTime = curTime;

        // Positions outside the list do nothing beyond the icon and the timestamp.
        if (childFragmentList != null && position < childFragmentList.size()) {

            switchFragment(position);
            // Visitors see the sign-in prompt only on the message and mine tabs; the prompt is
            // left alone for signed-in users here.
            if (!isLogin) {
                if (position == 0 || position == 1 || position == 2) {
                    switchIdentifyTip.setVisibility(View.GONE);
                } else if (position == 3 || position == 4) {  //显示
                    switchIdentifyTip.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 初始化导航控件的样式配置
     */
    private void initTabLayoutParams() {
        //非透明底部栏的分隔线
        View nontransView = findViewById(R.id.tab_line_nontransparent);

        //设置底部导航栏的高度
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)tabParentLayout.getLayoutParams();
        // The bar height is a dp dimension converted to pixels; if there are no layout params, the
        // height is left as it is.
        if(params != null){
            params.height = UIUtils.dip2px(UIUtils.getDimens(R.dimen.non_transparent_tab_height));
            tabParentLayout.setLayoutParams(params);
        }

        //使用非透明的底部栏样式
        nontransView.setVisibility(View.VISIBLE);
        // The opaque style hides the background image and shows the divider line instead.
        tabBg.setVisibility(View.GONE);
        bottomTabLayout.setTabPadding(5);
        bottomTabLayout.setBackgroundColor(UIUtils.getColor(R.color.white));
    }


    /**
     * 设置学生端信息
     */
    private void initStudentVersion() {
        //将fragment存储入集合， 方便切换
        childFragmentList = new ArrayList<>(5);
        // This replaces any fragment left in the field, so the profile loads that follow pass the
        // id to the list's instance.
        goodChoiceFragment = GoodChoiceFragment.newInstance();
        childFragmentList.add(goodChoiceFragment);
        ServiceFragment mAppServiceFragment = ServiceFragment.newInstance();
        childFragmentList.add(mAppServiceFragment);
        // The ZZXX fragment is obtained through getInstance, unlike the others, which are built
        // through newInstance.
        ZZXXFragment zzxxFragment = ZZXXFragment.getInstance();
        childFragmentList.add(zzxxFragment);
        MessageFragment imFragment = MessageFragment.newInstance();
        childFragmentList.add(imFragment);
        mineFragment = MineFragment.newInstance();
        childFragmentList.add(mineFragment);
        // Tabs can only be built after the list exists, because resetCurrentPosition walks it.
        initStudentTabIcon(); //绘制
    }

    @Override
    public void onClick(View v) {
        // The visitor prompt opens the sign-in screen through LoginV5Helper with false as its
        // second argument.
        if (v.getId() == R.id.switch_identify) {
           LoginV5Helper.jump2Login(this,false);
        }
    }


    @Override
    public FragmentActivity getContext() {
        return this;
    }

    /**
     * The badge goes on the message tab: a count of 1 or more shows the number, and 0 or a
     * negative count hides it.
     */
    @Override
    public void refreshTabUnreadMessageSize(int allHintSize) {

        // This can be called before the views are bound, so a null bar is ignored.
        if (null == bottomTabLayout) {
            return;
        }

        int imMsgIndex = getImFragmentIndex();
        if (allHintSize >= 1) {
            bottomTabLayout.showMsg(imMsgIndex, allHintSize);
        } else {
            bottomTabLayout.hideMsg(imMsgIndex);
        }
    }

    /**
     * 重置Tab的当前位置
     */
    public void resetCurrentPosition() {
        // mCurrentNavPosition is set to the index of the first fragment that is both added and
        // visible; if none is, the old value, initially -1, stays.
        int currentPosition = 0;
        if (childFragmentList != null && childFragmentList.size() > 0) {
            for (Fragment fragment : childFragmentList) {
                if (fragment != null && fragment.isAdded() && fragment.isVisible()) {
                    mCurrentNavPosition = currentPosition;
                    break;
                }
                currentPosition++;
            }
        }
    }


    /**
     * activity 切换 Fragment
     *
     * @param position 当前position
     */
    @Override
    public void switchFragment(int position) {
        // Positions at or above the list size are ignored; callers pass tab indices from 0 to 4.
        if (position >= childFragmentList.size()) {
            return;
        }

        //从activity获取fragment manager
        FragmentManager fm = getSupportFragmentManager();
        if (fm == null) {
            return;
        }

        //设置不同导航状态栏颜色
        if(position==4){
            //我  blue
            SBUtils.setStatusBarColor(this,R.color.top_blue);
        }else {
            // Position 4, the mine tab, gets a blue status bar and every other tab white.
            SBUtils.setStatusBarColor(this,R.color.colorWhite);
        }
        //获取需要显示的fragment
        Fragment showFragment = childFragmentList.get(position);
        FragmentTransaction ft = fm.beginTransaction();

        //隐藏上一个
        Fragment currentFragment = mCurrentNavPosition != -1 ? childFragmentList.get(mCurrentNavPosition) : null;
        // The previous fragment is looked up from mCurrentNavPosition (-1 means none) and hidden
        // only if it is attached; reselecting the same tab hides and shows it in one transaction.
        if (currentFragment != null && currentFragment.isAdded()) {
            ft.hide(currentFragment);
        }

        //添加并显示新的
        if (!showFragment.isAdded()) {
            // A fragment is added on its first visit, with its index as the tag, such as "3";
            // later visits only show it.
            ft.add(R.id.tab_content, showFragment, position + "");
        }

        ft.show(showFragment);
        // Commits even after the state has been saved, so a switch during a configuration change
        // is accepted but may not survive a restore.
        ft.commitAllowingStateLoss();
        // Updated after the commit, so that the next call hides this fragment.
        mCurrentNavPosition = position;
    }

    /**
     * 设置选择位置
     */
    @Override
    public void setCurrentTab(int position) {
        // The bar can be null if called before initHomeView; setting the bar's tab does not call
        // switchFragment here.
        if (bottomTabLayout != null) {
            bottomTabLayout.setCurrentTab(position);
        }
    }

    @Override
    public void showDot() {
        // Only the mine tab (index 4) gets a dot through this view callback.
        if (mineFragment != null) {
            showDot(mineFragment);
        }
    }

    @Override
    protected boolean isNeedEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchId(SwitchIdEvent switchIdEvent) {
        // After an identity switch, the whole profile is loaded again, which rewrites every cached
        // field above.
        if (switchIdEvent.isSwitchId()) {
            getUserInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPush(PushEvent pushEvent) {
        String pushContent = pushEvent.getPushContent();
        if (!TextUtils.isEmpty(pushContent)) {
            // Malformed push JSON is printed and dropped, and no navigation happens.
            try {
                XgPushBean xgPushBean = JSON.parseObject(pushContent, XgPushBean.class);
                XgPushUtil.jumpFromNotification(this,xgPushBean);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 展示小黄点
     *
     * @param fragment fragment
     */
    private void showDot(Fragment fragment) {
        // The dot index is picked by the fragment's class and matches the order built in
        // initStudentVersion.
        if (fragment instanceof GoodChoiceFragment) {
            bottomTabLayout.showDot(0);
        } else if (fragment instanceof ServiceFragment) {
            bottomTabLayout.showDot(1);
        } else if (fragment instanceof ZZXXFragment) {
            bottomTabLayout.showDot(2);
        } else if (fragment instanceof MessageFragment) {
            bottomTabLayout.showDot(3);
        } else if (fragment instanceof MineFragment) {
            bottomTabLayout.showDot(4);
        }
    }

    /**
     * 游客显示切换身份提示，登录用户隐藏
     */
    public void isPublicFloatBtnVisible() {
        // Visitors always get the prompt; it is set only when it was hidden.
        if (!isLogin) {
            if (switchIdentifyTip.getVisibility() == View.GONE) {
                switchIdentifyTip.setVisibility(View.VISIBLE);
            }
        } else {
            switchIdentifyTip.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Returns the position of the first MessageFragment in childFragmentList, 3 with the current
     * order, or 0 if there is none.
     */
    private int getImFragmentIndex() {
        int msgTabIndex = 0;
        for (Fragment fragment : childFragmentList) {
            if (fragment instanceof MessageFragment) {
                return msgTabIndex;
            }
            msgTabIndex++;
        }
        return 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (homePresenter != null) {
            homePresenter.onDestroy();
        }
        // The static reference is cleared only if it still points here, so a newer home screen's
        // reference is not wiped by an older one being destroyed.
        if (mInstance == this) {
            mInstance = null;
        }

    }

    @Override
    public void onBackPressed() {
        // The fragment in front gets the back press first; the two-press exit runs when it does
        // not handle it or when there is none.
        BaseFragment baseFragment = BaseFragment.getForegroundFragment();
        if (baseFragment != null) {
            if (!baseFragment.onBackPressed()) {
                //首页Fragment处理返回
                homePresenter.exitBy2Click();
            }
        } else {
            //home处理返回
            homePresenter.exitBy2Click();
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed because getLcPushMsg reads getIntent(); without it, the original
        // launch intent's content would be handled again.
        setIntent(intent);
        getLcPushMsg();

        String gradingRead = intent.getStringExtra("Grading_read");
        // Only this exact text in the Grading_read extra moves to tab 0 and scrolls the choice
        // fragment to the matching title.
        if (!TextUtils.isEmpty(gradingRead) && gradingRead.equals("分级荐读")) {
            switchNavTab(0, false);
            bottomTabLayout.setCurrentTab(0);
            goodChoiceFragment.jumpTitleLocation(gradingRead);
        }

    }

    /**
     *  全屏播放视频时，返回键先退出全屏
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While a video plays fullscreen, Back only leaves fullscreen and is consumed; every other
        // key, and Back otherwise, goes to the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (JZVideoPlayerManager.getCurrentJzvd() != null && JZVideoPlayerManager.getCurrentJzvd().currentScreen == JZVideoPlayer.SCREEN_WINDOW_FULLSCREEN) {
                JZVideoPlayer.backPress();
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }
}
