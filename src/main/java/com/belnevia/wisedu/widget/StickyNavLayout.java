/*
 * Vertical LinearLayout acting as a nested-scroll parent. Upward drags from a scrolling child
 * first scroll this layout until the first child is fully off-screen, and only the remainder
 * reaches the child. Downward drags pull the first child back only once the child is at its own
 * top. onMeasure sizes the last child so the middle children plus the last child exactly fill the
 * view once the top is gone. onScrollChanged turns the scroll offset into SHOW or HIDE and tells
 * every listener on each change.
 */
package com.belnevia.wisedu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直布局：内容上滑时先滚走第一个子 View（顶部），最后一个子 View 补满高度；顶部全部滚走为 HIDE，否则 SHOW
 */
public class StickyNavLayout extends LinearLayout {

    public enum TopViewState {
        SHOW, HIDE
    }

    public interface TopViewStateListner {
        void onState(TopViewState state);
    }

    private final List<TopViewStateListner> listners = new ArrayList<>();
    /**
     * Starts at SHOW, which matches a scrollY of 0.
     */
    private TopViewState state = TopViewState.SHOW;

    public StickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addTopViewStateListner(TopViewStateListner listner) {
        listners.add(listner);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example: height 1000 with children of 300 (top), 100 (nav) and content gives rest 900, a
        // content height of 1300 and a scroll range of 300. The layout needs at least one child,
        // because the last child is measured unconditionally.
        int rest = getMeasuredHeight();
        for (int i = 1; i < getChildCount() - 1; i++) {
            rest -= getChildAt(i).getMeasuredHeight();
        }
        View content = getChildAt(getChildCount() - 1);
        content.measure(MeasureSpec.makeMeasureSpec(content.getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(rest, MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        return (axes & SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        int top = getChildAt(0).getHeight();
        // Consumes upward motion while the top is still partly visible, and downward motion only
        // while the layout is scrolled and the target cannot scroll further up.
        if (dy > 0 && getScrollY() < top || dy < 0 && getScrollY() > 0 && !target.canScrollVertically(-1)) {
            // Clamped to the range 0 to the top height. With top 300, scrollY 250 and dy 80, y is
            // 300, 50 is consumed and the target gets the other 30.
            int y = Math.max(0, Math.min(top, getScrollY() + dy));
            consumed[1] = y - getScrollY();
            scrollTo(0, y);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // HIDE from the moment the offset reaches the first child's full height; listeners are
        // called only when the state actually flips.
        TopViewState now = t >= getChildAt(0).getHeight() ? TopViewState.HIDE : TopViewState.SHOW;
        if (now != state) {
            state = now;
            for (TopViewStateListner listner : listners) {
                listner.onState(now);
            }
        }
    }
}
