/*
 * Base fragment that runs inject, inflates getLayoutId, binds views with ButterKnife and, when
 * isNeedEventBus returns true, registers on the default EventBus. onDestroyView undoes the
 * registration and the binding. It also keeps the activity it was attached to, so toasts still
 * have a context after the fragment is detached.
 */
package com.belnevia.wisedu.plus.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.module.basis.ui.fragment.BaseFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * desc : Fragment 基类：inject() 后加载 getLayoutId()，绑定 ButterKnife
 */
public abstract class MvpFragment extends BaseFragment {
    /**
     * Captured in onAttach and never cleared, so it outlives detachment.
     */
    private Activity mActivity;
    private Unbinder mUnbinder;

    public abstract void inject();

    public abstract int getLayoutId();

    protected boolean isNeedEventBus() {
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inject runs first, before the layout id is read and the views are bound.
        inject();
        View view = inflater.inflate(getLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        if (isNeedEventBus()) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // isNeedEventBus must return the same value here as in onCreateView, or unregister would
        // not match the earlier register.
        if (isNeedEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        mUnbinder.unbind();
    }

    /**
     * 分离后仍返回最后所在的 Activity
     */
    public Activity getNotNullActivity() {
        Activity activity = getActivity();
        return activity != null ? activity : mActivity;
    }

    public void toast(String msg) {
        Toast.makeText(getNotNullActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    public void alertWarn(String msg) {
        toast(msg);
    }

    public void alertSuccess(String msg) {
        toast(msg);
    }
}
