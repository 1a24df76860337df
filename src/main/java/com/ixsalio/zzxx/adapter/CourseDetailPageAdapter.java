/*
 * Pager adapter over a list of CourseItemPage entries; each position takes its fragment and its
 * tab title from the entry at that index. The list starts empty, so getCount is 0 until setPages
 * is called.
 */
package com.ixsalio.zzxx.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import zzxx.bean.CourseItemPage;

/** 调用方每次新建适配器与页面，故用 State 版本（不复用旧页面） */
public class CourseDetailPageAdapter extends FragmentStatePagerAdapter {
    private List<CourseItemPage> pages = new ArrayList<>();

    public CourseDetailPageAdapter(FragmentManager fm) {
        // Only the visible page is resumed; the other pages stay at most started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void setPages(List<CourseItemPage> pages) {
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position).getFragment();
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).getTitle();
    }
}
