/*
 * Implements the IMusicPlayerService binder by forwarding each call to the MusicPlayerService it
 * was built with. The service is held through a WeakReference and looked up again on every call,
 * so the binder does not by itself keep the service reachable. Most methods pass arguments and
 * results straight through. isStopped, stop and the position and duration getters adapt them.
 */
package com.welrivo.music.player;

import android.os.RemoteException;

import com.bytedance.bdtracker.IMusicPlayerService;
import com.welrivo.music.bean.Music;

import java.lang.ref.WeakReference;
import java.util.List;

public class MusicPlayerBinder extends IMusicPlayerService.Stub {

    /**
     * Weak, so a client holding this binder does not keep the service object alive.
     */
    private final WeakReference<MusicPlayerService> service;


    public MusicPlayerBinder(MusicPlayerService service) {
        this.service = new WeakReference<>(service);
    }

    @Override
    public boolean isStopped() throws RemoteException {
        // Stopped is derived as not playing, so a paused player also reports stopped.
        return !service.get().isPlaying();
    }

    @Override
    public void setLooping(boolean isLooped) throws RemoteException {

    }

    @Override
    public int getRepeatMode() throws RemoteException {
        return service.get().getRepeatMode();
    }

    @Override
    public void setRepeatMode(int repeatMode) throws RemoteException {
        service.get().setRepeatMode(repeatMode);
    }


    @Override
    public void clearQueue() throws RemoteException {
        service.get().clearQueue();
    }

    @Override
    public void removeAt(int index) throws RemoteException {
        service.get().removeAt(index);
    }

    @Override
    public void play(Music music) throws RemoteException {
        service.get().play(music);
    }

    @Override
    public void enqueue(Music music) throws RemoteException {
        service.get().enqueue(music);
    }

    @Override
    public int getCurrentPosition() throws RemoteException {
        // The service value is cast to int to fit the interface, and values beyond int range would
        // wrap.
        return (int) service.get().getCurrentPosition();
    }

    @Override
    public int getDuration() throws RemoteException {
        // Cast to int for the interface, in the same way as the position.
        return (int) service.get().getDuration();
    }

    @Override
    public boolean isPlaying() throws RemoteException {
        return service.get().isPlaying();
    }

    @Override
    public void next() throws RemoteException {
        service.get().next();
    }

    @Override
    public void pause() throws RemoteException {
        service.get().pause();
    }

    @Override
    public void togglePlayPause() throws RemoteException {
        service.get().togglePlayPause();
    }

    @Override
    public void seekTo(int msec) throws RemoteException {
        service.get().seekTo(msec);
    }

    @Override
    public void stop() throws RemoteException {
        // The interface's stop takes no argument, so the service's stop always receives true here.
        service.get().stop(true);
    }

    @Override
    public void setPlayMode(int mode) throws RemoteException {
        service.get().setPlayMode(mode);
    }

    @Override
    public int getPlayMode() throws RemoteException {
        return service.get().getPlayMode();
    }

    @Override
    public void playList(List<Music> musicList, int pos, String from) throws RemoteException {
        // musicList, pos and from are handed over as given.
        service.get().playList(musicList, pos, from);
    }

    @Override
    public List<Music> getPlaylist() throws RemoteException {
        return service.get().getPlaylist();
    }

    @Override
    public Music getCurrentMusic() throws RemoteException {
        return service.get().getCurrentMusic();
    }

    @Override
    public String getUrl() throws RemoteException {
        return service.get().getUrl();
    }

    @Override
    public String getTitle() throws RemoteException {
        return service.get().getTitle();
    }

    @Override
    public void release() throws RemoteException {
        // Releases the service itself. MediaSessionHelper's stop command also ends up here.
        service.get().release();
    }

}
