/*
 * Drives startup navigation between welcome, guide, login and home screens through one singleton.
 * Screens report lifecycle events as integer commands to bootGuide. It records the calling
 * activity as the current page and then navigates, initializes or cleans up according to the
 * command. openHomePage and the HOME_PAGE_CLOSE path clear that page after use. onFinish unpacks a
 * bundled archive and then closes the welcome page on the main thread.
 */
package com.belnevia.wisedu.campus.manager;

import android.app.Activity;
import android.content.Intent;

import com.module.basis.comm.ModuleCommImpl;
import com.module.basis.comm.publicclazz.ShareConfig;
import com.module.basis.system.cache.db.impl.CacheDao;
import com.module.basis.system.manager.thread.ThreadManager;
import com.module.basis.ui.activity.BaseActivity;
import com.module.basis.util.log.LogUtil;
import com.module.basis.util.ui.UIUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.belnevia.wisedu.campus.application.ApplicationOpenHelper;
import com.belnevia.wisedu.campus.config.PageHelper;
import com.belnevia.wisedu.campus.mvp.view.app.IGuideView;
import com.belnevia.wisedu.plus.utils.LoginV5Helper;

import java.io.File;

public class SystemBootManager {

    /**
     * Command codes that the startup screens pass to bootGuide.
     */
    public static final int WELCOME_PAGE_OPEN = 1;
    public static final int WELCOME_PAGE_CLOSE = 2;
    public static final int GUIDE_PAGE_OPEN = 3;
    public static final int GUIDE_PAGE_CLOSE = 4;
    public static final int LOGIN_PAGE_OPEN = 5;
    public static final int LOGIN_PAGE_CLOSE = 6;
    public static final int HOME_PAGE_OPEN = 7;
    public static final int HOME_PAGE_CLOSE = 8;
    public static final int WELCOME_PAGE_SHOW = 11;

    private static final SystemBootManager mManger = new SystemBootManager();
    /**
     * Activity that sent the latest command. Each bootGuide call overwrites it, and it is set to
     * null after home navigation and on HOME_PAGE_CLOSE.
     */
    private Activity mCurrentPage;
    private SystemBootManager(){

    }

    public static SystemBootManager getInstance(){
        return mManger;
    }

    /**
     * mCurrentPage is replaced first, so every case below acts on the activity passed in.
     */
    public void bootGuide(int command, Activity activity){
        mCurrentPage = activity;

        switch (command){
            case WELCOME_PAGE_SHOW:
                ThreadManager.getShortPool().execute(new Runnable() {
                    @Override
                    public void run() {
                    }
                });

                break;
            case WELCOME_PAGE_CLOSE:
                // The cached is_login flag picks the target: home through openHomePage, or login
                // launched from the foreground activity.
                boolean isLogin = CacheFactory.loadSpCache("is_login", boolean.class,false);
                if(isLogin){
                    openHomePage();
                }else{
                    LoginV5Helper.jump2Login(BaseActivity.getForegroundActivity(),true);
                }
                break;
            case GUIDE_PAGE_OPEN:
                if (mCurrentPage != null && mCurrentPage instanceof IGuideView){
                    ((IGuideView) mCurrentPage).checkIsLogin();
                }
                break;
            case GUIDE_PAGE_CLOSE:
                LoginV5Helper.jump2HomeActivity(mCurrentPage);
                break;
            case LOGIN_PAGE_OPEN:
                break;
            case LOGIN_PAGE_CLOSE:
                mCurrentPage.finish();
                break;
            // Registers the WX app id and loads the app info config before navigating home.
            case HOME_PAGE_OPEN:
                registerWXAPI();
                ApplicationOpenHelper.initAppInfoConfig();
                openHomePage();
                break;
            case HOME_PAGE_CLOSE:
                // Clearing the reference keeps the singleton from holding the finished activity
                // before the cache database is closed.
                BaseActivity.mSuccessOpen = false;
                if (mCurrentPage != null){
                    mCurrentPage.finish();
                }
                mCurrentPage = null;
                //关闭数据库
                CacheDao.getInstance().closeDB();
                break;
        }
    }

    private void registerWXAPI() {
        IWXAPI mWXAPI = WXAPIFactory.createWXAPI(UIUtils.getContext(), ShareConfig.WX_APP_ID,true);
        mWXAPI.registerApp(ShareConfig.WX_APP_ID);
    }

    /**
     * Falls back to the foreground activity when no page is recorded. NEW_TASK with CLEAR_TASK
     * removes the existing stack so home becomes the only activity. The page is then finished and
     * its reference released.
     */
    public void openHomePage(){
        if(mCurrentPage == null){
            mCurrentPage = BaseActivity.getForegroundActivity();
        }

        Intent intent = new Intent(mCurrentPage, PageHelper.getMainPageClass());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mCurrentPage.startActivity(intent);
        mCurrentPage.finish();
        mCurrentPage = null;

    }

    /**
     * Unzips on the calling thread first. It then posts WELCOME_PAGE_CLOSE to the main thread with
     * the recorded page, or, if there is none, the foreground activity captured at this moment.
     */
    public void onFinish() {
        uzipCpdaily();
        final Activity finalActivity = mCurrentPage != null ? mCurrentPage :  BaseActivity.getForegroundActivity();
        UIUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                SystemBootManager.this.bootGuide(SystemBootManager.WELCOME_PAGE_CLOSE, finalActivity);
            }
        });
    }

    /**
     * Extracts cpdaily.zip from the project folder under the JS file path into that same folder,
     * only when the archive exists. An exception during extraction does not propagate and is
     * logged only in debug mode.
     */
    public void uzipCpdaily() {
        String path = ModuleCommImpl.getInstance().getFileJsPath() + "/project/";
        try {
            File file = new File(path + "cpdaily.zip");
            if (file.exists()) {
                ApplicationOpenHelper.unzip(file.getAbsolutePath(), path);
            }
        } catch (Exception e) {
            if (LogUtil.DEBUG_MODE) {
                LogUtil.i(e.getMessage(), e);
            }
        }
    }
}
