/*
 * Adapter that binds a list of news items into a single row layout, showing each item's title and
 * its read count formatted through a string resource.
 */
package com.belnevia.wisedu.campus.activity.adatper.recyclerview;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.mvp.model.bean.FreshItem;
import com.belnevia.wisedu.widget.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/** 相关资讯推荐：标题与阅读数 */
public class RecommendAdapter extends MultiItemTypeAdapter<FreshItem> {

    // flag 与 recyclerView 此处不用
    public RecommendAdapter(Context context, List<FreshItem> datas, boolean flag, RecyclerView recyclerView) {
        super(context, datas);
    }

    @Override
    protected int getLayoutId(int viewType) {
        // Every view type maps to the same layout, so all rows look alike.
        return R.layout.consult_recommend_item;
    }

    /**
     * Views are looked up on every bind, and readNum is passed as the format argument of
     * consult_read_num.
     */
    @Override
    protected void convert(RecyclerView.ViewHolder holder, FreshItem item) {
        ((TextView) holder.itemView.findViewById(R.id.recommend_title)).setText(item.title);
        ((TextView) holder.itemView.findViewById(R.id.recommend_read_num))
                .setText(mContext.getString(R.string.consult_read_num, item.readNum));
    }
}
