/*
 * Drives one WaveProgressView. initWaveView must be called first, because both forms of
 * setProgress use the bound view.
 */
package com.module.basis.ui.view.widget;

/**
 * desc : 驱动 WaveProgressView 的加载进度
 */
public class WaveProgressUtil {
    private WaveProgressView mWaveView;

    /**
     * 绑定控件，从 0 开始波动
     */
    public void initWaveView(WaveProgressView view) {
        mWaveView = view;
        view.setProgress(0);
        view.setWaving(true);
    }

    /**
     * The view clamps values outside 0 to 100.
     */
    public void setProgress(int progress) {
        mWaveView.setProgress(progress);
    }

    /**
     * 加载结束：填满并停止波动
     */
    public void setProgress() {
        mWaveView.setProgress(100);
        mWaveView.setWaving(false);
    }
}
