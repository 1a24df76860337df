/*
 * Base for view holders that inflate their own layout. The constructor inflates getViewLayoutResId
 * with no parent, calls initAfterInflate, and then registers with EventBus if the subclass asks
 * for it.
 */
package com.module.basis.ui.holder.basis;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

/**
 * desc : 界面 holder 基类，构造时加载布局并调用 initAfterInflate()
 */
public abstract class BaseHolder {
    protected Activity mHostActivity;
    private View mRootView;

    /**
     * The abstract methods run before the subclass constructor body, so any subclass field
     * assigned in that body is still unassigned inside them.
     */
    public BaseHolder(Activity hostActivity) {
        mHostActivity = hostActivity;
        mRootView = LayoutInflater.from(hostActivity).inflate(getViewLayoutResId(), null);
        initAfterInflate();
        if (isNeedEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    protected abstract int getViewLayoutResId();

    protected abstract void initAfterInflate();

    public abstract void refreshView();

    protected boolean isNeedEventBus() {
        return false;
    }

    protected View findViewById(int id) {
        return mRootView.findViewById(id);
    }

    public View getRootView() {
        return mRootView;
    }

    /**
     * The owner must call this for a registered holder; it is the only place that unregisters.
     */
    public void onDestroy() {
        if (isNeedEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }
}
