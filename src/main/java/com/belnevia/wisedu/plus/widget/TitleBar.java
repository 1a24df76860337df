/*
 * Title bar that builds three text views in code: a back action on the left, the title from
 * android:text in the centre, and a right action that starts hidden. Listeners are read when a
 * click happens, so the setters can be called at any time after construction.
 */
package com.belnevia.wisedu.plus.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnevia.wisedu.R;

/** 标题栏：返回（无监听时同系统返回）、标题（android:text）、右侧操作（默认隐藏） */
public class TitleBar extends RelativeLayout {
    /**
     * Kept as a field because it is the only child changed after construction, through
     * setRightActionShow.
     */
    private final TextView rightAction;
    private OnClickListener backListener;
    private RightActionClickListener rightActionClickListener;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With no back listener, a click calls onBackPressed on the hosting activity, and if the
        // context is not an Activity the click does nothing.
        add(context.getText(R.string.title_bar_back), ALIGN_PARENT_LEFT).setOnClickListener(v -> {
            if (backListener != null) {
                backListener.onClick(v);
            } else if (getContext() instanceof Activity) {
                ((Activity) getContext()).onBackPressed();
            }
        });
        // Reads android:text from the XML attributes, where a missing attribute gives a null
        // title, and the array is recycled right after use.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        add(a.getText(0), CENTER_IN_PARENT);
        a.recycle();
        rightAction = add(context.getText(R.string.title_bar_right), ALIGN_PARENT_RIGHT);
        rightAction.setVisibility(GONE);
        rightAction.setOnClickListener(v -> {
            if (rightActionClickListener != null) {
                rightActionClickListener.onClick(v);
            }
        });
    }

    /**
     * Each child fills the bar's height, wraps its width and is placed by a single RelativeLayout
     * rule.
     */
    private TextView add(CharSequence text, int rule) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(24, 0, 24, 0);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(rule);
        addView(tv, lp);
        return tv;
    }

    public void setOnBackClickListener(OnClickListener l) {
        backListener = l;
    }

    public void setRightActionShow(boolean show) {
        rightAction.setVisibility(show ? VISIBLE : GONE);
    }

    public void setRightActionClickListener(RightActionClickListener l) {
        rightActionClickListener = l;
    }

    public interface RightActionClickListener {
        void onClick(View v);
    }
}
