/*
 * Welcome screen that starts the boot guide when it is created and, one second later, hands
 * control back to the boot manager to end the welcome step. When the boot manager calls
 * checkIsLogin, a stored login flag decides between closing the guide and opening the login page.
 */
package com.belnevia.wisedu.campus.activity;

import android.os.Bundle;

import com.module.basis.system.boot.BasisApplication;
import com.module.basis.ui.activity.BaseActivity;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.config.PageHelper;
import com.belnevia.wisedu.campus.manager.CacheFactory;
import com.belnevia.wisedu.campus.manager.SystemBootManager;
import com.belnevia.wisedu.campus.mvp.view.app.IGuideView;

/**
 * 欢迎页：启动流程的入口
 */
public class WelcomeActivity extends BaseActivity implements IGuideView {
    /**
     * Kept as a field so that onDestroy can pass the same instance to removeCallbacks.
     */
    private final Runnable finishWelcome = new Runnable() {
        @Override
        public void run() {
            SystemBootManager.getInstance().onFinish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        SystemBootManager.getInstance().bootGuide(SystemBootManager.WELCOME_PAGE_SHOW, this);
        // 页面进入前台后再结束欢迎页，登录页由前台页面打开
        UIUtils.postDelayed(finishWelcome, 1000);
    }

    @Override
    protected void onDestroy() {
        // 提前关闭（返回键、旋转）时撤下未到点的结束
        BasisApplication.getMainThreadHandler().removeCallbacks(finishWelcome);
        super.onDestroy();
    }

    @Override
    public void checkIsLogin() {
        // The flag defaults to false, so a missing entry sends the user to the login page.
        boolean isLogin = CacheFactory.loadSpCache("is_login", boolean.class, false);
        if (isLogin) {
            SystemBootManager.getInstance().bootGuide(SystemBootManager.GUIDE_PAGE_CLOSE, this);
        } else {
            PageHelper.openLoginPage();
        }
    }
}
