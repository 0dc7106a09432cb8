/*
 * Video player view that registers itself as its own callback listener to track whether playback
 * is running. onPrepared sets playing to true, onPlaybackEnded or onPlayError sets it to false,
 * and every other callback is empty. It also keeps a volume that it reapplies to the player from
 * YVideoManager.getInstance().
 */
package com.welrivo.music.edit;

import android.content.Context;
import android.util.AttributeSet;

import com.bytedance.bdtracker.VideoAllCallback;
import com.welrivo.music.R;
import com.video.yplayer.YVideoManager;
import com.video.yplayer.YVideoPlayer;

public class SimpleVideoView extends YVideoPlayer implements VideoAllCallback {
    /**
     * Set only by the callbacks below, so it is false until the first onPrepared and again after
     * an end or an error.
     */
    private boolean playing = false;
    /**
     * -1 means no volume has been set; any value of 0 or more is reapplied on each onPrepared.
     */
    private float volume = -1;

    public SimpleVideoView(Context context) {
        this(context, null);
    }

    public SimpleVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVideoAllCallBack(this);
    }

    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void onPlaybackEnded(String url, int state, Object... objects) {
        playing = false;
    }

    @Override
    public void onPlayError(String url, int what, int extra, Object... objects) {
        playing = false;
    }

  /**
   * These callbacks are empty, so none of them changes playing.
   */
  @Override
  public void a(int what, String what1, Object... objects) {
  
  }
  
  @Override
  public void a(String what, boolean what1, int what2, int what3, int what4, Object... objects) {
  
  }
  
  @Override
  public void b(int what, String what1, Object... objects) {
  
  }
  
  @Override
  public void b(String url, int type, Object... objects) {
  
  }
  
  @Override
  public void b(String what, Object... objects) {
  
  }
  
  @Override
  public void c(int what, String what1, Object... objects) {
  
  }
  
  @Override
  public void c(String url, int type, Object... objects) {
  
  }
  
  @Override
  public void d(int what, String what1, Object... objects) {
  
  }
  
  @Override
  public void d(String url, int type, Object... objects) {
  
  }
  
  @Override
  public void d(String what, Object... objects) {
  
  }
  
  @Override
  public void e(int what, String what1, Object... objects) {
  
  }
  
  @Override
  public void e(String url, int type, Object[] objects) {
  
  }
  
  @Override
  public void e(String what, Object... objects) {
  
  }
  
  @Override
  public void f(int what, String what1, Object... objects) {
   
    }

    @Override
    public void onPrepared(String url, Object... objects) {
        playing = true;
        // Reapplies a stored volume, such as 0.5, to both channels once the player is ready, so a
        // level set earlier still holds.
        if (volume >= 0) {
            YVideoManager.getInstance().getPlayer().setVolume(volume, volume);
        }
    }

  @Override
  public void f(String url, Object... objects) {
  
  }
  
  @Override
  public int getLayoutId() {
        return R.layout.layout_make_video;
    }

  @Override
  public void h(String url, Object... objects) {
  
  }
  
  @Override
  public void i(String url, Object... objects) {
  
  }
  
  @Override
  public void j(String url, Object... objects) {
  
  }
  
  @Override
  public void k(String url, Object... objects) {
  
  }
  
  @Override
  public void l(String url, Object... objects) {
  
  }
  
    public void setVolume(float volume) {
        // Stores the level and applies it at once to the left and right channels of the current
        // player; the stored value is used again on the next onPrepared.
        this.volume = volume;
        YVideoManager.getInstance().getPlayer().setVolume(volume, volume);
    }
  
 
}
