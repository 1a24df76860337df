package com.belnevia.wisedu.plus.base;

/**
 * desc : Presenter 基类
 */
public class BasePresente<V> {
    protected V mBaseView;

    /**
     * 页面销毁时释放 view
     */
    public void onDestory() {
        mBaseView = null;
    }
}
