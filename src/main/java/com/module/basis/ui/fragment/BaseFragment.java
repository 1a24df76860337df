/*
 * Tracks the visible fragment in a static field. The field is set on resume when the fragment is
 * not hidden, and again whenever it is shown. It is cleared on hide or destroy, but only if it
 * still points at this fragment.
 */
package com.module.basis.ui.fragment;

import androidx.fragment.app.Fragment;

/**
 * desc : Fragment 基类，记录当前显示的 Fragment
 */
public class BaseFragment extends Fragment {
    private static BaseFragment mForegroundFragment;

    public static BaseFragment getForegroundFragment() {
        return mForegroundFragment;
    }

    /**
     * 返回键：true 表示已处理
     */
    public boolean onBackPressed() {
        // Subclasses override this to consume the back key.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            mForegroundFragment = this;
        }
    }

    // 首页用 hide/show 切换，不经过 onPause/onResume
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            mForegroundFragment = this;
        } else if (mForegroundFragment == this) {
            mForegroundFragment = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mForegroundFragment == this) {
            mForegroundFragment = null;
        }
    }
}
