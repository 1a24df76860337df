/*
 * Shows two dialogs. The grade chooser first fetches the level list and flattens every level's
 * grades into one item list, kept index-aligned with parallel grade and level lists. It then opens
 * an AlertDialog scrolled to the current level's first grade, and a tap reports that grade and its
 * level to the listener. The tip dialog reports true for OK and false for cancel.
 */
package com.belnevia.wisedu.user.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.belnevia.wisedu.plus.ui.welcomenew.OnInviteListener;
import com.ixsalio.http.rxjava.RetrofitManage;
import com.ixsalio.http.rxjava.TransformUtils;

import java.util.ArrayList;
import java.util.List;

import zzxx.bean.LevelListBean;

public class DialogUtils {

    public interface OnGradeItemClickListener {
        void onGradeClick(String gradeId, String gradeName, String levelName, int levelId);
    }

    /** 学段与年级列成一个列表，打开时停在当前学段；所选由监听者保存。userId、flag 未用 */
    public static void showChooseGradeDialog(Context context, int currentLevelId, String userId, boolean flag, OnGradeItemClickListener listener) {
        // If the level request fails, no dialog is shown.
        RetrofitManage.getInstance().getLevelList().compose(TransformUtils.<List<LevelListBean>>defaultSchedulers()).subscribe(levels -> {
            List<LevelListBean> levelOf = new ArrayList<>();
            List<LevelListBean.GradeListBean> grades = new ArrayList<>();
            List<String> labels = new ArrayList<>();
            int current = 0;
            for (LevelListBean level : levels) {
                if (level.getId() == currentLevelId) {
                    // Records the label index where this level's grades start. For example, with
                    // levels of 6 and 3 grades, the second level starts at index 6. If no id
                    // matches, the list opens at the top.
                    current = labels.size();
                }
                for (LevelListBean.GradeListBean grade : level.getGradeList()) {
                    levelOf.add(level);
                    grades.add(grade);
                    labels.add(level.getLevelName() + " " + grade.getGradeName());
                }
            }
            AlertDialog dialog = new AlertDialog.Builder(context).setTitle("选择年级")
                    .setItems(labels.toArray(new String[0]), (d, which) -> listener.onGradeClick(grades.get(which).getId(),
                            grades.get(which).getGradeName(), levelOf.get(which).getLevelName(), levelOf.get(which).getId()))
                    .show();
            // The selection is set after show, because the dialog's list view exists only once the
            // dialog has been created.
            dialog.getListView().setSelection(current);
        }, e -> { });
    }

    /** 账号没有学校身份、已转为游客时的提示 */
    public static void showMediaUpgradeTipDialog(Activity activity, OnInviteListener listener) {
        new AlertDialog.Builder(activity).setTitle("提示").setMessage("当前账号暂未关联学校身份，已按游客浏览")
                .setPositiveButton("确定", (d, w) -> listener.onInvite(true))
                .setNegativeButton("取消", (d, w) -> listener.onInvite(false))
                .show();
    }
}
