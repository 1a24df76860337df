/*
 * Hosts GoodChoiceHolder and defers two calls until the holder is ready. A user id set before the
 * view exists is stored and applied in onCreateView. A jump to a title made before the pager has
 * an adapter is kept in pendingTitle and replayed on the next adapter change.
 */
package com.belnevia.wisedu.todayschool.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.module.basis.ui.fragment.BaseFragment;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.todayschool.holder.GoodChoiceHolder;

/**
 * 精选 tab：承载 GoodChoiceHolder
 */
public class GoodChoiceFragment extends BaseFragment {
    private GoodChoiceHolder holder;
    private ViewPager pager;
    private String userId;
    /** tab 加载前要跳转的标题 */
    private String pendingTitle;

    public static GoodChoiceFragment newInstance() {
        return new GoodChoiceFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        holder = new GoodChoiceHolder(getActivity());
        pager = (ViewPager) holder.getRootView().findViewById(R.id.feature_page);
        // holder 先有标题再设 adapter；tab 建好后再跳转
        pager.addOnAdapterChangeListener((viewPager, oldAdapter, newAdapter) -> {
            if (pendingTitle != null) {
                String title = pendingTitle;
                // The field is cleared before posting, so a second adapter change does not jump
                // again; the local copy keeps the title for the posted call.
                pendingTitle = null;
                viewPager.post(() -> holder.jumpTitileLocation(title));
            }
        });
        if (userId != null) {
            holder.getRecommendInfoWithUserId(userId);
        }
        return holder.getRootView();
    }

    public void setUserId(String userId) {
        this.userId = userId;
        if (holder != null) {
            // 首页在同一回调里随后才缓存 school_id：下一轮主循环再取 tab
            pager.post(() -> holder.getRecommendInfoWithUserId(userId));
        }
    }

    public void jumpTitleLocation(String title) {
        // The pager is null before onCreateView, and its adapter is null until the holder sets
        // one. In either case the title waits in pendingTitle, and a later call overwrites an
        // earlier pending one.
        if (pager != null && pager.getAdapter() != null) {
            holder.jumpTitileLocation(title);
        } else {
            pendingTitle = title;
        }
    }
}
