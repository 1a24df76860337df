/*
 * Activity template that runs a fixed startup order: content layout, context, presenter, optional
 * EventBus registration, then the initView and initData hooks. It also owns one lazily created
 * loading dialog, which onDestroy dismisses along with the EventBus unregister.
 */
package com.ixsalio.http.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * MVP 页面模板：布局、presenter、initView、initData，needEventBus() 为 true 时注册 EventBus。
 */
public abstract class BaseMvpActivity<P> extends FragmentActivity {
    protected Context mContext;
    protected P mPresenter;
    private ProgressDialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first so findViewById works in initView. The presenter is created
        // before both hooks so they can use it.
        setContentView(getLayoutId());
        mContext = this;
        mPresenter = createPresenter();
        // EventBus register throws if the subclass declares no @Subscribe methods, so only
        // subclasses that have them should return true.
        if (needEventBus()) {
            EventBus.getDefault().register(this);
        }
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        // needEventBus must answer the same here as in onCreate, or register and unregister fall
        // out of step.
        if (needEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    protected abstract P createPresenter();

    protected boolean needEventBus() {
        return false;
    }

    protected void initView() {
    }

    protected void initData() {
    }

    public void showLoading() {
        // Calling this again while the dialog is up does nothing; hideLoading clears the field, so
        // the next call creates a fresh dialog.
        if (loading == null) {
            loading = ProgressDialog.show(this, null, "加载中...");
        }
    }

    public void hideLoading() {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
    }

    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
