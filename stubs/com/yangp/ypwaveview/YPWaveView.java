/*
 * Stand-in for YPWaveView (com.yangpingapps:ypwaveview, not served): a round gauge filled with
 * water up to progress/max, with the per cent as text; each progress change is told to the
 * listener.
 */
package com.yangp.ypwaveview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class YPWaveView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path();
    private OnWaveStuffListener listener;
    private int progress = 0, max = 100;
    private boolean hideText = false;

    public YPWaveView(Context context) {
        super(context);
    }

    public YPWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(OnWaveStuffListener listener) {
        this.listener = listener;
    }

    public void setHideText(boolean hideText) {
        this.hideText = hideText;
        invalidate();
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public int getMax() {
        return max;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = Math.min(progress, max);
        invalidate();
        if (listener != null) {
            listener.onStuffing(this.progress, max);
        }
    }

    /**
     * Only redraws once; the library starts its moving waves here.
     */
    public void startAnimation() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFE3F2FD);
        canvas.drawCircle(cx, cy, r, paint);
        canvas.save();
        clip.reset();
        clip.addCircle(cx, cy, r, Path.Direction.CW);
        canvas.clipPath(clip);
        paint.setColor(0xFF1E88E5);
        float level = max > 0 ? (float) progress / max : 0f;
        // Flat fill line: no wave is drawn, unlike the library.
        canvas.drawRect(cx - r, cy + r - 2 * r * level, cx + r, cy + r, paint);
        canvas.restore();
        if (!hideText) {
            paint.setColor(Color.BLACK);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(r * 0.5f);
            canvas.drawText(Math.round(level * 100) + "%", cx, cy + r * 0.2f, paint);
        }
    }
}
