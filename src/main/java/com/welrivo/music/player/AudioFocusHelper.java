/*
 * Handles audio focus and media-button registration for the player service, turning every focus
 * change into a message on the service's MusicPlayerHandler. The constructor has to run first,
 * because registerMediaButton is where audioManager is obtained, and requestFocus,
 * requestTransientFocus and abandonFocus all use it. requestFocus uses the AudioFocusRequest API
 * on Android O and later and the stream-based call below it. The other two use the stream-based
 * calls with the same focusListener on every version.
 */
package com.welrivo.music.player;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.util.Log;

public class AudioFocusHelper {
    private AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {

        @Override
        public void onAudioFocusChange(int focusChange) {
            Log.e("AAFM", "OnAudioFocusChangeListener, " + focusChange + "---");
            // Message 12 carries the change code in arg1 and 0 in arg2, so the handler, not the
            // listener, decides how playback reacts.
            handler.obtainMessage(12, focusChange, 0).sendToTarget();
        }
    };
    private AudioManager audioManager;
    private ComponentName mediaButtonReceiver;
    private MusicPlayerService.MusicPlayerHandler handler;

    public AudioFocusHelper(Context context, MusicPlayerService.MusicPlayerHandler handler) {
        this.handler = handler;
        registerMediaButton(context);
    }

    public void requestFocus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioAttributes mPlaybackAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();
            AudioFocusRequest mFocusRequest =
                    new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                            .setAudioAttributes(mPlaybackAttributes)
                            .setAcceptsDelayedFocusGain(true)
                            .setOnAudioFocusChangeListener(focusListener, handler)
                            .build();
            // Because delayed gain is accepted, the result may be a delayed grant rather than an
            // immediate one. Only an immediate grant is logged; a later grant arrives through
            // focusListener.
            int res = audioManager.requestAudioFocus(mFocusRequest);
            if (res == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                Log.e("AAFM", "requestAudioFocus=true");
            }
        } else {
            if (null != focusListener) {
                boolean isSuccess = AudioManager.AUDIOFOCUS_REQUEST_GRANTED == audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                Log.e("AAFM", "requestAudioFocus=" + isSuccess);
            }
        }
    }

    public void requestTransientFocus() {
        // Asks for short-lived focus; the result is not checked.
        audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }


    private void registerMediaButton(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mediaButtonReceiver = new ComponentName(context.getPackageName(), MediaButtonIntentReceiver.class.getName());
        // The receiver component is enabled without killing the app before it is registered, so
        // media button presses can reach MediaButtonIntentReceiver.
        context.getPackageManager().setComponentEnabledSetting(mediaButtonReceiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        audioManager.registerMediaButtonEventReceiver(mediaButtonReceiver);

        Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        mediaButtonIntent.setComponent(mediaButtonReceiver);
        PendingIntent.getBroadcast(context, 0, mediaButtonIntent, PendingIntent.FLAG_CANCEL_CURRENT);

    }

    public void abandonFocus() {
        if (null != focusListener) {
            // Releases the focus tied to focusListener and logs whether the system reported
            // success.
            boolean isSuccess = AudioManager.AUDIOFOCUS_REQUEST_GRANTED == audioManager.abandonAudioFocus(focusListener);
            Log.e("AAFM", "requestAudioFocus=" + isSuccess);
        }
    }

}
