/*
 * Abstract FrameLayout base for a video player that takes a fullscreen or detached player view out
 * of the activity's content layout and puts that view's playback state back into this one. Leaving
 * fullscreen goes through returnToNormalScreen, which strips the speed selector and posts
 * showPlayerInContent. That method can animate the fullscreen view back to the saved margins and
 * size; exitPlayerView then removes it, copies its state, swaps the YVideoManager callbacks and
 * brings back the system bars and activity views. restorePlayback does the same state and callback
 * hand-over for a detached view. Subclasses draw the UI through setStateAndUi and refreshUi, which
 * both paths call in that order.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.transition.TransitionManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ksyun.media.player.KSYMediaPlayer;
import com.video.yplayer.SpeedSelectLayout;
import com.video.yplayer.YVideoManager;
import com.video.yplayer.YVideoPlayer;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseVideoPlayer extends FrameLayout implements VideoPlayerListener, SpeedSelectCallback {
    /**
     * Shared by every instance; exitPlayerView and restorePlayback set it to the current
     * wall-clock milliseconds once state has been handed back.
     */
    protected static long lastPlayTime = 0;
    protected ViewGroup contentContainer;
    protected Context context;
    protected String dataSource;
    protected boolean hideKey = true;
    protected DoubleClickListener doubleClickListener;
    /**
     * Passed to PlayerUtils.showNavKey when fullscreen is left with hideKey true.
     */
    private int systemUiFlags;
    protected View coverView;
    protected ImageView fullscreenButton;
    protected SeekBar progressBar;
    protected ImageView backButton;
    protected TextView currentTimeText;
    protected ViewGroup bottomContainer;
    protected SpeedSelectLayout speedSelectLayout;
    /**
     * A value of 1.0 means normal rate; setSpeed stores a new value even when no player exists
     * yet.
     */
    protected float speed = 1.0f;
    protected ViewGroup parentContainer;
    protected View loadingView;
    protected VideoAllCallback videoAllCallback;
    protected Object[] extraArgs;
    protected ImageView thumbImage;
    private ExitTask pendingTask;
    /**
     * Source of the paused-frame bitmap in cacheScreenshot, captured at its own getSizeW by
     * getSizeH size.
     */
    protected com.video.yplayer.VideoTextureView screenshotHelper;
    protected TextView titleText;

    /**
     * Target of the exit animation: index 0 is the left margin and index 1 the top margin, while
     * fullscreenSize holds width then height; both arrays need two entries whenever a fullscreen
     * view is animated back.
     */
    protected int[] fullscreenMargins;
    protected int[] fullscreenSize;
    protected Map<String, String> headers = new HashMap<>();
    /**
     * Last paused frame, either taken from the fullscreen player or freshly captured; null after a
     * failed capture.
     */
    protected Bitmap screenshot = null;

    /**
     * When false, the fullscreen view is removed at once instead of being shrunk back over 300 ms.
     */
    private boolean showFullAnimation = true;

    /**
     * Acts only when the other player reports state 5 and has its own screenshotHelper; otherwise
     * screenshot keeps its previous value. A live bitmap held by that player is shared by
     * reference, not copied, and a missing or recycled one is replaced by a capture from this
     * instance's screenshotHelper.
     */
    private void cacheScreenshot(BaseVideoPlayer videoPlayer) {
        // 5 is the paused state
        if (videoPlayer.currentState == 5
                && videoPlayer.screenshotHelper != null) {
            if (videoPlayer.screenshot != null && !videoPlayer.screenshot.isRecycled()) {
                screenshot = videoPlayer.screenshot;
            } else {
                // Any failure while capturing leaves screenshot null instead of propagating to the
                // caller.
                try {
                    screenshot = screenshotHelper.getBitmap(
                            screenshotHelper.getSizeW(), screenshotHelper.getSizeH());
                } catch (Exception e) {
                    e.printStackTrace();
                    screenshot = null;
                }
            }
        }
    }

    protected boolean showActionBar = false;

    /**
     * Created with no Looper argument, so it posts to the looper of the thread that builds the
     * view; both deferred steps of leaving fullscreen run there.
     */
    private Handler handler = new Handler();

    protected boolean showStatusBar = false;

    protected boolean rotateScreenIfLandscape = true;

    protected boolean looping = false;

    /**
     * Stays -1 until state is copied from the manager or from a fullscreen or detached player.
     */
    protected int currentState = -1;

    /**
     * Players are looked up by id inside the activity's android.R.id.content container, where
     * fullscreen and detached views are attached.
     */
    private ViewGroup getViewGroup() {
        return PlayerUtils.findActivity(getContext()).findViewById(android.R.id.content);
    }

    protected int progress = 0;
    protected boolean fullscreen = false;
    protected boolean isPrepared = false;

    /**
     * Hook run by exitPlayerView after the UI has been refreshed; empty here.
     */
    protected void resetPlayerState() {
    }

    /**
     * With a fullscreen view present, its screenshot is cached first; the view is then either laid
     * out at the saved position and size and removed 300 ms later, or removed at once. Without
     * one, exitPlayerView still runs with nulls, so state and callbacks come from the manager
     * alone.
     */
    private void showPlayerInContent() {
        final ViewGroup content = getViewGroup();
        // 85597 is the id of the fullscreen player view inside the content layout
        View playerView = content.findViewById(85597);
        if (playerView != null) {
            final YVideoPlayer videoPlayer = (YVideoPlayer) playerView;
            cacheScreenshot(videoPlayer);
            if (showFullAnimation) {
                // Transitions need API 19, so older devices jump straight to the new layout but
                // still wait 300 ms before removal.
                if (Build.VERSION.SDK_INT >= 19) {
                    TransitionManager.beginDelayedTransition(content);
                }
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) videoPlayer.getLayoutParams();
                lp.setMargins(fullscreenMargins[0], fullscreenMargins[1], 0, 0);
                lp.width = fullscreenSize[0];
                lp.height = fullscreenSize[1];
                // Gravity 0 drops any centering so the margins alone place the view; for example,
                // margins {40, 200} and size {1080, 608} put it back at x 40, y 200 at 1080 by
                // 608.
                lp.gravity = 0;
                videoPlayer.setLayoutParams(lp);
                // The delay lets the transition play before the view is detached; removing it
                // sooner would cut the animation off.
                handler.postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                exitPlayerView(playerView, content, videoPlayer);
                            }
                        },
                        300);
            } else {
                exitPlayerView(playerView, content, videoPlayer);
            }
        } else {
            exitPlayerView(null, content, null);
        }
    }

    /**
     * The speed select layout is only detached when the player has a speedContainer.
     */
    private void removePlayerView() {
        View playerView = getViewGroup().findViewById(85597);
        if (playerView != null) {
            YVideoPlayer videoPlayer = (YVideoPlayer) playerView;
            LinearLayout speedContainer = videoPlayer.speedContainer;
            if (speedContainer != null) {
                speedContainer.setVisibility(View.GONE);
                // Detaches the speed selector held by this instance, not one owned by the
                // fullscreen player.
                videoPlayer.removeView(speedSelectLayout);
            }
        }
    }

    public float getSpeed() {
        return speed;
    }

    /**
     * Runs removePlayerView synchronously and clears fullscreen, then posts showPlayerInContent
     * with zero delay so the view changes happen on a later pass of the handler's looper rather
     * than inside the caller's frame.
     */
    public void returnToNormalScreen() {
        removePlayerView();
        fullscreen = false;
        if (pendingTask != null) {
            pendingTask.execute();
            throw null;
        }
        handler.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        showPlayerInContent();
                    }
                },
                0);
    }

    protected abstract void refreshUi();



    protected abstract void setSmallVideoTextureView(OnTouchListener listener);

    public abstract ImageView getBackButton();

    public abstract ImageView getFullscreenButton();

    /**
     * The detached view is fetched before its parent is removed, so its state can still be read
     * afterwards; when no view is found, the manager's state is used instead.
     */
    public void restorePlayback() {
        ViewGroup content = getViewGroup();
        // 84778 is the id of the detached player view inside the content layout
        YVideoPlayer yVideoPlayer = content.findViewById(84778);
        removeViewById(content, 84778);
        // Manager state is the fallback; a found view overrides it on the next lines.
        currentState = YVideoManager.getInstance().getState();
        if (yVideoPlayer != null) {
            currentState = yVideoPlayer.getCurrentState();
        }
        // The extra callback is read before it is cleared, so it becomes the active one; swapping
        // these two lines would install null.
        YVideoManager.getInstance().setCallback(YVideoManager.getInstance().getExtraCallback());
        YVideoManager.getInstance().setExtraCallback(null);
        setStateAndUi(currentState);
        refreshUi();
        BaseVideoPlayer.lastPlayTime = System.currentTimeMillis();

        if (videoAllCallback != null) {
            videoAllCallback.onPlaybackRestored(dataSource, extraArgs);
        }
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    public boolean isLooping() {
        return looping;
    }

    public void setHideKey(boolean hide) {
        hideKey = hide;
    }

    public void setIfCurrentIsFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    public void setLockLand(boolean lockLand) {
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setOnVideoViewDoubleClickListener(DoubleClickListener listener) {
        doubleClickListener = listener;
    }

    public void setRotateScreenIfViewLandscape(boolean rotateScreenIfLandscape) {
        this.rotateScreenIfLandscape = rotateScreenIfLandscape;
    }

    public void setRotateViewAuto(boolean rotateViewAuto) {
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        this.showFullAnimation = showFullAnimation;
    }

    public void setTitle(String titleTextString) {
    }

    /**
     * The value is kept in speed and, when the manager already holds a player, applied to it
     * immediately; with no player only the stored value changes.
     */
    public void setSpeed(float speed) {
        this.speed = speed;
        KSYMediaPlayer player = YVideoManager.getInstance().getPlayer();
        if (player != null) {
            player.setSpeed(speed);
        }
    }

    public void setVideoAllCallBack(VideoAllCallback videoAllCallBack) {
        this.videoAllCallback = videoAllCallBack;
    }

    /**
     * In the callers here playerView and videoPlayer are either the same view or both null. After
     * clearFullscreen, the view's parent wrapper is removed from content, not the view itself.
     * State is read from the view before setStateAndUi and refreshUi use it, and onQuitFullscreen
     * fires before fullscreen is cleared and the system bars return.
     */
    private void exitPlayerView(View playerView, ViewGroup content, YVideoPlayer videoPlayer) {
        if (playerView != null && playerView.getParent() != null) {
            ViewGroup rootParent = (ViewGroup) playerView.getParent();
            videoPlayer.clearFullscreen();
            content.removeView(rootParent);
        }
        currentState = YVideoManager.getInstance().getState();
        if (videoPlayer != null) {
            currentState = videoPlayer.getCurrentState();
        }
        YVideoManager.getInstance().setCallback(YVideoManager.getInstance().getExtraCallback());
        YVideoManager.getInstance().setExtraCallback(null);
        setStateAndUi(currentState);
        refreshUi();
        resetPlayerState();
        BaseVideoPlayer.lastPlayTime = System.currentTimeMillis();

        if (videoAllCallback != null) {
            videoAllCallback.onQuitFullscreen(dataSource, extraArgs);
        }
        fullscreen = false;
        // Navigation keys are restored with systemUiFlags only when hideKey is set.
        if (hideKey) {
            PlayerUtils.showNavKey(context, systemUiFlags);
        }

        setActivityViewsHidden(false);
        PlayerUtils.showSupportActionBar(context, showActionBar, showStatusBar);
    }

    /**
     * Removes the parent of the view with the given id from parent; nothing happens when no such
     * view exists or it has no parent.
     */
    private void removeViewById(ViewGroup parent, int id) {
        View view = parent.findViewById(id);
        if (view != null && view.getParent() != null) {
            ViewGroup viewParent = (ViewGroup) view.getParent();
            parent.removeView(viewParent);
        }
    }

    public BaseVideoPlayer(Context context) {
        super(context);
    }

    public BaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected abstract void setStateAndUi(int state);

    @Override
    public void onSpeedChanged(float speed) {
    }

    public void setExtSpeedSelectCallback(SpeedSelectCallback callback) {
    }

    /**
     * Does nothing unless the context resolves to an AppCompatActivity that implements
     * ViewsProvider; a null or empty array and null entries are skipped. This class calls it only
     * with false, making those views visible again.
     */
    private void setActivityViewsHidden(boolean hidden) {
        int visibility = hidden ? View.GONE : View.VISIBLE;
        AppCompatActivity activity = PlayerUtils.getAppCompatActivity(context);
        if (activity != null && activity instanceof ViewsProvider) {
            View[] views = ((ViewsProvider) activity).getViews();
            if (views != null && views.length > 0) {
                for (View view : views) {
                    if (view != null) {
                        view.setVisibility(visibility);
                    }
                }
            }
        }
    }
}
