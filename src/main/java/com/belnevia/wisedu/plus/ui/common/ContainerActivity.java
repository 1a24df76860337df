/*
 * Generic host screen. getIntent stores a fragment class name as an extra, and onCreate creates
 * that fragment through the fragment factory and adds it to the content view.
 */
package com.belnevia.wisedu.plus.ui.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.module.basis.ui.activity.BaseActivity;

/**
 * 承载一个 Fragment 的页面
 */
public class ContainerActivity extends BaseActivity {
    private static final String FRAGMENT = "fragment";

    public static Intent getIntent(Context context, Class<? extends Fragment> fragmentClass) {
        return new Intent(context, ContainerActivity.class).putExtra(FRAGMENT, fragmentClass.getName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped on recreation because the fragment manager restores the existing fragment, and
        // adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), getIntent().getStringExtra(FRAGMENT));
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
