/*
 * Pairs the group-info view callback with presenter actions that load a group's detail and open
 * its notices.
 */
package com.belnevia.wisedu.todayschool.view.contract;

import com.ixsalio.http.model.GroupDetailBean;

public interface GroupInfoContract {

    interface View {
        void showGroupDetail(GroupDetailBean bean);
    }

    interface Presenter {
        void getGroupDetail(String groupId);

        void jumpNotification(String groupId);
    }
}
