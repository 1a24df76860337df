/*
 * Fetches one item's detail and reports it to the view. Success passes the bean with a null
 * message, and failure passes null with the error's message.
 */
package com.belnevia.wisedu.user.classmate;

import com.belnevia.wisedu.plus.base.BasePresente;
import com.ixsalio.http.model.ConsultDetailBean;
import com.ixsalio.http.rxjava.RetrofitManage;
import com.ixsalio.http.rxjava.TransformUtils;

public class FreshPresenter extends BasePresente<FreshContract.View> {
    public FreshPresenter(FreshContract.View view) {
        // The view is fixed here, and every callback from getFreshDetail goes to it.
        this.mBaseView = view;
    }

    /** 资讯详情；由链接打开时没有 freshId（页面已按链接加载），不请求 */
    public void getFreshDetail(String freshId) {
        if (freshId == null) {
            return;
        }
        RetrofitManage.getInstance().getFreshDetail(freshId)
                .compose(TransformUtils.<ConsultDetailBean>defaultSchedulers())
                .subscribe(bean -> mBaseView.showFreshDetail(bean, null),
                        e -> mBaseView.showFreshDetail(null, e.getMessage()));
    }
}
