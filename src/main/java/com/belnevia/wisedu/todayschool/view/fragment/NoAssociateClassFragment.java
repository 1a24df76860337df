/*
 * Shows a single centred text view with a fixed message, built in code without a layout file. It
 * takes no arguments and loads nothing.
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
 * 老师尚未关联班级
 */
public class NoAssociateClassFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(getActivity());
        text.setGravity(Gravity.CENTER);
        text.setText("暂未关联班级");
        return text;
    }
}
