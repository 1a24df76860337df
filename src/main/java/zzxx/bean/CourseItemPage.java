/*
 * Mutable description of one tab: a numeric id, a title and the Fragment shown for it. courseList
 * reuses VideoDetailBean.AboutListBean as its item type and stays null until a caller sets it; the
 * getters hand back the stored references.
 */
package zzxx.bean;

import androidx.fragment.app.Fragment;

import java.util.List;

/** 一个分页 tab：标题、id、页面；学习 tab 的课程页还带课程列表 */
public class CourseItemPage {
    private int id;
    private String title;
    private Fragment fragment;
    private List<VideoDetailBean.AboutListBean> courseList;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public Fragment getFragment() { return fragment; }
    public void setFragment(Fragment fragment) { this.fragment = fragment; }
    public List<VideoDetailBean.AboutListBean> getCourseList() { return courseList; }
    public void setCourseList(List<VideoDetailBean.AboutListBean> courseList) { this.courseList = courseList; }
}
