/*
 * Navigation helpers. One starts the web login screen and can finish the caller, and the other
 * hands the caller to the boot manager's home-open step.
 */
package com.belnevia.wisedu.plus.utils;

import android.app.Activity;
import android.content.Intent;

import com.belnevia.wisedu.campus.manager.SystemBootManager;
import com.belnevia.wisedu.todayschool.view.activity.LoginWebActivity;

public class LoginV5Helper {

    /**
     * finishCurrent 为 false 时（游客切换身份）保留当前页，返回键可回到该页
     */
    public static void jump2Login(Activity activity, boolean finishCurrent) {
        // The login screen is started before finish is called, so the caller's task is not left
        // empty in between.
        activity.startActivity(new Intent(activity, LoginWebActivity.class));
        if (finishCurrent) {
            activity.finish();
        }
    }

    /**
     * 已登录：与登录成功后相同，先注册微信、初始化应用信息再进入首页
     */
    public static void jump2HomeActivity(Activity activity) {
        SystemBootManager.getInstance().bootGuide(SystemBootManager.HOME_PAGE_OPEN, activity);
    }
}
