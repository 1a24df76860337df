/*
 * Lists a course's comments. getInstance stores the course id in the arguments. onCreateView
 * returns an empty list at once, then requests the comments and adds one row per comment when they
 * arrive.
 */
package com.ixsalio.zzxx.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.ixsalio.http.rxjava.RetrofitManage;
import com.ixsalio.http.rxjava.TransformUtils;

import java.util.List;

import zzxx.bean.CommentBean;

/** 课程评论，从接口加载 */
public class CommentFragment extends Fragment {
    public static CommentFragment getInstance(int courseId) {
        CommentFragment fragment = new CommentFragment();
        Bundle args = new Bundle();
        // Kept in the arguments so the id survives when the system recreates the fragment.
        args.putInt("courseId", courseId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1);
        ListView listView = new ListView(getContext());
        listView.setAdapter(adapter);
        RetrofitManage.getInstance().getCourseComments(getArguments().getInt("courseId"))
                .compose(TransformUtils.<List<CommentBean>>defaultSchedulers())
                .subscribe(comments -> {
                    for (CommentBean comment : comments) {
                        adapter.add(comment.getUserName() + "：" + comment.getContent() + "\n" + comment.getCreateTime());
                    }
                }, e -> { });
        return listView;
    }
}
