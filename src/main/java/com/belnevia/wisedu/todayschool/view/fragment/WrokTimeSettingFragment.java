/*
 * Lets a user enter a start time, end time and work days as free text and saves them with
 * setChatTime. On success it posts SetWorkTimeEvent(true) and finishes the host activity. On
 * failure it shows a short toast and stays open.
 */
package com.belnevia.wisedu.todayschool.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.module.basis.ui.fragment.BaseFragment;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.todayschool.event.SetWorkTimeEvent;
import com.ixsalio.http.model.AccountBean;
import com.ixsalio.http.rxjava.RetrofitManage;
import com.ixsalio.http.rxjava.TransformUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 老师设置工作（聊天）时间
 */
public class WrokTimeSettingFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_work_time_setting, container, false);
        // The fields are read when the button is tapped, not when the view is built, and are sent
        // exactly as typed, empty strings included.
        view.findViewById(R.id.btn_save).setOnClickListener(v -> RetrofitManage.getInstance()
                .setChatTime(text(view, R.id.et_start_time), text(view, R.id.et_end_time), text(view, R.id.et_work_days))
                .compose(TransformUtils.<AccountBean>defaultSchedulers())
                .subscribe(bean -> {
                    EventBus.getDefault().post(new SetWorkTimeEvent(true));
                    getActivity().finish();
                }, e -> Toast.makeText(getActivity(), "保存失败", Toast.LENGTH_SHORT).show()));
        return view;
    }

    private static String text(View view, int id) {
        // Each id must refer to a TextView or a subclass such as EditText in this layout, or the
        // cast fails.
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
