/*
 * Starts screens with explicit intents. Three methods build the intent with extras and pass it to
 * start, which adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, because starting
 * from a non-activity context requires a new task. The two methods that take an Activity call
 * startActivity directly.
 */
package com.belnevia.wisedu.user.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.belnevia.wisedu.consult.activity.ConsultDetailActivity;
import com.belnevia.wisedu.consult.activity.ConsultDetailBaseActivity;
import com.belnevia.wisedu.plus.ui.home.HomeActivity;
import com.belnevia.wisedu.todayschool.view.activity.AppServiceActivity;
import com.belnevia.wisedu.user.activity.BanZhuRenActivity;
import com.belnevia.wisedu.user.activity.SelfDataActivity;

/**
 * 页面跳转
 */
public class Goto {

    public static void gotoAppService(Context context, String url) {
        start(context, new Intent(context, AppServiceActivity.class).putExtra("openUrl", url));
    }

    /**
     * 回到已打开的首页，由 onNewIntent 读取 "Grading_read"
     */
    public static void gotoHomeActivity(Context context, String value) {
        Intent intent = new Intent(context, HomeActivity.class).putExtra("Grading_read", value);
        // CLEAR_TOP with SINGLE_TOP finishes the activities above an existing home instance and
        // delivers the intent to it instead of creating a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        start(context, intent);
    }

    public static void goBanZhuRenActivity(Activity activity) {
        activity.startActivity(new Intent(activity, BanZhuRenActivity.class));
    }

    public static void goSelfDataActivity(Activity activity, String userId) {
        activity.startActivity(new Intent(activity, SelfDataActivity.class).putExtra("userId", userId));
    }

    public static void gotoConsultDetailActivity(Context context, String url, String freshId) {
        // Both the url and freshId extras are always set, and either may be null.
        start(context, new Intent(context, ConsultDetailActivity.class)
                .putExtra(ConsultDetailBaseActivity.URL, url)
                .putExtra(ConsultDetailBaseActivity.FRESH_ID, freshId));
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
