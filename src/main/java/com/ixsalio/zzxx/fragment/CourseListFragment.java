/*
 * One page of the study tab, shown as a three-column grid of courses. getInstance turns the course
 * list into JSON in the arguments. onCreateView parses it back and binds it with
 * AboutCourseAdapter. A tap opens the course detail page with that course's id, chapter id and
 * section id, plus the grade id read from CheckGradeDao.
 */
package com.ixsalio.zzxx.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.ixsalio.zzxx.R;
import com.ixsalio.zzxx.activity.CourseDetailActivity;
import com.ixsalio.zzxx.adapter.AboutCourseAdapter;
import com.ixsalio.zzxx.util.JumpUtil;

import java.util.List;

import zzxx.bean.VideoDetailBean;
import zzxx.db.dao.CheckGradeDao;

/** 学习 tab 的一个分页：课程网格，点击打开课程详情（播放权限由详情页判断） */
public class CourseListFragment extends Fragment {

    public static CourseListFragment getInstance(List<VideoDetailBean.AboutListBean> courses) {
        CourseListFragment fragment = new CourseListFragment();
        Bundle args = new Bundle();
        // Stored as a JSON string in the arguments, so the list is rebuilt from it each time the
        // view is created.
        args.putString("courses", JSON.toJSONString(courses));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        List<VideoDetailBean.AboutListBean> courses = JSON.parseArray(getArguments().getString("courses"), VideoDetailBean.AboutListBean.class);
        // A courseId of 0 means no title is highlighted unless a course has id 0.
        AboutCourseAdapter adapter = new AboutCourseAdapter(R.layout.layout_about_course_in_course_item, courses, 0);
        adapter.setOnItemClickListener((a, view, position) -> {
            // position indexes the same parsed list the adapter displays, so the tapped row and
            // the course passed on always match.
            VideoDetailBean.AboutListBean course = courses.get(position);
            JumpUtil.jump2CourseDetailActivity(getActivity(), CourseDetailActivity.class, course.getId(), course.getChapterId(),
                    course.getSectionId(), CheckGradeDao.getInstance().queryGradeId());
        });
        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }
}
