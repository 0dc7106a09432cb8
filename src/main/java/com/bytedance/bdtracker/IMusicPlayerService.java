package com.bytedance.bdtracker;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.welrivo.music.bean.Music;

import java.util.List;

/**
 * The music player service interface. The service runs in the app's process, so the binder handed
 * to clients is the service's own local object.
 */
public interface IMusicPlayerService extends IInterface {

    /** true when not playing */
    boolean isStopped() throws RemoteException;

    void setLooping(boolean isLooped) throws RemoteException;

    /** repeat mode */
    int getRepeatMode() throws RemoteException;

    void setRepeatMode(int repeatMode) throws RemoteException;

    /** clears the queue */
    void clearQueue() throws RemoteException;

    /** removes the track at index from the queue */
    void removeAt(int index) throws RemoteException;

    /** plays one track */
    void play(Music music) throws RemoteException;

    /** adds one track to the queue */
    void enqueue(Music music) throws RemoteException;

    int getCurrentPosition() throws RemoteException;

    int getDuration() throws RemoteException;

    boolean isPlaying() throws RemoteException;

    void next() throws RemoteException;

    void pause() throws RemoteException;

    /** play/pause toggle */
    void togglePlayPause() throws RemoteException;

    void seekTo(int msec) throws RemoteException;

    void stop() throws RemoteException;

    /** sets the play mode */
    void setPlayMode(int mode) throws RemoteException;

    /** play mode */
    int getPlayMode() throws RemoteException;

    /** plays a list from pos */
    void playList(List<Music> musicList, int pos, String from) throws RemoteException;

    /** the queue */
    List<Music> getPlaylist() throws RemoteException;

    /** the current track */
    Music getCurrentMusic() throws RemoteException;

    /** the current url */
    String getUrl() throws RemoteException;

    /** the current title */
    String getTitle() throws RemoteException;

    /** releases the player */
    void release() throws RemoteException;

    /**
     * The service side.
     */
    abstract class Stub extends Binder implements IMusicPlayerService {
        private static final String DESCRIPTOR = "com.bytedance.bdtracker.IMusicPlayerService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The interface behind a binder from the same process, or null.
         */
        public static IMusicPlayerService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IMusicPlayerService ? (IMusicPlayerService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
