/*
 * Shows the course title and introduction from the "data" argument as padded, scrollable text.
 */
package com.ixsalio.zzxx.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.module.basis.util.ui.UIUtils;

import zzxx.bean.VideoDetailBean;

/** 简介：参数 "data" 的课程标题与介绍 */
public class DetailFragment extends Fragment {

    /**
     * Sets no arguments, so the caller must put the "data" Parcelable into the arguments before
     * the view is created; otherwise onCreateView fails.
     */
    public static DetailFragment getInstance() {
        return new DetailFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        VideoDetailBean.DetailBean detail = getArguments().getParcelable("data");
        TextView text = new TextView(getContext());
        // 12 dp is converted to pixels so the padding looks the same on every screen density.
        int padding = UIUtils.dip2px(12);
        text.setPadding(padding, padding, padding, padding);
        text.setText(detail.getVideoTitle() + "\n\n" + detail.getIntro());
        ScrollView scroll = new ScrollView(getContext());
        scroll.addView(text);
        return scroll;
    }
}
