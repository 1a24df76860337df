/*
 * Settings screen with two actions. Account binding opens AccountBindFragment inside
 * ContainerActivity, and logout clears the session through SystemManager before it opens the login
 * page.
 */
package com.belnevia.wisedu.plus.ui.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.module.basis.ui.fragment.BaseFragment;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.config.PageHelper;
import com.belnevia.wisedu.campus.manager.SystemManager;
import com.belnevia.wisedu.plus.ui.accountbind.AccountBindFragment;
import com.belnevia.wisedu.plus.ui.common.ContainerActivity;

/**
 * 设置：账号绑定、退出登录
 */
public class SettingsFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        view.findViewById(R.id.tv_account_bind).setOnClickListener(v ->
                startActivity(ContainerActivity.getIntent(getActivity(), AccountBindFragment.class)));
        view.findViewById(R.id.tv_logout).setOnClickListener(v -> {
            // Logout runs first, so the login page starts with the login flag, the cookie and the
            // push tag already cleared.
            SystemManager.getInstance().logout();
            PageHelper.openLoginPage();
        });
        return view;
    }
}
