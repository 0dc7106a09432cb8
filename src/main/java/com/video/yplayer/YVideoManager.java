/*
 * Owns one shared KSYMediaPlayer and splits its work across two threads. play, setSurface and
 * release each post a numbered message to a background HandlerThread, where MediaHandler rebuilds
 * the player, attaches a surface or releases the player, in the order the messages were sent. For
 * every player it prepares, the manager registers itself as the listener and re-posts each event
 * to mainHandler, where the current weakly held VideoPlayerListener, if it is still alive,
 * receives it. Video width, height and rotation are kept here for layout code such as YImageCover
 * and are reset to zero whenever a new source is prepared.
 */
package com.video.yplayer;

import android.media.AudioManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;

import com.bytedance.bdtracker.VideoPlayerListener;
import com.bytedance.bdtracker.PlaybackSource;
import com.welrivo.music.common.util.AppContext;
import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYMediaPlayer;

import java.lang.ref.WeakReference;
import java.util.Map;

public class YVideoManager implements IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnSeekCompleteListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnVideoSizeChangedListener, IMediaPlayer.OnInfoListener {
    private String url = "";
    /**
     * Held weakly so that the singleton, which is never cleared, does not keep a view alive. The
     * listener must be referenced strongly elsewhere, or events stop arriving once it is
     * collected.
     */
    private WeakReference<VideoPlayerListener> callback;
    private WeakReference<VideoPlayerListener> extraCallback;
    /**
     * Built when the manager is created and replaced inside MediaHandler on each play. getPlayer
     * and isPlaying read this field on the calling thread while the handler thread may be swapping
     * it.
     */
    private KSYMediaPlayer player = new KSYMediaPlayer.Builder(AppContext.getApplication()).build();
    /**
     * Stored and returned exactly as given; the manager itself never changes it.
     */
    private int state;
    /**
     * Written on the handler and player threads and read by YImageCover during measurement; zero
     * means the size is not known yet.
     */
    private int width = 0, height = 0, rotation = 0;
    private boolean fullScreen = false;
    /**
     * Started in the constructor and not quit here, so its single looper runs every player
     * operation one at a time.
     */
    private HandlerThread handlerThread = new HandlerThread(YVideoManager.TAG);
    private MediaHandler mediaHandler;
    /**
     * new Handler() binds to the looper of the thread that constructs the manager. The first
     * getInstance call must therefore come from a thread with a looper, or construction throws,
     * and all listener callbacks run on that thread.
     */
    private Handler mainHandler;
    private static volatile YVideoManager instance;


    /**
     * Only forwards to the current callback; the player is not paused here, so any actual pause is
     * left to the listener.
     */
    public static void pauseVideo() {
        if (YVideoManager.getInstance().getCallback() != null) {
            YVideoManager.getInstance().getCallback().onVideoPause();
        }
    }

    public static void resumeVideo() {
        if (YVideoManager.getInstance().getCallback() != null) {
            YVideoManager.getInstance().getCallback().onVideoResume();
        }
    }

    public YVideoManager() {
        // The thread must be started first, because getLooper blocks until the thread has created
        // its looper and returns null for a thread that was never started.
        handlerThread.start();
        mediaHandler = new MediaHandler(handlerThread.getLooper());
        mainHandler = new Handler();
    }

    public static String TAG = "YVideoManager";

    public static YVideoManager getInstance() {
        // Double-checked locking: the volatile field makes a fully built instance visible to other
        // threads, and the lock ensures a single manager, and so a single handler thread, is
        // created.
        if (instance == null) {
            synchronized (YVideoManager.class) {
                if (instance == null) {
                    instance = new YVideoManager();
                }
            }
        }
        return instance;
    }

    // Runs player work off the main thread: 0 prepares a new source, 1 sets the surface, 2 releases.
    public class MediaHandler extends Handler {
        public MediaHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    try {
                        // Clearing the sizes makes YImageCover fall back to default sizing until
                        // onVideoSizeChanged reports the real dimensions.
                        width = height = rotation = 0;

                        // Each source gets a freshly built player instead of a reset one, so every
                        // listener and option below is set again. A surface attached earlier
                        // belonged to the released player and must be attached again after play.
                        player.release();
                        player = new KSYMediaPlayer.Builder(AppContext.getApplication()).build();
                        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        player.setDataSource(((PlaybackSource) msg.obj).getUrl(), ((PlaybackSource) msg.obj).getHeaders());
                        player.setLooping(((PlaybackSource) msg.obj).isLooping());
                        player.setOnCompletionListener(YVideoManager.this);
                        player.setOnBufferingUpdateListener(YVideoManager.this);
                        player.setScreenOnWhilePlaying(true);
                        player.setOnPreparedListener(YVideoManager.this);
                        player.setOnSeekCompleteListener(YVideoManager.this);
                        player.setOnErrorListener(YVideoManager.this);
                        player.setOnInfoListener(YVideoManager.this);
                        player.setOnVideoSizeChangedListener(YVideoManager.this);
                        // Speed is applied only when it is positive and not 1. For example, 1.5 is
                        // set, while 1, 0 or -2 leave the player at its default rate.
                        if (((PlaybackSource) msg.obj).getSpeed() != 1 && ((PlaybackSource) msg.obj).getSpeed() > 0) {
                            player.setSpeed(((PlaybackSource) msg.obj).getSpeed());
                        }
                        // prepareAsync returns at once; onPrepared arrives later through the
                        // listener set above and is posted to mainHandler.
                        player.prepareAsync();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    // A null surface detaches the player's output. Any other surface is attached
                    // only if it is still valid, so one destroyed between sending and handling is
                    // skipped.
                    if (msg.obj == null && player != null) {
                        player.setSurface(null);
                        break;
                    }
                    Surface surface = (Surface) msg.obj;
                    if (player != null && surface.isValid()) {
                        player.setSurface(surface);
                    }
                    break;
                case 2:
                    if (player != null) {
                        player.release();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Asks the player directly on the calling thread; while a play message is pending, the answer
     * comes from the player about to be replaced.
     */
    public boolean isPlaying() {
        if (player != null) {
            return player.isPlaying();
        }
        return false;
    }

    /**
     * Unwraps the weak reference and returns null both when none was set and when the listener has
     * been collected.
     */
    public VideoPlayerListener getExtraCallback() {
        if (extraCallback == null) {
            return null;
        }
        return extraCallback.get();
    }

    public VideoPlayerListener getCallback() {
        if (callback == null) {
            return null;
        }
        return callback.get();
    }

    public void exitFullScreen() {
        setFullScreen(false);
    }

    public void onSourceChanged(String url) {

    }

    public void onStateChanged(int state) {

    }

    /**
     * The url is cleared at once on the calling thread, while the player is released later on the
     * handler thread, after any play or setSurface messages queued ahead of it.
     */
    public void release() {
        Message msg = new Message();
        msg.what = 2;
        mediaHandler.sendMessage(msg);
        url = "";
    }

    /**
     * Every player event below takes the same route: it arrives on the player's callback thread
     * and is posted to mainHandler. The callback is looked up only when the runnable runs, so a
     * listener replaced or collected in between no longer receives the event.
     */
    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, final int percent) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                VideoPlayerListener listener = getCallback();
                if (listener != null) {
                    listener.onBufferingUpdate(percent);
                }
            }
        });
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                VideoPlayerListener listener = getCallback();
                if (listener != null) {
                    listener.onCompletion();
                }
            }
        });
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, final int what, final int extra) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                VideoPlayerListener listener = getCallback();
                if (listener != null) {
                    listener.onError(what, extra);
                }
            }
        });
        return true;
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, final int what, final int extra) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                VideoPlayerListener listener = getCallback();
                if (listener != null) {
                    listener.onInfo(what, extra);
                }
            }
        });
        return false;
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                VideoPlayerListener listener = getCallback();
                if (listener != null) {
                    listener.onPrepared();
                }
            }
        });
    }

    @Override
    public void onSeekComplete(IMediaPlayer iMediaPlayer) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                VideoPlayerListener listener = getCallback();
                if (listener != null) {
                    listener.onSeekComplete();
                }
            }
        });
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int videoWidth, int videoHeight, int sarNum, int sarDen) {
        // The size is read from the player rather than from the parameters and stored before
        // posting, so main-thread measurement may see the new size before the listener is told.
        width = iMediaPlayer.getVideoWidth();
        height = iMediaPlayer.getVideoHeight();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                VideoPlayerListener listener = getCallback();
                if (listener != null) {
                    listener.onVideoSizeChanged();
                }
            }
        });
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Passing null clears the reference so that getCallback returns null; setExtraCallback keeps
     * its own reference in the same way, independent of this one.
     */
    public void setCallback(VideoPlayerListener callback) {
        if (callback == null) {
            this.callback = null;
        } else {
            this.callback = new WeakReference<>(callback);
        }
    }

    public KSYMediaPlayer getPlayer() {
        return player;
    }

    public int getHeight() {
        return height;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public void setExtraCallback(VideoPlayerListener videoPlayer) {
        if (videoPlayer == null) {
            extraCallback = null;
        } else {
            extraCallback = new WeakReference<>(videoPlayer);
        }
    }

    public String getUrl() {
        return url;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * An empty or null url is ignored and leaves the current playback and stored url untouched.
     * Otherwise the url is stored immediately, so getUrl reports the new source before it has been
     * prepared.
     */
    public void play(final String url, Map<String, String> headerMap, boolean isLooping, float speed) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        this.url = url;
        Message msg = new Message();
        msg.what = 0;
        msg.obj = new PlaybackSource(url, headerMap, isLooping, speed);
        mediaHandler.sendMessage(msg);
    }

    /**
     * Queued behind any pending play message, so play followed by setSurface attaches the surface
     * to the newly built player. Calling this before play attaches it to the player that play is
     * about to release.
     */
    public void setSurface(Surface surface) {
        Message msg = new Message();
        msg.what = 1;
        msg.obj = surface;
        mediaHandler.sendMessage(msg);
    }

    public int getRotation() {
        return rotation;
    }

    /**
     * Apart from the reset to zero on each play, only this setter changes rotation; YImageCover
     * swaps width and height when the value is 90 or 270.
     */
    public void setRotation(int rotation) {
        this.rotation = rotation;
    }
}
