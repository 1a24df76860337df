/*
 * Shows the personal page: name, a school and class line, the avatar, and class and work-time rows
 * that only teachers see. When logged in, it loads user info from the server, or from the cache
 * when offline or when the request fails. Online, it also fetches the teacher's associated classes
 * and the chat time. Each request joins one CompositeSubscription that onDestroy clears. EventBus
 * handlers re-run the matching request on the main thread when another screen reports a change.
 * Clicks open the related screens only for a logged-in user.
 */
package com.belnevia.wisedu.todayschool.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.module.basis.ui.holder.basis.BaseHolder;
import com.module.basis.util.net.NetWorkUtil;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.manager.CacheFactory;
import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.plus.ui.common.ContainerActivity;
import com.belnevia.wisedu.plus.ui.settings.SettingsFragment;
import com.belnevia.wisedu.plus.utils.JumpUtils;
import com.belnevia.wisedu.todayschool.event.ChangeHeadEvent;
import com.belnevia.wisedu.todayschool.event.InsertTeacherEvent;
import com.belnevia.wisedu.todayschool.event.LogoutClassEvent;
import com.belnevia.wisedu.todayschool.event.SetWorkTimeEvent;
import com.belnevia.wisedu.todayschool.event.SwitchIdEvent;
import com.belnevia.wisedu.todayschool.view.fragment.NoAssociateClassFragment;
import com.belnevia.wisedu.todayschool.view.fragment.WrokTimeSettingFragment;
import com.belnevia.wisedu.user.utils.Goto;
import com.belnevia.wisedu.user.utils.ParseCacheUtil;
import com.ixsalio.http.model.AssociateClassBean;
import com.ixsalio.http.model.ChatTimeBean;
import com.ixsalio.http.model.UserInfoBean;
import com.ixsalio.http.rxjava.RetrofitManage;
import com.ixsalio.http.rxjava.TransformUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

public class MineHolder extends BaseHolder implements View.OnClickListener {

    private CircleImageView ivHead;
    private TextView tvSelfPage, tvName, tvClass, tvWorkTime;
    private RelativeLayout rlMyClass, rlWorkTime, rlSetting;
    private ImageView ivClassDot;
    /**
     * Holds the host activity for Glide and for starting screens from click handlers.
     */
    private Activity activity;
    private String userId;
    /**
     * Read once at inflate, it controls both whether data is loaded and whether clicks do
     * anything.
     */
    private boolean isLogin;
    /**
     * Stays false until a class request returns at least one class; it decides where the class row
     * leads.
     */
    private boolean hasAssociateClass;
    private CompositeSubscription subscriptions;

    public MineHolder(Activity hostActivity) {
        super(hostActivity);
        activity = hostActivity;
    }

    @Override
    protected int getViewLayoutResId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initAfterInflate() {
        // Set here, not where it is declared: the base constructor calls this method first.
        subscriptions = new CompositeSubscription();
        // A guest gets no requests at all, only the guest label.
        isLogin = SystemManager.isLogin();
        initView();
        if (isLogin) {
            initData();
        } else {
            tvName.setText("游客");
        }
    }

    @Override
    protected boolean isNeedEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeHead(ChangeHeadEvent changeHeadEvent) {
        // A new avatar is picked up by reloading the whole user info from the server.
        loadUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchId(SwitchIdEvent switchIdEvent) {
        // Reloads only when the event reports that the identity was actually switched.
        if (switchIdEvent.isSwitchId()) {
            loadUserInfo();
        }
    }

    private void initData() {
        // 渲染界面并且设置数据
        userId = CacheFactory.loadSpCache("user_id", String.class, null);
        // Offline, the page is filled from the cache and the method returns, so the class and
        // chat-time requests are skipped. Online, both follow the user info request.
        if (!NetWorkUtil.checkNetworkStatus()) {
            loadCacheData();
            return;
        } else {
            // 拉取服务器数据
            loadUserInfo();
        }
        getAssociateClass();
        getChatTime();
    }

    private void getChatTime() {
        subscriptions.add(RetrofitManage.getInstance().getChatTime(userId).compose(TransformUtils.<ChatTimeBean>defaultSchedulers()).subscribe(new Subscriber<ChatTimeBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ChatTimeBean chatTimeBean) {
                // Shows the range as start-end, so 08:00 and 18:00 give "08:00-18:00"; if either
                // end is missing, the row's text is hidden.
                ChatTimeBean.DatasBean.ChatTime chatTime = chatTimeBean.getDatas().getChatTime();
                String startTime = chatTime.getStartTime();
                String endTime = chatTime.getEndTime();
                if (startTime == null || endTime == null) {
                    tvWorkTime.setVisibility(View.GONE);
                } else {
                    tvWorkTime.setVisibility(View.VISIBLE);
                    tvWorkTime.setText(startTime + "-" + endTime);
                }
            }
        }));
    }

    private void getAssociateClass() {
        // The user type defaults to "P" when none is cached. Only a "T" user with a cached teacher
        // id sends the class request, and any other type sends nothing.
        String userType = CacheFactory.loadSpCache("user_type", String.class, "P");
        String id = null;
        if (userType.equals("T")) {
            id = CacheFactory.loadSpCache("teacher_id", String.class, null);
        } else if (userType.equals("P")) {
            id = CacheFactory.loadSpCache("user_id", String.class, null);
        }
        if (id != null) {
            if (userType.equals("T")) {
                subscriptions.add(RetrofitManage.getInstance().getAssociateClass(id).compose(TransformUtils.<AssociateClassBean>defaultSchedulers())
                        .subscribe(new Subscriber<AssociateClassBean>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(AssociateClassBean associateClassBean) {
                                // A non-empty list hides the red dot on the class row; an empty
                                // one shows it. For example, 2 classes set hasAssociateClass to
                                // true and hide the dot.
                                int size = associateClassBean.getData().size();
                                if (size > 0) {
                                    hasAssociateClass = true;
                                    ivClassDot.setVisibility(View.GONE);
                                } else {
                                    hasAssociateClass = false;
                                    ivClassDot.setVisibility(View.VISIBLE);
                                }
                            }
                        }));
            }
        }
    }


    private void loadUserInfo() {
        subscriptions.add(RetrofitManage.getInstance().getUserInfo()
                .compose(TransformUtils.<UserInfoBean>defaultSchedulers())
                .subscribe(new Subscriber<UserInfoBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request falls back to the cached user info.
                        loadCacheData();
                    }

                    @Override
                    public void onNext(UserInfoBean user) {
                        if (user == null) {
                            // A null response logs the user out and leaves the views as they were.
                            SystemManager.getInstance().logout();
                            return;
                        }
                        setViewData(user);
                    }
                }));
    }

    private void loadCacheData() {
        // The cached object goes straight to setViewData, the same renderer the server path uses.
        UserInfoBean user = ParseCacheUtil.getUserInfo();
        setViewData(user);
    }

    private void setViewData(UserInfoBean user) {
        UserInfoBean.DatasBean.UserBean userBean = user.getDatas().getUser();
        UserInfoBean.DatasBean.Zxxs0101Bean zxxs0101 = user.getDatas().getZxxs0101();
        // The user type here comes from the response, not from the cached user_type.
        String userType = userBean.getUserType();
        //渲染用户姓名
        String name = userBean.getFullName();
        String headUrl = (String) userBean.getHeadUrl();
        // A missing name is shown as a fixed placeholder.
        if (name == null) {
            name = "无数据";
        }
        tvName.setText(name);
        //渲染班级信息
        //需要判断学生还是老师
        if (userType.equals("P")) {
            // Parents see no class or work-time rows. Their label is the school name, two spaces,
            // then the grade name, the class number and the 班 suffix, or just the school name when
            // there is no class record.
            rlMyClass.setVisibility(View.GONE);
            rlWorkTime.setVisibility(View.GONE);
            if (zxxs0101 == null) {
                tvClass.setText(userBean.getXxmc());
            } else {
                tvClass.setText(userBean.getXxmc() + "  " + zxxs0101.getGradename() + zxxs0101.getBh() + "班");
            }
        } else if (userType.equals("T")) {
            // Teachers see both extra rows, and their label is the school name only.
            rlMyClass.setVisibility(View.VISIBLE);
            rlWorkTime.setVisibility(View.VISIBLE);
            tvClass.setText(userBean.getXxmc());
        } else {
            // Any other user type is shown the same way as a parent.
            rlMyClass.setVisibility(View.GONE);
            rlWorkTime.setVisibility(View.GONE);
            if (zxxs0101 == null) {
                tvClass.setText(userBean.getXxmc());
            } else {
                tvClass.setText(userBean.getXxmc() + "  " + zxxs0101.getGradename() + zxxs0101.getBh() + "班");
            }
        }

        // An exception while loading the avatar is swallowed, so the text already set stays.
        try {
            // An empty head URL is replaced by a fixed default image. The placeholder and error
            // drawables cover loading and failure.
            if (TextUtils.isEmpty(headUrl)) {
                headUrl = "http://images.school.example/20190103162211.png";//默认头像
            }
            if (activity != null) {
                Glide.with(activity).load(headUrl).placeholder(R.drawable.default_man).error(R.drawable.default_man).into(ivHead);
            }
        } catch (Exception e) {

        }
    }

    private void initView() {
        tvName = (TextView) findViewById(R.id.tvName);
        tvClass = (TextView) findViewById(R.id.tvClass);
        tvSelfPage = (TextView) findViewById(R.id.tvSelfPage);
        ivHead = (CircleImageView) findViewById(R.id.civ_photo);
        rlMyClass = (RelativeLayout) findViewById(R.id.rl_my_class);
        rlSetting = (RelativeLayout) findViewById(R.id.rl_setting);
        ivClassDot = (ImageView) findViewById(R.id.iv_dot_my_class);
        // Kept as a local, since the help row only needs a click listener.
        RelativeLayout rlHelp = (RelativeLayout) findViewById(R.id.re_my_option);
        rlWorkTime = (RelativeLayout) findViewById(R.id.rl_work_time);
        rlWorkTime.setOnClickListener(this);
        tvWorkTime = (TextView) findViewById(R.id.tv_work_time);

        rlHelp.setOnClickListener(this);
        rlMyClass.setOnClickListener(this);
        rlSetting.setOnClickListener(this);
        tvSelfPage.setOnClickListener(this);
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribes all pending requests so that no callback updates these views after destroy.
        subscriptions.clear();
    }

    @Override
    public void onClick(View v) {
        // For a guest every click is ignored, because the ids the targets need were never loaded.
        if (isLogin) {
            switch (v.getId()) {
                case R.id.re_my_option:
                    JumpUtils.jump2FAQ(activity);
                    break;
                case R.id.rl_my_class:
                    // 有关联班级进入班主任界面，否则进入未关联班级界面
                    if (hasAssociateClass) {
                        // With at least one associated class the row opens the class-teacher
                        // screen; otherwise it opens the screen for having no associated class.
                        Goto.goBanZhuRenActivity(activity);
                    } else {
                        activity.startActivity(ContainerActivity.getIntent(activity, NoAssociateClassFragment.class));
                    }
                    break;
                case R.id.rl_setting:
                    activity.startActivity(ContainerActivity.getIntent(activity, SettingsFragment.class));
                    break;
                case R.id.rl_work_time:
                    activity.startActivity(ContainerActivity.getIntent(activity, WrokTimeSettingFragment.class));
                    break;
                case R.id.tvSelfPage:
                    // userId was set by initData, which only runs for a logged-in user.
                    Goto.goSelfDataActivity(activity, userId);
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInsertTeacher(InsertTeacherEvent teacherEvent) {
        // Re-checks associated classes after a teacher is added, so the dot and the class-row
        // target are updated.
        if (teacherEvent.isInsert()) {
            getAssociateClass();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteClassEvent(LogoutClassEvent event) {
        // Re-checks associated classes after leaving a class, which can bring the dot back.
        if (event.isLogout()) {
            getAssociateClass();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetWorkTime(SetWorkTimeEvent event) {
        // Re-fetches the chat time after it is set elsewhere, so the row shows the new range.
        if (event.isSet()) {
            getChatTime();
        }
    }
}
