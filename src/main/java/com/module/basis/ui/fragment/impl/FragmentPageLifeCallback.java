package com.module.basis.ui.fragment.impl;

/**
 * desc : fragment 页面生命周期的 call back
 */
public interface FragmentPageLifeCallback {
}
