/*
 * Shows a group's name and member count. onCreate reads the group id from the intent and asks
 * GroupDetailPresenter for the detail; the presenter calls back showGroupDetail, which fills both
 * text views. The notice row hands the same id to the presenter's jumpNotification.
 */
package com.belnevia.wisedu.todayschool.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.base.MvpActivity;
import com.belnevia.wisedu.todayschool.view.contract.GroupDetailPresenter;
import com.belnevia.wisedu.todayschool.view.contract.GroupInfoContract;
import com.ixsalio.http.model.GroupDetailBean;

/**
 * 群信息：群名、人数，点“群通知”打开群通知网页（extra "groupId"）
 */
public class GroupInfoActivity extends MvpActivity implements GroupInfoContract.View {
    private TextView tvName;
    private TextView tvCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_info);
        tvName = findViewById(R.id.tv_group_name);
        tvCount = findViewById(R.id.tv_group_member_count);
        // This is null if the extra is absent, and it is passed unchanged to both presenter calls.
        final String groupId = getIntent().getStringExtra("groupId");
        final GroupDetailPresenter presenter = new GroupDetailPresenter(this);
        findViewById(R.id.tv_group_notice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.jumpNotification(groupId);
            }
        });
        // The request starts only after the views are bound, so showGroupDetail finds tvName and
        // tvCount already set.
        presenter.getGroupDetail(groupId);
    }

    @Override
    public void showGroupDetail(GroupDetailBean bean) {
        tvName.setText(bean.getGroupName());
        // The count is passed as the format argument of the group_member_count string resource.
        tvCount.setText(getString(R.string.group_member_count, bean.getMemberCount()));
    }
}
