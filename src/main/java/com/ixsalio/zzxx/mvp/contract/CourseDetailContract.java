/*
 * Lists the callbacks the course detail presenter makes on its view: video detail, related
 * courses, user info with the free flag, play credential, membership, collection, a learn-time
 * update, and showing or hiding the loading indicator.
 */
package com.ixsalio.zzxx.mvp.contract;

import java.util.List;

import zzxx.bean.CourseCollectionBean;
import zzxx.bean.PlayAuthBean;
import zzxx.bean.UserInfoBean;
import zzxx.bean.VideoDetailBean;

public interface CourseDetailContract {

    interface View {
        void onAboutCourse(List<VideoDetailBean.AboutListBean> aboutList);

        void onUserInfo(UserInfoBean userInfoBean, boolean isFree);

        void onVideoDetail(VideoDetailBean courseDetailBean);

        void onPlayAuth(PlayAuthBean playAuthBean);

        void onVideCollection(CourseCollectionBean courseCollectionBean);

        void onIsMember(boolean isMember);

        void onInsertLearnTime();

        /** BaseMvpActivity 提供 */
        void showLoading();

        void hideLoading();
    }
}
