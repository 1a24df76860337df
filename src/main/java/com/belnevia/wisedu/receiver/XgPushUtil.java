/*
 * Routes a tapped push notification to an in-app page. It first posts a PublishHomeworkEvent to
 * EventBus, then reads the cached user type and picks a target from the bean's type name. Homework
 * and leave notices open web pages that depend on the user type, graded reading opens the home
 * screen at that section, and any other type follows the bean's jump URL. Nothing opens when the
 * bean is null.
 */
package com.belnevia.wisedu.receiver;

import android.content.Context;
import android.text.TextUtils;

import com.belnevia.wisedu.campus.manager.CacheFactory;
import com.belnevia.wisedu.todayschool.event.PublishHomeworkEvent;
import com.belnevia.wisedu.user.utils.Goto;
import com.ixsalio.http.model.XgPushBean;

import org.greenrobot.eventbus.EventBus;

public class XgPushUtil {

  public static void jumpFromNotification(Context mContext, XgPushBean mBean) {

    // This is posted before the null check, so it fires even when the bean is null.
    EventBus.getDefault().post(new PublishHomeworkEvent(true));

    // A null cached type matches neither T nor P, so homework and leave notices then open nothing.
    String userType = CacheFactory.loadSpCache("user_type", String.class, null);

    if (null != mBean) {
      String typeName = mBean.getTypeName();
      String jumpUrl = mBean.getJumpUrl();
      if (!TextUtils.isEmpty(typeName) && typeName.equals("作业")) {

        if ("T".equals(userType)) {
          Goto.gotoAppService(mContext, "http://app.portal.example/task/client/my_class.html");
        } else if ("P".equals(userType)) {
          Goto.gotoAppService(mContext, "http://app.portal.example/task/parental_client/parental_list.html");
        }
      } else if (!TextUtils.isEmpty(typeName) && typeName.equals("请假")) {
        if ("T".equals(userType)) {
          Goto.gotoAppService(mContext, "http://app.portal.example/leave-webview/teacher_leave_list.html");
        } else if ("P".equals(userType)) {
          String sid = CacheFactory.loadSpCache("student_id", String.class, null);
          // Uses 100075 when no school id is cached; a missing student id goes into the query
          // string as the text null.
          int schoolId = CacheFactory.loadSpCache("school_id", int.class, 100075);

          Goto.gotoAppService(mContext, "http://app.portal.example/leave-webview/student_leave_list.html?studentId=" + sid + "&schId=" + schoolId);
        }

      } else if (!TextUtils.isEmpty(typeName) && typeName.equals("分级荐读")) {
        Goto.gotoHomeActivity(mContext, "分级荐读");
      } else {
        // Relative URLs are appended to the portal base, while anything starting with http, https
        // included, opens unchanged.
        if (!TextUtils.isEmpty(jumpUrl) && jumpUrl.trim().length() != 0) {
          if (jumpUrl.startsWith("http")) {
            Goto.gotoAppService(mContext, jumpUrl);
          } else {
            Goto.gotoAppService(mContext, "http://app.portal.example/" + jumpUrl);
          }

        }
      }
    }
  }

}
