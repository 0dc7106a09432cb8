/*
 * Keeps one optional callback for each player event and lets subclasses fire them through
 * protected notify methods. The public setters are final and simply replace the stored listener,
 * and each notify method checks its field for null, so an event with no listener is dropped. Every
 * callback receives this holder as its source, so a listener can tell which player raised the
 * event.
 */
package com.bytedance.bdtracker;

public abstract class BaseListenerHolder implements PlayerListeners {
    /**
     * Each field holds at most one listener; setting a new one replaces the previous one, and
     * passing null unregisters it.
     */
    private PlayerListeners.CompleteListener completeListener;
    private PlayerListeners.PrepareListener prepareListener;
    private PlayerListeners.ProgressListener progressListener;
    private PlayerListeners.SeekListener seekListener;
    private PlayerListeners.VideoSizeListener videoSizeListener;
    private PlayerListeners.ErrorListener errorListener;
    private PlayerListeners.InfoListener infoListener;
    private PlayerListeners.FrameListener frameListener;

    @Override
    public final void setCompleteListener(PlayerListeners.CompleteListener listener) {
        this.completeListener = listener;
    }

    protected final void notifyPrepared() {
        if (prepareListener != null) {
            this.prepareListener.onPrepared(this);
        }
    }

    protected final void notifyComplete() {
        if (completeListener != null) {
            this.completeListener.onCompletion(this);
        }
    }

    protected final void notifySeek() {
        if (this.seekListener != null) {
            this.seekListener.onSeekComplete(this);
        }
    }

    /**
     * Not final, so subclasses may extend it; afterwards every notify method does nothing, and
     * notifyInfo and notifyError return false until listeners are set again.
     */
    public void clearListeners() {
        this.completeListener = null;
        this.progressListener = null;
        this.prepareListener = null;
        this.seekListener = null;
        this.videoSizeListener = null;
        this.errorListener = null;
        this.infoListener = null;
        this.frameListener = null;
    }

    @Override
    public final void setPrepareListener(PlayerListeners.PrepareListener listener) {
        this.prepareListener = listener;
    }

    @Override
    public final void setProgressListener(PlayerListeners.ProgressListener listener) {
        this.progressListener = listener;
    }

    /**
     * Returns the info listener's answer, or false when none is registered, so callers cannot tell
     * a listener returning false apart from no listener at all.
     */
    protected final boolean notifyInfo(int what, int extra) {
        if (this.infoListener != null) {
            return this.infoListener.onInfo(this, what, extra);
        }
        return false;
    }

    @Override
    public final void setSeekListener(PlayerListeners.SeekListener listener) {
        this.seekListener = listener;
    }

    @Override
    public final void setVideoSizeListener(PlayerListeners.VideoSizeListener listener) {
        this.videoSizeListener = listener;
    }

    @Override
    public final void setErrorListener(PlayerListeners.ErrorListener listener) {
        this.errorListener = listener;
    }

    @Override
    public final void setInfoListener(PlayerListeners.InfoListener listener) {
        this.infoListener = listener;
    }

    protected final void notifyProgress(int progress) {
        if (this.progressListener != null) {
            this.progressListener.onProgress(this, progress);
        }
    }

    protected final void notifyVideoSize(int width, int height, int sarNum, int sarDen) {
        if (this.videoSizeListener != null) {
            this.videoSizeListener.onVideoSizeChanged(this, width, height, sarNum, sarDen);
        }
    }

    /**
     * Same contract as notifyInfo in one expression: the && short-circuits, so onError is only
     * called when a listener exists.
     */
    protected final boolean notifyError(int what, int extra) {
        return null != this.errorListener && this.errorListener.onError(this, what, extra);
    }

    protected final void notifyFrame(RectLabel label) {
        if (this.frameListener != null) {
            this.frameListener.onFrame(this, label);
        }
    }
}
