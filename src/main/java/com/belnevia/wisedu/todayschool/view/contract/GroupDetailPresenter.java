/*
 * Drives the group info screen. It fetches a group's details through the shared Retrofit client on
 * the default schedulers and hands the result to the view. It also opens the group notification
 * web page in AppServiceActivity, using the view given to the constructor.
 */
package com.belnevia.wisedu.todayschool.view.contract;

import android.content.Intent;

import com.belnevia.wisedu.plus.base.BasePresente;
import com.belnevia.wisedu.todayschool.view.activity.AppServiceActivity;
import com.belnevia.wisedu.todayschool.view.activity.GroupInfoActivity;
import com.ixsalio.http.model.GroupDetailBean;
import com.ixsalio.http.rxjava.RetrofitManage;
import com.ixsalio.http.rxjava.TransformUtils;

import rx.Subscriber;

public class GroupDetailPresenter extends BasePresente<GroupInfoContract.View> implements GroupInfoContract.Presenter {
    public GroupDetailPresenter(GroupInfoContract.View baseView) {
        this.mBaseView = baseView;
    }

    @Override
    public void getGroupDetail(String groupId) {
        RetrofitManage.getInstance().getGroupDetail(groupId)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new Subscriber<GroupDetailBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(GroupDetailBean groupDetailBean) {
                        // Only a successful result reaches the view; a failure leaves the screen
                        // unchanged.
                        mBaseView.showGroupDetail(groupDetailBean);
                    }
                });
    }

    @Override
    public void jumpNotification(String groupId) {
        // The view is cast to GroupInfoActivity to act as the Context, so this method needs the
        // view to be that activity. The page URL goes in the "openUrl" extra, with the group ID as
        // classId.
        Intent intent = new Intent(((GroupInfoActivity) mBaseView), AppServiceActivity.class);
        String url = "http://app.school-portal.example/group_notification/html/group_list.html" + "?&classId=" + groupId;
        intent.putExtra("openUrl", url);
        ((GroupInfoActivity) mBaseView).startActivity(intent);
    }
}
