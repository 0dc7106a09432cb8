// Stand-in for the player library's listener interface that BaseListenerHolder implements.
package com.bytedance.bdtracker;

public interface PlayerListeners {

    void setCompleteListener(CompleteListener listener);

    void setPrepareListener(PrepareListener listener);

    void setProgressListener(ProgressListener listener);

    void setSeekListener(SeekListener listener);

    void setVideoSizeListener(VideoSizeListener listener);

    void setErrorListener(ErrorListener listener);

    void setInfoListener(InfoListener listener);

    interface CompleteListener { void onCompletion(PlayerListeners player); }

    interface PrepareListener { void onPrepared(PlayerListeners player); }

    interface ProgressListener { void onProgress(PlayerListeners player, int progress); }

    interface SeekListener { void onSeekComplete(PlayerListeners player); }

    interface VideoSizeListener {
        void onVideoSizeChanged(PlayerListeners player, int width, int height, int sarNum, int sarDen);
    }

    interface ErrorListener { boolean onError(PlayerListeners player, int what, int extra); }

    interface InfoListener { boolean onInfo(PlayerListeners player, int what, int extra); }

    interface FrameListener { void onFrame(PlayerListeners player, RectLabel label); }
}
