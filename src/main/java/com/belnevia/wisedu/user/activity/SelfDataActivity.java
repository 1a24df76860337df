/*
 * Shows the cached full name and mobile number in one padded TextView. A value missing from the
 * cache falls back to the empty-string default.
 */
package com.belnevia.wisedu.user.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.module.basis.ui.activity.BaseActivity;
import com.belnevia.wisedu.campus.manager.CacheFactory;

/**
 * 个人资料：缓存中的姓名与手机号
 */
public class SelfDataActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setPadding(40, 40, 40, 40);
        text.setText("姓名：" + CacheFactory.loadSpCache("full_name", String.class, "")
                + "\n手机：" + CacheFactory.loadSpCache("mobile", String.class, ""));
        setContentView(text);
    }
}
