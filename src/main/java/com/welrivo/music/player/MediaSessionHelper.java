/*
 * Exposes the player to the system through a MediaSessionCompat. Commands from media buttons and
 * transport controls arrive at callback and are forwarded to the MusicPlayerBinder, while
 * updatePlaybackState and updateMetadata publish the player's state back to the session. The
 * session is created and activated in the constructor, so the other methods assume it exists, and
 * release() ends its use. Every binder call catches RemoteException, prints it and carries on, and
 * the query helpers then fall back to 0 or false.
 */
package com.welrivo.music.player;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.RemoteException;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.welrivo.music.bean.Music;

public class MediaSessionHelper {

    private Handler handler;
    private MediaSessionCompat mediaSession;
    private final Context context;
    private final MusicPlayerBinder player;
    private MediaSessionCompat.Callback callback = new MediaSessionCompat.Callback() {

        @Override
        public void onSeekTo(long pos) {
            try {
                // The session position is a long and is narrowed to int for the binder, which
                // holds positions up to about 24.8 days in milliseconds.
                player.seekTo((int) pos);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        // Pause only pauses and play only starts a paused player; previous calls r(), the
        // play/pause toggle.
        @Override
        public void onPause() {
            try {
                player.pause();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPlay() {
            try {
                // Checking first keeps a play command from pausing a track that is already
                // playing, since the binder only offers a toggle.
                if (!player.isPlaying()) {
                    player.togglePlayPause();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSkipToNext() {
            try {
                player.next();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        // Calls release(), which releases the service, not just the session.
        @Override
        public void onStop() {
            try {
                player.release();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSkipToPrevious() {
            try {
                player.togglePlayPause();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    };

    public MediaSessionHelper(MusicPlayerBinder player, Context context, Handler handler) {
        this.player = player;
        this.context = context;
        this.handler = handler;
        initSession();
    }


    /**
     * Gives the track count for the metadata, or 0 when the binder call fails.
     */
    private long getQueueSize() {
        try {
            return player.getPlaylist().size();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    private long getPosition() {
        try {
            return player.getCurrentPosition();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    private void initSession() {
        mediaSession = new MediaSessionCompat(context, "MediaSessionManager");
        // Declares that this session takes media button and transport control events.
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        // Callback methods run on the supplied handler's thread.
        mediaSession.setCallback(callback, handler);
        // The session has to be active before the system routes commands to it.
        mediaSession.setActive(true);
    }

    /**
     * Reports false when the binder call fails, so updatePlaybackState then shows paused.
     */
    protected boolean isPlaying() {
        try {
            return player.isPlaying();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }


    public void release() {
        // The callback is detached and the session deactivated before release() runs, so no command
        // arrives during teardown.
        mediaSession.setCallback(null);
        mediaSession.setActive(false);
        mediaSession.release();
    }

    public void updatePlaybackState() {
        // Only two states are published: anything not playing is shown as paused, including a
        // stopped or empty player.
        int state = isPlaying() ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED;
        PlaybackStateCompat.Builder builder = new PlaybackStateCompat.Builder();
        // The same seven actions are advertised in every state, so controllers always offer play,
        // pause, stop, skip and seek.
        builder.setActions(PlaybackStateCompat.ACTION_PLAY |
                PlaybackStateCompat.ACTION_PAUSE |
                PlaybackStateCompat.ACTION_PLAY_PAUSE |
                PlaybackStateCompat.ACTION_STOP |
                PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS |
                PlaybackStateCompat.ACTION_SKIP_TO_NEXT |
                PlaybackStateCompat.ACTION_SEEK_TO);
        // Speed 1 with the current position lets controllers advance progress on their own. For
        // example, playing at 42000 ms publishes STATE_PLAYING at 42000 moving at normal rate.
        builder.setState(state, getPosition(), 1f);
        mediaSession.setPlaybackState(builder.build());
    }

    public void updateMetadata(Music music) {
        if (music == null) {
            // A null track clears the metadata shown by controllers.
            mediaSession.setMetadata(null);
            return;
        }

        MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();
        builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, music.getTitle());
        builder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, music.getArtist());
        builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, music.getAlbum());
        // The track artist doubles as the album artist.
        builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST, music.getArtist());
        builder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, music.getDuration());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The track count is added only on Lollipop and later and comes from the current
            // playlist size.
            builder.putLong(MediaMetadataCompat.METADATA_KEY_NUM_TRACKS, getQueueSize());
        }

        mediaSession.setMetadata(builder.build());

    }

    public MediaSessionCompat.Token getSessionToken() {
        return mediaSession.getSessionToken();
    }
}
