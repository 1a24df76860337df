/*
 * Lists the classes linked to the cached teacher id. The screen is one TextView, and each class
 * name is appended on its own line after the request returns.
 */
package com.belnevia.wisedu.user.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.module.basis.ui.activity.BaseActivity;
import com.belnevia.wisedu.campus.manager.CacheFactory;
import com.ixsalio.http.model.AssociateClassBean;
import com.ixsalio.http.rxjava.RetrofitManage;
import com.ixsalio.http.rxjava.TransformUtils;

import java.util.Map;

/**
 * 班主任：老师关联的班级
 */
public class BanZhuRenActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setPadding(40, 40, 40, 40);
        text.setText("我的班级");
        setContentView(text);
        // This is null when no teacher_id is cached, and it is still sent to getAssociateClass.
        String teacherId = CacheFactory.loadSpCache("teacher_id", String.class, null);
        RetrofitManage.getInstance().getAssociateClass(teacherId).compose(TransformUtils.<AssociateClassBean>defaultSchedulers())
                .subscribe(bean -> {
                    for (Object cls : bean.getData()) {
                        // Each entry is read as a Map and its "name" value is appended. A missing
                        // name appends the text null.
                        text.append("\n" + ((Map<?, ?>) cls).get("name"));
                    }
                }, e -> { });
    }
}
