/*
 * Turns course-detail requests into view callbacks. Each public method builds one request through
 * RetrofitManage and hands it to load, which applies the shared schedulers and subscribes with a
 * success handler and an error handler. Most errors are dropped. On failure, getUserInfo hides the
 * loading indicator and getPlayAuthByVid reports an empty credential instead.
 */
package com.ixsalio.zzxx.mvp.presenter;

import com.belnevia.wisedu.plus.base.BasePresente;
import com.ixsalio.http.rxjava.RetrofitManage;
import com.ixsalio.http.rxjava.TransformUtils;
import com.ixsalio.zzxx.mvp.contract.CourseDetailContract;

import rx.Observable;
import rx.functions.Action1;
import zzxx.bean.PlayAuthBean;

public class CourseDetailPresenter extends BasePresente<CourseDetailContract.View> {

    public CourseDetailPresenter(CourseDetailContract.View view) {
        mBaseView = view;
    }

    /** 接口按课程与章节取详情，gradeId、levelId 不需要 */
    public void getVideoDetail(int courseId, Integer chapterId, Integer sectionId, String gradeId, int levelId) {
        // chapterId and sectionId are passed on unchanged, null included.
        load(RetrofitManage.getInstance().getVideoDetail(courseId, chapterId, sectionId), bean -> mBaseView.onVideoDetail(bean), e -> { });
    }

    public void getUserInfo(boolean isFree) {
        // Shown before the request starts. On success, onUserInfo receives the isFree value passed
        // in here, unchanged.
        mBaseView.showLoading();
        load(RetrofitManage.getInstance().getZzxxUserInfo(), bean -> mBaseView.onUserInfo(bean, isFree), e -> mBaseView.hideLoading());
    }

    public void isMember() {
        // Only a flag of exactly 1 counts as a member; 0 or any other value gives false.
        load(RetrofitManage.getInstance().getZzxxUserInfo(), bean -> mBaseView.onIsMember(bean.getUser().getIsMember() == 1), e -> { });
    }

    /** 取不到凭证（如非会员看付费课）时回调空凭证，页面提示失败 */
    public void getPlayAuthByVid(String videoId) {
        load(RetrofitManage.getInstance().getPlayAuth(videoId), bean -> mBaseView.onPlayAuth(bean), e -> mBaseView.onPlayAuth(new PlayAuthBean()));
    }

    /** 服务端没有收藏接口；唯一调用方 coursecollection() 也无人调用 */
    public void postVideCollection(String userId, Integer videoId, Integer collectId, int collectType) {
    }

    public void updateLearnTime(int vid, int currentPosition, int learnTime) {
        load(RetrofitManage.getInstance().insertLearnTime(vid, currentPosition, learnTime), result -> mBaseView.onInsertLearnTime(), e -> { });
    }

    /**
     * Every request goes through here, so all of them share the same scheduler setup.
     */
    private <T> void load(Observable<T> observable, Action1<T> onNext, Action1<Throwable> onError) {
        observable.compose(TransformUtils.<T>defaultSchedulers()).subscribe(onNext, onError);
    }
}
