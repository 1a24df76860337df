/*
 * Builds a list of system messages in code and fetches them once when the view is created. On
 * success it fills the list and tells a hosting HomeContract.View to reset its tab unread count to
 * zero.
 */
package com.belnevia.wisedu.todayschool.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.module.basis.ui.fragment.BaseFragment;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.plus.ui.home.HomeContract;
import com.belnevia.wisedu.todayschool.view.adapter.SystemMessageAdapter;
import com.ixsalio.http.model.SystemMessageBean;
import com.ixsalio.http.rxjava.RetrofitManage;
import com.ixsalio.http.rxjava.TransformUtils;

/**
 * 消息 tab：系统消息列表（列出即已读，清掉角标）
 */
public class MessageFragment extends BaseFragment {

    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(getActivity());
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts with no data; rows appear only after the request succeeds.
        SystemMessageAdapter adapter = new SystemMessageAdapter(R.layout.item_system_message, null);
        list.setAdapter(adapter);
        RetrofitManage.getInstance().getSystemMessage().compose(TransformUtils.<SystemMessageBean>defaultSchedulers())
                .subscribe(bean -> {
                    adapter.setNewData(bean.getData());
                    // The count is reset only when the host activity implements HomeContract.View
                    // and only after the fetch succeeds. A failed fetch leaves the list empty and
                    // the badge as it was.
                    if (getActivity() instanceof HomeContract.View) {
                        ((HomeContract.View) getActivity()).refreshTabUnreadMessageSize(0);
                    }
                }, e -> { });
        return list;
    }
}
