package com.module.basis.comm.publicclazz;

import android.content.Intent;

/**
 * desc : BaseActivity 把 onActivityResult 转发给它
 */
public interface CallActivityResult {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
