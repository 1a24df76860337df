/*
 * Opens the FAQ page whose address is the api_base_url meta-data value followed by page/faq.html,
 * so that value needs a trailing slash.
 */
package com.belnevia.wisedu.plus.utils;

import android.app.Activity;

import com.belnevia.widget.utils.AppUtils;
import com.belnevia.wisedu.user.utils.Goto;

/**
 * 跳转到网页
 */
public class JumpUtils {

    /**
     * 帮助与反馈：服务端的 FAQ 页面
     */
    public static void jump2FAQ(Activity activity) {
        Goto.gotoAppService(activity, AppUtils.getMetaString(activity, "api_base_url") + "page/faq.html");
    }
}
