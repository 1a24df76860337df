/*
 * Callbacks a view implements to receive top tab pages, user info, the level list and the stored
 * level id.
 */
package com.belnevia.wisedu.todayschool.view.contract;

import java.util.List;

import zzxx.bean.CourseItemPage;
import zzxx.bean.LevelListBean;
import zzxx.bean.UserInfoBean;

public interface ZZXXContract {

    interface View {
        void onTopTabData(List<CourseItemPage> itemPageList);

        void onUserInfo(UserInfoBean userInfoBean);

        void onLevelListByNoLevelID(List<LevelListBean> data);

        void onClassifyData(int levelId);
    }
}
