package com.belnevia.wisedu.utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/** 持有一个下拉刷新布局 */
public class TwinklingRefreshWrapper {
    public final TwinklingRefreshLayout refreshLayout;

    public TwinklingRefreshWrapper(TwinklingRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }
}
