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
public interface bx extends IInterface {

    /** true when not playing */
    boolean T() throws RemoteException;

    void b(boolean isLooped) throws RemoteException;

    /** repeat mode */
    int z() throws RemoteException;

    void y(int repeatMode) throws RemoteException;

    /** clears the queue */
    void U() throws RemoteException;

    /** removes the track at index from the queue */
    void x(int index) throws RemoteException;

    /** plays one track */
    void a(Music music) throws RemoteException;

    /** adds one track to the queue */
    void b(Music music) throws RemoteException;

    int getCurrentPosition() throws RemoteException;

    int getDuration() throws RemoteException;

    boolean isPlaying() throws RemoteException;

    void next() throws RemoteException;

    void pause() throws RemoteException;

    /** play/pause toggle */
    void r() throws RemoteException;

    void seekTo(int msec) throws RemoteException;

    void stop() throws RemoteException;

    /** sets the play mode */
    void w(int mode) throws RemoteException;

    /** play mode */
    int C() throws RemoteException;

    /** plays a list from pos */
    void a(List<Music> musicList, int pos, String from) throws RemoteException;

    /** the queue */
    List<Music> E() throws RemoteException;

    /** the current track */
    Music K() throws RemoteException;

    /** the current url */
    String q() throws RemoteException;

    /** the current title */
    String O() throws RemoteException;

    /** releases the player */
    void Q() throws RemoteException;

    /**
     * The service side.
     */
    abstract class a extends Binder implements bx {
        private static final String DESCRIPTOR = "com.bytedance.bdtracker.bx";

        public a() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The interface behind a binder from the same process, or null.
         */
        public static bx a(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof bx ? (bx) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
