/*
 * Base activity that applies optional status-bar styling and EventBus registration in onCreate. It
 * tracks the foreground activity in a static field and forwards activity results to one registered
 * callback. Subclasses opt in by overriding the isNeed hooks, which all return false here.
 */
package com.module.basis.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.module.basis.comm.publicclazz.CallActivityResult;
import com.module.basis.ui.view.widget.SBUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * desc : Activity 基类
 */
public class BaseActivity extends FragmentActivity {
    /**
     * 前台 Activity：onResume 时更新，自身销毁时清除
     */
    private static BaseActivity mForegroundActivity;
    public static boolean mSuccessOpen;
    private CallActivityResult mCallActivityResult;

    public static BaseActivity getForegroundActivity() {
        return mForegroundActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs inside a subclass's super.onCreate call, so these window flags are set before any
        // code the subclass runs after that call, such as setting its content.
        if (isNeedStatusBarTransAndFullScreen()) {
            SBUtils.setTransAndFullScreen(this);
        }
        if (isNeedStatusBarDarkMode()) {
            SBUtils.setDarkMode(this);
        }
        // isNeedEventBus must return the same value here and in onDestroy, or registration and
        // unregistration fall out of step.
        if (isNeedEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume overwrites the field, so it holds the activity resumed most recently.
        mForegroundActivity = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isNeedEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        // Cleared only if the field still points at this activity, so destroying a background
        // activity does not wipe out a newer foreground one.
        if (mForegroundActivity == this) {
            mForegroundActivity = null;
        }
    }

    /**
     * 是否透明状态栏并全屏布局
     */
    public boolean isNeedStatusBarTransAndFullScreen() {
        return false;
    }

    /**
     * 是否状态栏黑色字体（API 23 起生效）
     */
    protected boolean isNeedStatusBarDarkMode() {
        return false;
    }

    /**
     * 有 @Subscribe 方法的子类返回 true
     */
    protected boolean isNeedEventBus() {
        return false;
    }

    /**
     * 之后的每个 onActivityResult（包括取消）都转发给 cb；后设置的替换先设置的
     */
    public void setCallActivityResult(CallActivityResult cb) {
        mCallActivityResult = cb;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mCallActivityResult != null) {
            mCallActivityResult.onActivityResult(requestCode, resultCode, data);
        }
    }
}
