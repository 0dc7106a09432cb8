/*
 * Measures an image view so it keeps the current video's aspect ratio, reading width, height and
 * rotation from the shared YVideoManager on every measure pass.
 */
package com.video.yplayer;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class YImageCover extends AppCompatImageView {
    public YImageCover(Context context) {
        super(context);
    }

    public YImageCover(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YImageCover(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Sizes the cover to the video's aspect ratio, swapping sides for rotated video.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both values are zero until the player reports a size. In that case the branch below is
        // skipped, and getDefaultSize falls back to the spec size, or to zero when the spec is
        // unspecified.
        int viewRatioWidth = YVideoManager.getInstance().getWidth();
        int viewRatioHeight = YVideoManager.getInstance().getHeight();

        if (YVideoManager.getInstance().getRotation() == 90 || YVideoManager.getInstance().getRotation() == 270) {
            int temp = viewRatioWidth;
            viewRatioWidth = viewRatioHeight;
            viewRatioHeight = temp;
        }

        int width = getDefaultSize(viewRatioWidth, widthMeasureSpec);
        int height = getDefaultSize(viewRatioHeight, heightMeasureSpec);

        if (viewRatioWidth > 0 && viewRatioHeight > 0) {

            int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
            int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
            int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
            width = widthSpecSize;
            height = heightSpecSize;

            if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
                // With both sides fixed, the side that would break the ratio is shrunk, and cross
                // products are compared so that no division is needed. Example: for a 1080x1920
                // spec and 1920x1080 video, 1920*1920 exceeds 1080*1080, so height becomes
                // 1080*1080/1920 = 607.
                if (viewRatioWidth * height < width * viewRatioHeight) {
                    width = height * viewRatioWidth / viewRatioHeight;
                } else if (viewRatioWidth * height > width * viewRatioHeight) {
                    height = width * viewRatioHeight / viewRatioWidth;
                }
            } else if (widthSpecMode == MeasureSpec.EXACTLY) {
                // Height follows width but is capped by an AT_MOST limit; when the cap applies,
                // the ratio is broken rather than the width narrowed.
                height = width * viewRatioHeight / viewRatioWidth;
                if (heightSpecMode == MeasureSpec.AT_MOST && height > heightSpecSize) {
                    height = heightSpecSize;
                }
            } else if (heightSpecMode == MeasureSpec.EXACTLY) {
                width = height * viewRatioWidth / viewRatioHeight;
                if (widthSpecMode == MeasureSpec.AT_MOST && width > widthSpecSize) {
                    width = widthSpecSize;
                }
            } else {
                // With neither side fixed, sizing starts from the video's own size and scales down
                // by height, then by width. When height was the limit, height keeps the spec size
                // assigned above.
                if (heightSpecMode == MeasureSpec.AT_MOST && viewRatioHeight > heightSpecSize) {
                    width = heightSpecSize * viewRatioWidth / viewRatioHeight;
                } else {
                    width = viewRatioWidth;
                    height = viewRatioHeight;
                }

                if (widthSpecMode == MeasureSpec.AT_MOST && width > widthSpecSize) {
                    height = viewRatioHeight * widthSpecSize / viewRatioWidth;
                    width = widthSpecSize;
                }
            }
        }

        setMeasuredDimension(width, height);
    }
}
