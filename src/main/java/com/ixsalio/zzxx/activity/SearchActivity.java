/*
 * Builds its screen in code, a search box above a list, and loads every course page for the level
 * stored in CheckGradeDao once. All courses are flattened into one list, and filter copies matches
 * into a parallel list that stays index-aligned with the adapter rows. A tapped row opens course
 * detail with that course's ids and the stored grade id.
 */
package com.ixsalio.zzxx.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ixsalio.http.rxjava.RetrofitManage;
import com.ixsalio.http.rxjava.TransformUtils;
import com.ixsalio.zzxx.util.JumpUtil;

import java.util.ArrayList;
import java.util.List;

import zzxx.bean.CourseItemPage;
import zzxx.bean.VideoDetailBean;
import zzxx.db.dao.CheckGradeDao;

/** 课程搜索：输入后按回车，按标题筛选所选学段的课程，点击打开详情 */
public class SearchActivity extends Activity {
    /**
     * Every course from every loaded page; it is filled once and never cleared.
     */
    private final List<VideoDetailBean.AboutListBean> courses = new ArrayList<>();
    /**
     * Matches in the same order as the adapter rows, so a ListView position indexes straight into
     * it.
     */
    private final List<VideoDetailBean.AboutListBean> shown = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private EditText etSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        etSearch = new EditText(this);
        etSearch.setHint("搜索课程");
        etSearch.setSingleLine();
        // Any editor action re-runs filter; returning true consumes the action.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            filter();
            return true;
        });
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView listView = new ListView(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            VideoDetailBean.AboutListBean course = shown.get(position);
            // getChapterId and getSectionId are passed as returned; the grade id is read from
            // CheckGradeDao at tap time.
            JumpUtil.jump2CourseDetailActivity(this, CourseDetailActivity.class, course.getId(), course.getChapterId(),
                    course.getSectionId(), CheckGradeDao.getInstance().queryGradeId());
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(etSearch);
        root.addView(listView);
        setContentView(root);
        // The pages are flattened into courses and then filtered. Since the box is usually empty
        // at this point, every course is shown. The error callback does nothing, so a failed
        // request leaves the list empty.
        RetrofitManage.getInstance().getCoursePages(CheckGradeDao.getInstance().queryleveId())
                .compose(TransformUtils.<List<CourseItemPage>>defaultSchedulers())
                .subscribe(pages -> {
                    for (CourseItemPage page : pages) {
                        courses.addAll(page.getCourseList());
                    }
                    filter();
                }, e -> { });
    }

    /**
     * Clears both lists and rebuilds them from courses. An empty key matches every title, because
     * contains("") is true. Matching is a case-sensitive substring test: "Math" finds "Math 1" but
     * not "math 1".
     */
    private void filter() {
        String key = etSearch.getText().toString().trim();
        shown.clear();
        adapter.clear();
        for (VideoDetailBean.AboutListBean course : courses) {
            if (course.getVideoTitle().contains(key)) {
                shown.add(course);
                adapter.add(course.getVideoTitle());
            }
        }
    }
}
