/*
 * Builds a tabbed pager of category pages from a tab list requested for the cached school id and a
 * user id, and falls back to a cached tab list when the request fails. Each tab entry becomes a
 * web page holder when it has an h5 URL, and a data holder keyed by the entry id otherwise. The
 * titles array, holderList and the pager pages share indexes, so index i in each means the same
 * tab. Tab clicks and page swipes both go through initPage, which loads a data page only once but
 * refreshes a web page on every visit. A divider under the tabs is shown only while the sticky
 * layout reports its top view as hidden.
 */
package com.belnevia.wisedu.todayschool.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.module.basis.ui.holder.basis.BaseHolder;
import com.module.basis.util.log.LogUtil;
import com.belnevia.wisedu.R;
import com.belnevia.wisedu.campus.manager.CacheFactory;
import com.belnevia.wisedu.user.utils.ParseCacheUtil;
import com.belnevia.wisedu.widget.StickyNavLayout;
import com.ixsalio.http.model.TopTabBean;
import com.ixsalio.http.rxjava.RetrofitManage;
import com.ixsalio.http.rxjava.TransformUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class GoodChoiceHolder extends BaseHolder implements View.OnClickListener, StickyNavLayout.TopViewStateListner {
    private ViewPager viewPage;
    private SlidingTabLayout tabLayout;

    /**
     * TabLayout下边多出来的线
     */
    private ImageView tabLayoutBelowLine;

    //各个分类的holder
    private ArrayList<BaseHolder> holderList;
    /**
     * Filled by initTab with one title per holder, in the same order as holderList; it stays null
     * until a tab list has been built.
     */
    private String[] titles;

    public GoodChoiceHolder(Activity hostActivity) {
        super(hostActivity);
    }

    @Override
    protected int getViewLayoutResId() {
        return R.layout.holder_feature;
    }

    @Override
    protected void initAfterInflate() {
        //绑定view
        tabLayout = (SlidingTabLayout) findViewById(R.id.feature_tab);
        tabLayoutBelowLine = (ImageView) findViewById(R.id.tabLayoutBelowLine);
        StickyNavLayout stickynavlayout = (StickyNavLayout) findViewById(R.id.id_stickynavlayout);
        // Registers this holder so onState is called as the sticky layout's top view changes
        // state.
        stickynavlayout.addTopViewStateListner(this);
        viewPage = (ViewPager) findViewById(R.id.feature_page);
    }

    /**
     * 初始化精选界面的顶部tab
     */
    public void getRecommendInfoWithUserId(String userId) {
        // Uses the id passed in, whereas refresh reads the id from the cache each time.
        getRecommendInfo(userId);
    }

    private void getRecommendInfo(String userId) {
        LogUtil.e("getRecommendInfo");
        // The school id comes from the preference cache, with the fixed default used when none is
        // stored.
        int schId = CacheFactory.loadSpCache("school_id", int.class, 100075);
        RetrofitManage.getInstance().getTopTab(schId, userId).
                compose(TransformUtils.<TopTabBean>defaultSchedulers()).
                subscribe(new Subscriber<TopTabBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        //加载失败，加载缓存
                        TopTabBean topTabBean = ParseCacheUtil.getTopTap();
                        if (topTabBean != null) {
                            List<TopTabBean.DataBean> dataList = topTabBean.getData();
                            initTab(dataList);
                        }
                    }

                    @Override
                    public void onNext(TopTabBean topTabBean) {
                        if (topTabBean != null) {
                            // Stores the whole response as JSON under the top_tab key before the
                            // tabs are built from it.
                            ParseCacheUtil.setCacheString("top_tab", JSON.toJSONString(topTabBean));
                        }
                        List<TopTabBean.DataBean> dataList = topTabBean.getData();
                        initTab(dataList);
                    }
                });
    }

    private void initTab(List<TopTabBean.DataBean> mDataList) {
        // 装载各个分类的holder
        holderList = new ArrayList<>(mDataList.size());
        // Both lists are rebuilt on every load, so a refresh replaces every holder rather than
        // updating the existing ones.
        titles = new String[mDataList.size()];
        for (int i = 0; i < mDataList.size(); i++) {
            TopTabBean.DataBean topTabBean = mDataList.get(i);
            titles[i] = topTabBean.getName();
            LogUtil.e(topTabBean.getName());
            // A non-empty h5 URL picks a web holder. For example, entries [A without a URL, B with
            // a URL] give holderList [data holder A, web holder B] and titles ["A", "B"].
            if (!TextUtils.isEmpty(topTabBean.getH5Url())) {
                //如果是h5页面，加载h5
                TabWebHolder h5Holder = new TabWebHolder(mHostActivity, topTabBean.getH5Url());
                holderList.add(h5Holder);
            } else {
                TabDataHolder circleHolder = new TabDataHolder(mHostActivity, this);
                LogUtil.e("设置circleId：" + topTabBean.getId());
                // Only the data holder at index 0 is refreshed here, because the first page is on
                // screen without a selection event; the other data pages wait for initPage.
                circleHolder.setData(topTabBean.getId(), topTabBean.getName(), topTabBean.getChild());
                // 需要默认刷一下第一个
                if (i == 0) {
                    // 会加载该界面数据
                    circleHolder.callRefresh();
                }
                holderList.add(circleHolder);
            }
        }


        // 装载adapter
        FeaturePageAdapter pageAdapter = new FeaturePageAdapter(holderList);
        // The adapter copies holderList, so its page count is fixed at this build.
        viewPage.setAdapter(pageAdapter);
        // 没有标题时不关联tab
        if (titles == null || titles.length == 0) {
            // With no titles the pager keeps its empty adapter and the tab layout is not bound to
            // it.
            return;
        }
        // Called after setAdapter and with exactly one title per page, which keeps the tab count
        // equal to the page count. The page listeners of an earlier build go first; the tab layout
        // and the listener below add theirs again.
        viewPage.clearOnPageChangeListeners();
        tabLayout.setViewPager(viewPage, titles);
        initTitleListener();
        // Puts the highlight on the first tab, which matches the page refreshed during the build.
        tabLayout.setCurrentTab(0);
        tabLayout.updateTabSelection(0);
        // 页面切换时加载对应界面
        viewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // A swipe loads the newly selected page in the same way as a tab click.
                initPage(i);

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    /**
     * 跳到某个Tab
     *
     * @param title 标题
     */
    public void jumpTitileLocation(String title) {
        // 在Title栏找这个标题
        for (int i = 0; i < titles.length; i++) {
            // The loop does not stop at a match, so with duplicate titles such as ["A", "B", "A"],
            // jumping to "A" ends on index 2.
            if (titles[i].equals(title)) {
                // 找到啦! 改变选择
                tabLayout.setCurrentTab(i);
                tabLayout.updateTabSelection(i);
            }
        }
    }

    private void initTitleListener() {
        // 顶部的滑动栏设置点击监听
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A tap on a tab goes through the same loading path as a swipe.
                initPage(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * 切换到某个界面时加载该界面
     */
    private void initPage(int page) {
        // 获取该位置的holder
        BaseHolder childAt = holderList.get(page);
        // 当界面存在时
        if (childAt != null) {
            // The page index must be a valid index into holderList. A data holder is refreshed
            // only while isLoaded is false, and a web holder is refreshed on each visit.
            if (childAt instanceof TabDataHolder) {
                // 这里做一个是否已经加载过
                TabDataHolder circleHolder = ((TabDataHolder) childAt);
                // 当它刷过数据之后，就不要再刷新了，除非用户手动更新
                if (!circleHolder.isLoaded()) {
                    circleHolder.callRefresh();
                }
            } else if (childAt instanceof TabWebHolder) {
                //如果是h5界面，刷新h5界面
                childAt.refreshView();
            }
        }
    }

    /**
     * 装载PagerAdapter
     */
    private class FeaturePageAdapter extends PagerAdapter {

        /**
         * Keeps its own copy, so reassigning holderList in a later build does not change this
         * adapter's pages.
         */
        private List<BaseHolder> baseHolderList = new ArrayList<>();

        public FeaturePageAdapter(List<BaseHolder> list) {
            baseHolderList.addAll(list);
        }

        @Override
        public int getCount() {
            return baseHolderList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its root view, so the view and the key are compared by
            // identity.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = null;
            BaseHolder baseHolder = baseHolderList.get(position);
            if (baseHolder != null) {
                // Every holder has a single root view that is reused. destroyItem removes it from
                // the container first, because Android refuses to add a view that still has a
                // parent.
                view = baseHolder.getRootView();
                container.addView(view);
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            BaseHolder holder = baseHolderList.get(position);
            // Removes the view by its position in the list, not by the object passed in.
            container.removeView(holder.getRootView());
        }
    }

    @Override
    public void refreshView() {
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onState(StickyNavLayout.TopViewState state) {
        switch (state) {
            // 当处于悬停状态的时候，显示下边的线
            case HIDE:
                // The line under the tabs shows only in the HIDE state; every other state hides it
                // and removes it from the layout.
                tabLayoutBelowLine.setVisibility(View.VISIBLE);
                break;
            default:
                tabLayoutBelowLine.setVisibility(View.GONE);
                break;
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void refresh() {
        // Reads the cached user id on each call, so it picks up a changed id; the id is null if
        // none is stored.
        String userId = CacheFactory.loadSpCache("user_id", String.class, null);
        getRecommendInfo(userId);
    }
}
