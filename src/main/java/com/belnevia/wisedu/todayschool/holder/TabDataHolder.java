/*
 * Shows one data tab as a plain list of item titles. initAfterInflate builds the RecyclerView and
 * its adapter, and setData records the tab id. callRefresh fetches that tab's items, swaps them
 * into the adapter and marks the holder loaded. callRefresh therefore needs setData first, or it
 * requests tab 0, the int default. Tapping a row opens the detail page for that item.
 */
package com.belnevia.wisedu.todayschool.holder;

import android.app.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.module.basis.ui.holder.basis.BaseHolder;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.mvp.model.bean.FreshItem;
import com.belnevia.wisedu.user.utils.Goto;
import com.ixsalio.http.model.TopTabBean;
import com.ixsalio.http.rxjava.RetrofitManage;
import com.ixsalio.http.rxjava.TransformUtils;

import java.util.List;

/**
 * 精选页里的数据 tab：列出该 tab 的资讯，点击打开详情
 */
public class TabDataHolder extends BaseHolder {
    private int tabId;
    /**
     * Becomes true only after a successful fetch; a failed request leaves it unchanged, so callers
     * checking isLoaded can try again.
     */
    private boolean loaded;
    private BaseQuickAdapter<FreshItem, BaseViewHolder> adapter;

    public TabDataHolder(Activity hostActivity, GoodChoiceHolder parent) {
        super(hostActivity);
    }

    @Override
    protected int getViewLayoutResId() {
        return R.layout.holder_tab_data;
    }

    @Override
    protected void initAfterInflate() {
        RecyclerView list = (RecyclerView) getRootView();
        list.setLayoutManager(new LinearLayoutManager(mHostActivity));
        adapter = new BaseQuickAdapter<FreshItem, BaseViewHolder>(android.R.layout.simple_list_item_1, null) {
            @Override
            protected void convert(BaseViewHolder helper, FreshItem item) {
                helper.setText(android.R.id.text1, item.title);
            }
        };
        // The position indexes the adapter's current data, which each successful refresh replaces
        // wholesale.
        adapter.setOnItemClickListener((a, view, position) -> {
            FreshItem item = adapter.getData().get(position);
            Goto.gotoConsultDetailActivity(mHostActivity, item.reference.localUrl, item.freshId);
        });
        list.setAdapter(adapter);
    }

    public void setData(int id, String name, List<TopTabBean.DataBean> child) {
        tabId = id;
    }

    public void callRefresh() {
        // The request runs on the default schedulers. On failure nothing happens, so the previous
        // rows and the loaded flag stay as they were.
        RetrofitManage.getInstance().getTabData(tabId).compose(TransformUtils.<List<FreshItem>>defaultSchedulers())
                .subscribe(items -> {
                    loaded = true;
                    adapter.setNewData(items);
                }, e -> { });
    }

    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public void refreshView() {
    }
}
