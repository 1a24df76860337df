/*
 * Loads course-related data for a ZZXXContract view. Every request goes through load, which
 * applies the default schedulers and adds the subscription to one composite so onDestory can
 * cancel all pending ones. getLeveListNoLevelID chains: once the level list is delivered, it calls
 * getClassifyData, which reports the stored level id. getTopTabs fetches the pages for a given
 * level.
 */
package com.belnevia.wisedu.todayschool.view.contract;

import android.text.TextUtils;

import com.belnevia.wisedu.plus.base.BasePresente;
import com.ixsalio.http.rxjava.RetrofitManage;
import com.ixsalio.http.rxjava.TransformUtils;
import com.ixsalio.zzxx.fragment.CourseListFragment;

import rx.Observable;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import zzxx.bean.CourseItemPage;
import zzxx.db.bean.UserInfoBean;
import zzxx.db.dao.CheckGradeDao;
import zzxx.db.dao.UserInfoDao;

/** 请求失败时不回调 */
public class ZZXXPresenter extends BasePresente<ZZXXContract.View> {
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public ZZXXPresenter(ZZXXContract.View view) {
        mBaseView = view;
    }

    public void getUserInfo() {
        load(RetrofitManage.getInstance().getZzxxUserInfo(), bean -> mBaseView.onUserInfo(bean));
    }

    /** 会员尚未选年级时先存其档案年级（学段待页面按列表匹配），匹配后按所存学段年级重载；flag 未用 */
    public void getLeveListNoLevelID(boolean flag) {
        UserInfoBean user = UserInfoDao.getInstence().getCurrentUserInfo();
        // Seeds a grade only when the profile has one and no grade has been chosen yet, so an
        // existing choice is never overwritten.
        if (user != null && !TextUtils.isEmpty(user.getGradeId()) && TextUtils.isEmpty(CheckGradeDao.getInstance().queryGradeId())) {
            CheckGradeDao.getInstance().addGuestChooseGrade(0, null, user.getGradeId(), null, false);
        }
        load(RetrofitManage.getInstance().getLevelList(), list -> {
            mBaseView.onLevelListByNoLevelID(list);
            getClassifyData();
        });
    }

    public void getClassifyData() {
        // fromCallable defers the database read until subscription, so it follows the same
        // schedulers as the network calls.
        load(Observable.fromCallable(() -> CheckGradeDao.getInstance().queryleveId()), id -> mBaseView.onClassifyData(id));
    }

    public void getTopTabs(int levelId) {
        load(RetrofitManage.getInstance().getCoursePages(levelId), pages -> {
            for (CourseItemPage page : pages) {
                // Each page gets its own list fragment, built from its course list, before the
                // view receives the pages.
                page.setFragment(CourseListFragment.getInstance(page.getCourseList()));
            }
            mBaseView.onTopTabData(pages);
        });
    }

    @Override
    public void onDestory() {
        // clear unsubscribes every pending request but leaves the composite usable, unlike
        // unsubscribe.
        subscriptions.clear();
        super.onDestory();
    }

    private <T> void load(Observable<T> observable, Action1<T> onNext) {
        subscriptions.add(observable.compose(TransformUtils.<T>defaultSchedulers()).subscribe(onNext, e -> { }));
    }
}
