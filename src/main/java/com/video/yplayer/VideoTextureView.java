/*
 * Wraps its SurfaceTexture in a Surface and hands it to the YVideoManager singleton once the
 * texture is available, then takes it back when the texture is destroyed. The sizes it reports
 * come from the manager's player, not from the view.
 */
package com.video.yplayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

/**
 * Shows the shared player's video: its surface is handed to YVideoManager while available.
 */
public class VideoTextureView extends TextureView implements TextureView.SurfaceTextureListener {
    private Surface surface;

    public VideoTextureView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    /**
     * The manager's width, so every VideoTextureView reports the same size for the one shared
     * player.
     */
    public int getSizeW() {
        return YVideoManager.getInstance().getWidth();
    }

    public int getSizeH() {
        return YVideoManager.getInstance().getHeight();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        // A new Surface for each texture; the player draws into it once the manager holds it.
        surface = new Surface(texture);
        YVideoManager.getInstance().setSurface(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // The manager's surface is cleared before release, so it is not left pointing at the
        // Surface released next.
        YVideoManager.getInstance().setSurface(null);
        surface.release();
        // Returning true tells TextureView it may release the texture itself after this call.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
