/*
 * Same paging as CourseDetailPageAdapter; it only adds a separate type name.
 */
package com.ixsalio.zzxx.adapter;

import androidx.fragment.app.FragmentManager;

/** 学习 tab 的课程分页，与课程详情的分页相同 */
public class HomePageCourseAdapter extends CourseDetailPageAdapter {

    public HomePageCourseAdapter(FragmentManager fm) {
        super(fm);
    }
}
