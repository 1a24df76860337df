/*
 * Standard player view with an extra white duration label pinned to the bottom-right corner,
 * hidden once playback reaches the playing state.
 */
package com.belnevia.wisedu.consult.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayerStandard;

/** 标准播放器加右下角时长文字（播放后隐藏，由底栏显示） */
public class JZCustomVideoPlayer extends JZVideoPlayerStandard {
    /**
     * Public so that callers can set its text, which the player itself does not fill in.
     */
    public TextView duration;

    public JZCustomVideoPlayer(Context context) {
        super(context);
    }

    public JZCustomVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        // The label is added last, so it is drawn above the views that super.init creates.
        super.init(context);
        duration = new TextView(context);
        duration.setTextColor(Color.WHITE);
        duration.setPadding(16, 16, 16, 16);
        addView(duration, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.BOTTOM));
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        duration.setVisibility(GONE);
    }
}
