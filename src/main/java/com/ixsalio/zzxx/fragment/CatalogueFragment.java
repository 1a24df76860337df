/*
 * Shows the names of the courseware items passed in the "kejian" argument as a plain single-line
 * text list.
 */
package com.ixsalio.zzxx.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import zzxx.bean.VideoDetailBean;

/** 课件：参数 "kejian" 的课件名称 */
public class CatalogueFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The caller must set the arguments Bundle, or this line throws. A missing "kejian" entry
        // yields null, which the next check handles.
        List<VideoDetailBean.CoursewareBean> list = getArguments().getParcelableArrayList("kejian");
        List<String> names = new ArrayList<>();
        // A null list leaves names empty, so the view shows no rows instead of failing.
        if (list != null) {
            for (VideoDetailBean.CoursewareBean courseware : list) {
                names.add(courseware.getName());
            }
        }
        ListView listView = new ListView(getContext());
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        return listView;
    }
}
