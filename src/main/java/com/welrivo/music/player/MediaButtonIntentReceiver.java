package com.welrivo.music.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

/**
 * Headset and media buttons: play/pause (and previous, which the player treats the same) and next
 * go to the bound player service; play only starts a paused player and pause only pauses a playing one.
 */
public class MediaButtonIntentReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            return;
        }
        KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        if (event == null || event.getAction() != KeyEvent.ACTION_DOWN) {
            return;
        }
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                MusicServiceClient.togglePlayPause();
                break;
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                if (!MusicServiceClient.isPlaying()) {
                    MusicServiceClient.togglePlayPause();
                }
                break;
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                if (MusicServiceClient.isPlaying()) {
                    MusicServiceClient.togglePlayPause();
                }
                break;
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                MusicServiceClient.next();
                break;
            default:
                break;
        }
    }
}
