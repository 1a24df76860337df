/*
 * Reports soft keyboard show and hide by watching layout passes of the activity content view.
 * Every global layout pass runs possiblyChanged, which measures the visible window frame against
 * the root view height and compares the result with the last recorded state, so the listener hears
 * only transitions.
 */
package com.belnevia.wisedu.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 软键盘弹出/收起监听：比较窗口可见高度与整屏高度
 */
public class KeyboardStateObserver {

    public interface OnKeyboardVisibilityListener {
        void onKeyboardShow();

        void onKeyboardHide();
    }

    private final View mContent;
    /**
     * Starts false, so a first layout pass with no keyboard up fires nothing.
     */
    private boolean mShown;
    private OnKeyboardVisibilityListener listener;

    public static KeyboardStateObserver getKeyboardStateObserver(Activity activity) {
        return new KeyboardStateObserver(activity);
    }

    private KeyboardStateObserver(Activity activity) {
        mContent = activity.findViewById(android.R.id.content);
        mContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyChanged();
            }
        });
    }

    public void setKeyboardVisibilityListener(OnKeyboardVisibilityListener listener) {
        this.listener = listener;
    }

    private void possiblyChanged() {
        Rect r = new Rect();
        mContent.getWindowVisibleDisplayFrame(r);
        int full = mContent.getRootView().getHeight();
        // 可见高度比整屏少四分之一以上即为键盘弹出
        boolean shown = full - r.height() > full / 4;
        // Example: root height 2000 and visible height 1400 give a gap of 600, which is over 500,
        // so the keyboard counts as shown; a gap of 100, such as a status bar alone, counts as
        // hidden.
        if (shown != mShown && listener != null) {
            if (shown) {
                listener.onKeyboardShow();
            } else {
                listener.onKeyboardHide();
            }
        }
        // The state is recorded even when no listener is set, so a listener added later hears only
        // the changes after that.
        mShown = shown;
    }
}
