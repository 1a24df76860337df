/*
 * Presenter for the home screen that works through HomeContract.View and the shared network
 * client. The network callbacks check the view for null because onDestroy releases it while
 * requests can still be running, and their errors are ignored.
 */
package com.belnevia.wisedu.campus.mvp.presenter.app;

import android.os.SystemClock;
import android.widget.Toast;

import com.belnevia.wisedu.campus.manager.CacheFactory;
import com.belnevia.wisedu.campus.manager.SystemBootManager;
import com.belnevia.wisedu.plus.base.BasePresente;
import com.belnevia.wisedu.plus.ui.home.HomeContract;
import com.ixsalio.http.model.AssociateClassBean;
import com.ixsalio.http.rxjava.RetrofitManage;
import com.ixsalio.http.rxjava.TransformUtils;

/**
 * 首页：默认 tab、未读消息数、班级提示点、两次返回退出
 */
public class HomePresenter extends BasePresente<HomeContract.View> {
    /** 此时刻之前再按返回即退出 */
    private long exitDeadline;

    public HomePresenter(HomeContract.View view) {
        mBaseView = view;
    }

    public void showHomePage() {
        mBaseView.switchFragment(0);
        mBaseView.setCurrentTab(0);
        RetrofitManage.getInstance().getUnreadMessageCount().compose(TransformUtils.<Integer>defaultSchedulers())
                .subscribe(count -> {
                    if (mBaseView != null) {
                        mBaseView.refreshTabUnreadMessageSize(count);
                    }
                }, e -> { });
    }

    /**
     * 老师没有关联班级时在“我的”上显示提示点
     */
    public void getAssocitaClass() {
        // A missing teacher id is passed to the request as null.
        String teacherId = CacheFactory.loadSpCache("teacher_id", String.class, null);
        RetrofitManage.getInstance().getAssociateClass(teacherId).compose(TransformUtils.<AssociateClassBean>defaultSchedulers())
                .subscribe(bean -> {
                    // Only an empty class list shows the dot, and a non-empty list leaves the view
                    // unchanged.
                    if (mBaseView != null && bean.getData().isEmpty()) {
                        mBaseView.showDot();
                    }
                }, e -> { });
    }

    public void exitBy2Click() {
        // uptimeMillis is monotonic, so changes to the wall clock cannot move the exit window.
        long now = SystemClock.uptimeMillis();
        // The first press, or any press after the window, arms a two-second window. For example, a
        // press at 10000 ms sets the deadline to 12000, and a second press at 11500 then closes
        // the home page.
        if (now > exitDeadline) {
            exitDeadline = now + 2000;
            Toast.makeText(mBaseView.getContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
        } else {
            SystemBootManager.getInstance().bootGuide(SystemBootManager.HOME_PAGE_CLOSE, mBaseView.getContext());
        }
    }

    public void onDestroy() {
        onDestory();
    }
}
