/*
 * Callbacks for a detail view: the detail result or an error, a collect toggle value, and a top
 * result.
 */
package com.belnevia.wisedu.user.classmate;

import com.ixsalio.http.model.ConsultDetailBean;

public interface FreshContract {
    interface View {
        /** result 为空时 msg 是失败原因 */
        void showFreshDetail(ConsultDetailBean result, String msg);

        void showCollect(String toogle);

        void showTopResult(String result);
    }
}
