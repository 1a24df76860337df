/*
 * Shows MineHolder's root view and forwards the fragment's onDestroy to the holder.
 */
package com.belnevia.wisedu.todayschool.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.module.basis.ui.fragment.BaseFragment;
import com.belnevia.wisedu.todayschool.holder.MineHolder;

/**
 * 我的 tab：承载 MineHolder
 */
public class MineFragment extends BaseFragment {
    private MineHolder holder;

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        holder = new MineHolder(getActivity());
        return holder.getRootView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // holder is still null if the fragment is destroyed without onCreateView having run.
        if (holder != null) {
            holder.onDestroy();
        }
    }
}
