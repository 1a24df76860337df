/*
 * Binds course items in a BaseQuickAdapter list. Each row shows the title and cover. The title of
 * the item whose id equals courseId gets the highlight color, and every other title gets the
 * default text color.
 */
package com.ixsalio.zzxx.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixsalio.zzxx.R;

import java.util.List;

import zzxx.bean.VideoDetailBean;

/** 课程封面与标题；courseId 为正在看的课程，其标题高亮 */
public class AboutCourseAdapter extends BaseQuickAdapter<VideoDetailBean.AboutListBean, BaseViewHolder> {
    private final int courseId;

    public AboutCourseAdapter(int layoutResId, List<VideoDetailBean.AboutListBean> data, int courseId) {
        super(layoutResId, data);
        this.courseId = courseId;
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoDetailBean.AboutListBean item) {
        helper.setText(R.id.tv_name, item.getVideoTitle());
        helper.<TextView>getView(R.id.tv_name).setTextColor(item.getId() == courseId ? 0xFF2F80ED : 0xFF333333);
        // A cover that fails to load is replaced by the banner1 drawable.
        Glide.with(mContext).load(item.getCoverUrl()).error(R.drawable.banner1).into(helper.<ImageView>getView(R.id.iv_cover));
    }
}
