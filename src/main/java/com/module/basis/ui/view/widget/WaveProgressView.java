/*
 * Draws a circle whose inside fills with a wave up to the progress level, and redraws every 30 ms
 * while waving. setProgress clamps the value and redraws. onDraw clips to the circle, paints a
 * faint full disc, paints the water shape, and then advances the wave phase.
 */
package com.module.basis.ui.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * desc : 圆形波浪进度，水位随进度上升
 */
public class WaveProgressView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private int mProgress;
    private float mOffset;
    private boolean mWaving;

    public WaveProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xFF3A8EFF);
    }

    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setWaving(boolean waving) {
        mWaving = waving;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // Skips drawing before layout, which also avoids dividing by a zero width below.
        if (w == 0 || h == 0) {
            return;
        }
        float r = Math.min(w, h) / 2f;
        mPath.reset();
        mPath.addCircle(w / 2f, h / 2f, r, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(mPath);
        mPaint.setAlpha(40);
        canvas.drawCircle(w / 2f, h / 2f, r, mPaint);
        // 水面：正弦曲线，高度由进度决定
        float level = h * (100 - mProgress) / 100f;
        float amp = mProgress >= 100 ? 0 : h / 20f;
        mPath.reset();
        mPath.moveTo(0, h);
        // Places a point every 4 px; the points trace one full sine period across the width,
        // shifted by mOffset.
        for (int x = 0; x <= w; x += 4) {
            mPath.lineTo(x, level + amp * (float) Math.sin(2 * Math.PI * (x + mOffset) / w));
        }
        mPath.lineTo(w, h);
        mPath.close();
        mPaint.setAlpha(255);
        canvas.drawPath(mPath, mPaint);
        canvas.restore();
        if (mWaving) {
            // Moves the wave 1/60 of the width per frame and wraps at w, so one period scrolls
            // past in 60 frames. The next frame is scheduled only while waving.
            mOffset = (mOffset + w / 60f) % w;
            postInvalidateDelayed(30);
        }
    }
}
