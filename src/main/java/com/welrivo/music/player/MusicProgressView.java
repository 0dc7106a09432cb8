/*
 * Draws a ring as two arcs: a faint full circle as the track, and an amber arc that starts at the
 * top and sweeps clockwise in proportion to progress over maxProgress. setProgress and
 * setMaxProgress store checked values and call invalidate, so onDraw repaints with them.
 */
package com.welrivo.music.player;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A progress ring drawn around the play/pause icon.
 */
public class MusicProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress = 0;
    private int maxProgress = 100;

    public MusicProgressView(Context context) {
        this(context, null);
    }

    public MusicProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 2 dp: density times 2, so 4 px on a density-2 screen.
        paint.setStrokeWidth(getResources().getDisplayMetrics().density * 2);
    }

    public void setProgress(int progress) {
        // Clamped against the maximum in force at this call: with a maximum of 100, 150 becomes
        // 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(progress, maxProgress));
        invalidate();
    }

    public void setMaxProgress(int maxProgress) {
        // A zero or negative maximum falls back to 100, so the division in onDraw never divides by
        // zero.
        this.maxProgress = maxProgress > 0 ? maxProgress : 100;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Inset by half the stroke, because the stroke is centred on the oval's edge and would
        // otherwise be clipped by the view.
        float inset = paint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        paint.setColor(Color.parseColor("#33FFFFFF"));
        canvas.drawArc(bounds, 0, 360, false, paint);
        paint.setColor(Color.parseColor("#FFBA00"));
        // The arc starts at -90 degrees, which is 12 o'clock; for example, progress 25 of 100
        // sweeps 90 degrees.
        canvas.drawArc(bounds, -90, 360f * progress / maxProgress, false, paint);
    }
}
