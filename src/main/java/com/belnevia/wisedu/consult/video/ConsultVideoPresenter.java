/*
 * Presenter that requests related videos for a news id and hands the list to its view. Request
 * errors go to an empty handler.
 */
package com.belnevia.wisedu.consult.video;

import com.belnevia.wisedu.campus.mvp.model.bean.FreshItem;
import com.belnevia.wisedu.plus.base.BasePresente;
import com.ixsalio.http.rxjava.RetrofitManage;
import com.ixsalio.http.rxjava.TransformUtils;

import java.util.List;

public class ConsultVideoPresenter extends BasePresente<ConsultVideoContract.View> {
    public ConsultVideoPresenter(ConsultVideoContract.View view) {
        // The view must be passed in here, because BasePresente leaves mBaseView null otherwise.
        this.mBaseView = view;
    }

    /** 相关视频推荐；失败时不回调 */
    public void getConsultVideoList(String freshId) {
        RetrofitManage.getInstance().getConsultVideoList(freshId)
                .compose(TransformUtils.<List<FreshItem>>defaultSchedulers())
                .subscribe(datas -> mBaseView.showConsultVideoList(datas), e -> {
                });
    }
}
