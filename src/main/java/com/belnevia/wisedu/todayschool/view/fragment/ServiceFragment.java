/*
 * Creates its view in code: one centred TextView showing a fixed title. There is no layout
 * inflation, no arguments and no data loading, and newInstance just calls the constructor.
 */
package com.belnevia.wisedu.todayschool.view.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.module.basis.ui.fragment.BaseFragment;

/**
 * 服务 tab
 */
public class ServiceFragment extends BaseFragment {

    public static ServiceFragment newInstance() {
        return new ServiceFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView title = new TextView(getActivity());
        title.setGravity(Gravity.CENTER);
        title.setText("服务");
        return title;
    }
}
