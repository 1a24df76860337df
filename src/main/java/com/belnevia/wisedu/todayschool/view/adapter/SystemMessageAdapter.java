/*
 * Binds each system message to a list row and decides where a tap on the row leads. convert fills
 * the row with the content rendered from HTML, a formatted creation time and the type name. It
 * then attaches a click listener that reads the cached user type and picks a web page or a home
 * screen by the message's type name. Only when no type-name branch matches does it fall back to
 * the message's own jump URL.
 */
package com.belnevia.wisedu.todayschool.view.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.module.basis.util.time.DateUtil;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.manager.CacheFactory;
import com.belnevia.wisedu.user.utils.Goto;
import com.ixsalio.http.model.SystemMessageBean;

import java.util.List;

public class SystemMessageAdapter extends BaseQuickAdapter<SystemMessageBean.DataBean, BaseViewHolder> {
    public SystemMessageAdapter(int layoutResId, @Nullable List<SystemMessageBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final SystemMessageBean.DataBean item) {
        // The content goes through Html.fromHtml, so markup in the message shows as styled text
        // rather than as raw tags.
        helper.setText(R.id.tvContent, Html.fromHtml(item.getContent()));
        helper.setText(R.id.tvDate, DateUtil.formatKf5Time((item.getCreateTime())));
        helper.setText(R.id.tvMsgType, item.getTypeName());
        helper.getView(R.id.rlSysMsg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "T" = teacher, "P" = parent
                String userType = CacheFactory.loadSpCache("user_type", String.class, null);

                String typeName = item.getTypeName();

                String jumpUrl = item.getJumpUrl();
                // Type-name branches take precedence over the jump URL, so a "作业" or "请假" message
                // ignores its own URL even when it has one.
                if (typeName.equals("作业")) {
                    if ("T".equals(userType)) {
                        Goto.gotoAppService(mContext, "http://app.school-portal.example/task/client/my_class.html");
                    } else if ("P".equals(userType)) {
                        Goto.gotoAppService(mContext, "http://app.school-portal.example/task/parental_client/parental_list.html");
                    }
                } else if (typeName.equals("请假")) {
                    if ("T".equals(userType)) {
                        Goto.gotoAppService(mContext, "http://app.school-portal.example/leave-webview/teacher_leave_list.html");
                    } else if ("P".equals(userType)) {
                        String studentId = CacheFactory.loadSpCache("student_id", String.class, null);
                        // school_id falls back to 100075 when it is not cached. A null studentId
                        // is appended to the query as the text "null".
                        int schId = CacheFactory.loadSpCache("school_id", int.class, 100075);
                        Goto.gotoAppService(mContext, "http://app.school-portal.example/leave-webview/student_leave_list.html" + "?studentId=" + studentId + "&schId=" + schId);
                    }
                } else if (typeName.equals("分级荐读")) {
                    Goto.gotoHomeActivity(mContext, "分级荐读");
                } else if (!TextUtils.isEmpty(jumpUrl) && jumpUrl.trim().length() != 0) {
                    // Any URL starting with http, including https, opens as is. Anything else is
                    // treated as relative, so "a/b.html" becomes the web root followed by
                    // "a/b.html".
                    if (jumpUrl.startsWith("http")) {
                        Goto.gotoAppService(mContext, jumpUrl);
                    } else {
                        // relative paths are resolved against the web app root
                        jumpUrl = "http://app.school-portal.example/" + jumpUrl;
                        Goto.gotoAppService(mContext, jumpUrl);
                    }
                }


            }
        });
    }
}
