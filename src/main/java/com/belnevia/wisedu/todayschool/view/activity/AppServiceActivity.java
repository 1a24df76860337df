package com.belnevia.wisedu.todayschool.view.activity;

/**
 * 应用服务网页：与 OverviewServiceActivity 同一页面（extra "openUrl"）
 */
public class AppServiceActivity extends OverviewServiceActivity {
}
