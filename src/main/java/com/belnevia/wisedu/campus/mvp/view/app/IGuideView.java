package com.belnevia.wisedu.campus.mvp.view.app;

/**
 * 引导页：SystemBootManager 在 GUIDE_PAGE_OPEN 时回调
 */
public interface IGuideView {
    void checkIsLogin();
}
