/*
 * View contract that receives the related video list from its presenter.
 */
package com.belnevia.wisedu.consult.video;

import com.belnevia.wisedu.campus.mvp.model.bean.FreshItem;

import java.util.List;

public interface ConsultVideoContract {
    interface View {
        void showConsultVideoList(List<FreshItem> datas);
    }
}
