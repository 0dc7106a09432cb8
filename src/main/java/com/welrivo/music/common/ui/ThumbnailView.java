/*
 * Draws a shaded span between two vertical borders and lets a drag move whichever border is nearer
 * the touch. Every move goes through setBorderPositions, which clamps both values to the view's
 * width, keeps left no greater than right, redraws and reports both to the listener. When a
 * dragged finger lifts or the gesture is cancelled, onScrollEnd follows.
 */
package com.welrivo.music.common.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.welrivo.music.common.util.DisplayUtils;

/**
 * A range selector across the view's width: two borders the user drags, the part between them
 * shaded. Border positions are x offsets in px.
 */
public class ThumbnailView extends View {

    public interface ScrollBorderListener {
        void onBorderScrolled(float left, float right);

        /**
         * The finger left the view after dragging a border.
         */
        void onScrollEnd();
    }

    private final Paint rangePaint = new Paint();
    private final Paint borderPaint = new Paint();
    private final int borderWidth;
    private float leftInterval;
    private float rightInterval;
    private boolean draggingLeft;
    private boolean dragging;
    private ScrollBorderListener listener;

    public ThumbnailView(Context context) {
        this(context, null);
    }

    public ThumbnailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThumbnailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        rangePaint.setColor(Color.parseColor("#66FF4081"));
        borderPaint.setColor(Color.parseColor("#FFFF4081"));
        borderWidth = DisplayUtils.dpToPx(4);
        // Starts the right border at the screen width, so the whole width is selected before any
        // drag; getWidth is still 0 at this point.
        rightInterval = DisplayUtils.getScreenWidth();
    }

    public void setOnScrollBorderListener(ScrollBorderListener listener) {
        this.listener = listener;
    }

    public float getLeftInterval() {
        return leftInterval;
    }

    public float getRightInterval() {
        return rightInterval;
    }

    /**
     * Puts the borders at left and right (px, kept inside the view and in order) and reports them.
     */
    public void setBorderPositions(float left, float right) {
        float max = maxX();
        leftInterval = Math.max(0, Math.min(left, max));
        // Left is clamped into [0, max] first, then right into [left, max]. With width 1000, (-20,
        // 1200) becomes (0, 1000) and (600, 400) becomes (600, 600).
        rightInterval = Math.max(leftInterval, Math.min(right, max));
        invalidate();
        if (listener != null) {
            listener.onBorderScrolled(leftInterval, rightInterval);
        }
    }

    private float maxX() {
        // Before layout getWidth is 0, so the screen width is used as the limit instead.
        return getWidth() > 0 ? getWidth() : DisplayUtils.getScreenWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int h = getHeight();
        canvas.drawRect(leftInterval, 0, rightInterval, h, rangePaint);
        // Both borders are drawn inside the range, so they overlap when the span is narrower than
        // two border widths.
        canvas.drawRect(leftInterval, 0, leftInterval + borderWidth, h, borderPaint);
        canvas.drawRect(rightInterval - borderWidth, 0, rightInterval, h, borderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer border follows the finger.
                draggingLeft = Math.abs(x - leftInterval) <= Math.abs(x - rightInterval);
                dragging = true;
                // Keeps a scrolling parent from taking over the gesture while a border is being
                // dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    if (draggingLeft) {
                        // The finger is capped at the other border before clamping: with right at
                        // 700 and the finger at 750, left becomes 700.
                        setBorderPositions(Math.min(x, rightInterval), rightInterval);
                    } else {
                        setBorderPositions(leftInterval, Math.max(x, leftInterval));
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (listener != null) {
                        // Only a drag that started with ACTION_DOWN in this view ends with this
                        // callback.
                        listener.onScrollEnd();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
