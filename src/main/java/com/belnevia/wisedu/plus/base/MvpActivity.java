/*
 * Base activity that holds wave progress fields for subclasses to fill, an empty initWaveProgress
 * hook, and a short toast for warnings.
 */
package com.belnevia.wisedu.plus.base;

import android.view.View;
import android.widget.Toast;

import com.module.basis.ui.activity.BaseActivity;
import com.module.basis.ui.view.widget.WaveProgressUtil;
import com.module.basis.ui.view.widget.WaveProgressView;

/**
 * desc : 页面基类；子类自己 setContentView，之后再调用 initWaveProgress()
 */
public class MvpActivity extends BaseActivity {
    /**
     * These fields stay null unless a subclass's initWaveProgress assigns them.
     */
    protected View waveView;
    protected WaveProgressView progressView;
    protected WaveProgressUtil progressUtil;

    /**
     * 初始化加载进度条（需在 setContentView 之后）；有进度条的子类按自己的布局实现
     */
    protected void initWaveProgress() {
    }

    public void alertWarn(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
