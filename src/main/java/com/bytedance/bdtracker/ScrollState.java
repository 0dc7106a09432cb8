/*
 * Tracks a scroll position against an extent and a scaled extent, plus a touch-driven drag offset.
 * setCurrentPosition saves the previous position before storing the new one, and most predicates
 * compare the two, so they describe only the latest step. startDrag records the touch origin, then
 * each moveTo turns finger movement into posX and posY through the overridable updatePosition.
 */
package com.bytedance.bdtracker;

import android.graphics.PointF;

public class ScrollState {

    private int extent;
    protected int scaledExtent = 0;
    private int position = 0;
    private float posY,posX;
    private int lastPosition = 0;
    private int startPosition = 0;
    private PointF touchPoint = new PointF();

    private float scale = 1.2f;
    private float maxScale = 1.7f;

    private boolean dragging = false;
    private int customExtent = -1;
    private int threshold = 0;

    /**
     * Default mapping of the movement deltas keeps x and divides y by maxScale: touch at (10,10)
     * then moveTo(15,44) gives deltas (5,34), so posX 5 and posY 34/1.7 = 20.
     */
    protected void updatePosition(float touchX, float touchY, float x, float y) {
        setPosition(x, y / maxScale);
    }

    public void setMaxScale(float scale) {
        this.maxScale = scale;
    }

    protected void setPosition(float x, float y) {
        posX = x;
        posY = y;
    }

    /**
     * The cast truncates: extent 99 at scale 1.2 gives 118.8, stored as 118.
     */
    protected void updateScaledExtent() {
        scaledExtent = (int) (scale * extent);
    }

    public void setCustomExtent(int customExtent) {
        this.customExtent = customExtent;
    }

    public int getScaledExtent() {
        return scaledExtent;
    }

    public float getPosX() {
        return posX;
    }

    public float getPosY() {
        return posY;
    }


    public float getScale() {
        return scale;
    }

    public float getMaxScale() {
        return maxScale;
    }

    /**
     * threshold starts at 0, so until markThreshold is called any non-negative position counts as
     * past it.
     */
    public boolean isPastThreshold() {
        return position >= threshold;
    }

    public void markThreshold() {
        threshold = position;
    }


    public boolean isSwipingBack() {
        return lastPosition != 0 && isAtStart();
    }

    protected void onPositionChanged(int newPos, int oldPos) {

    }

    public boolean isSwipingForward() {
        return lastPosition == 0 && isAfterStart();
    }

    /**
     * True only on the step that moves from below to at or beyond the scaled extent: with
     * scaledExtent 120, going from 110 to 125 holds, but a following step to 130 does not.
     */
    public boolean isReachingScaledExtent() {
        return lastPosition < getScaledExtent() && position >= getScaledExtent();
    }

    public boolean hasCrossedExtent() {
        return lastPosition < extent && position >= extent;
    }

    public boolean isAfterStart() {
        return position > 0;
    }

    public boolean isBeforeStart(int offset) {
        return offset < 0;
    }

    public boolean isAtStart() {
        return position == 0;
    }

    public boolean isPastPageExtent() {
        return position > getPageExtent();
    }

    public boolean isAtPosition(int position) {
        return this.position == position;
    }

    public boolean isAtScaledExtent() {
        return position >= getScaledExtent();
    }

    public boolean hasMoved() {
        return position != startPosition;
    }

    public boolean isDragging() {
        return dragging;
    }

    public void stopDragging() {
        dragging = false;
    }

    public void startDrag(float x, float y) {
        dragging = true;
        startPosition = position;
        touchPoint.set(x, y);
    }


    /**
     * Any negative customExtent, including the default -1, falls back to extent.
     */
    public int getPageExtent() {
        return customExtent < 0 ? extent : customExtent;
    }

    /**
     * This works out the scale from the extent rather than the other way round. Extent 100 and
     * scaledExt 80 give 0.8. It is float division, so an extent of 0 yields Infinity or NaN
     * instead of throwing.
     */
    public void setScaledExtent(int scaledExt) {

        scale = 1.0f * scaledExt / extent;
        scaledExtent = scaledExt;
    }

    public void setScale(float scale) {
        this.scale = scale;
        scaledExtent = (int) (extent * scale);

    }

    public int getLastPositionIndex() {
        return lastPosition;
    }

    /**
     * Call startDrag first so touchPoint holds the drag's starting touch; the touch point is
     * updated last so the next call measures from this one.
     */
    public final void moveTo(float x, float y) {
        float deltaX = x - touchPoint.x;
        float deltaY = y - touchPoint.y;
        updatePosition(x, y, deltaX, deltaY);
        touchPoint.set(x, y);
    }

    public void setExtent(int extent) {
        this.extent = extent;
        updateScaledExtent();
    }

    public int getPosition() {
        return position;
    }

    public final void setCurrentPosition(int pos) {
        lastPosition = position;
        position = pos;
        onPositionChanged(pos, lastPosition);
    }

    /**
     * Copies only position, lastPosition and extent; scale, scaledExtent, customExtent, threshold
     * and drag state keep this object's values.
     */
    public void copyFrom(ScrollState other) {
        position = other.position;
        lastPosition = other.lastPosition;
        extent = other.extent;
    }
}
