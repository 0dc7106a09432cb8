/*
 * Draws a row of thin filled bars of random height between a 15dp margin on each side. Heights are
 * picked again with Math.random on every onDraw, so each redraw shows a new pattern; onSizeChanged
 * sets the height range and the colour from the view's height.
 */
package com.welrivo.music.common.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.welrivo.music.common.util.DisplayUtils;

import java.util.Random;

public class VolumeView extends View {

    /**
     * Gap between bars, in raw pixels rather than dp.
     */
    private int barGap = 5;
    private int height;
    private int maxBarHeight = DisplayUtils.dpToPx(40);
    private int minBarHeight = DisplayUtils.dpToPx(40);
    private int barWidth;
    private int barCount;
    private Paint paint;

    private int startX;
    private int endX;


    public VolumeView(Context context) {
        super(context);
        new Random();
        startX = DisplayUtils.dpToPx(15);
        endX = DisplayUtils.getScreenWidth() - startX;
        init();
    }

    public VolumeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new Random();
        startX = DisplayUtils.dpToPx(15);
        endX = DisplayUtils.getScreenWidth() - startX;
        init();
    }

    public VolumeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new Random();
        startX = DisplayUtils.dpToPx(15);
        endX = DisplayUtils.getScreenWidth() - startX;
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setColor(Color.BLUE);
        paint.setStyle(Paint.Style.FILL);
        barWidth = DisplayUtils.dpToPx(3);
        // Bar count leaves out barGap, so onDraw stops at endX instead. If dpToPx(3) is 9 and
        // dpToPx(15) is 45 on a 1080-pixel screen, barCount is 990 / 9 = 110, but each bar plus
        // its 5-pixel gap takes 14 pixels, so drawing stops after 71 bars at endX 1035.
        barCount = (DisplayUtils.getScreenWidth() - DisplayUtils.dpToPx(30)) / barWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float currentX = 0;

        // Draw bars of random height side by side until the right edge is reached
        for (int i = 0; i < barCount; i++) {
            // h is the bar's top edge, picked uniformly from minBarHeight to maxBarHeight
            // inclusive, and the bar runs from there down to the bottom of the view.
            float h = minBarHeight + (int) (Math.random() * (maxBarHeight - minBarHeight + 1));
            float startX = i == 0 ? this.startX : currentX + barGap;
            currentX = startX + barWidth;
            if (currentX > endX) {
                break;
            }
            canvas.drawRect(startX, h, currentX, height, paint);
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        maxBarHeight = getHeight() - DisplayUtils.dpToPx(5);
        height = getHeight();
        paint.setColor(Color.parseColor("#FFD22E5C"));
    }
}
