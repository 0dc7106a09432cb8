/*
 * Static client for the music playback service: bind starts and binds the service from an
 * Activity, each BindingConnection stores the received binder in the shared static service field,
 * and the other methods forward to that field. Calls made before a connection arrives, or that
 * fail with RemoteException, return a neutral default (0, an empty list, null, false or nothing)
 * instead of throwing. Only playList reports the missing connection, through an EventBus event.
 * unbind clears the shared field once the last recorded binding is gone, and a disconnect clears
 * it at once.
 */
package com.welrivo.music.player;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.bytedance.bdtracker.IMusicPlayerService;
import com.welrivo.music.bean.Music;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MusicServiceClient {

    /**
     * Shared by all bindings: whichever connection arrives last sets it, and any disconnect or the
     * last unbind sets it back to null.
     */
    public static IMusicPlayerService service;
    /**
     * Keyed by the wrapper created in each bind call, so there is one entry per successful bind;
     * unbind and onServiceDisconnected both remove from it.
     */
    private static final HashMap<Context, BindingConnection> bindings;

    static {
        bindings = new HashMap();
    }

    public static void release() {
        try {
            if (service != null) {
                service.clearQueue();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public static int getCurrentPosition() {
        try {
            if (service != null) {
                return service.getCurrentPosition();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static List<Music> getPlaylist() {
        try {
            if (service != null) {
                return service.getPlaylist();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // A new empty list per call, so callers may modify it without affecting anything shared.
        return new ArrayList<>();
    }

    public static Music getCurrentMusic() {
        try {
            if (service != null) {
                return service.getCurrentMusic();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isPlaying() {
        try {
            if (service != null) {
                return service.isPlaying();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void next() {
        try {
            if (service != null) {
                service.next();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public static void togglePlayPause() {
        try {
            if (service != null) {
                service.togglePlayPause();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * context must be an Activity or the cast throws; a child activity is replaced by its parent.
     * The service is started before binding because the bind uses flags 0, which does not create
     * the service, and the explicit start also keeps it running after unbind. Returns null when
     * bindService fails, and nothing is recorded in that case.
     */
    public static final ServiceBinding bind(Context context, ServiceConnection callback) {
        Activity realActivity = ((Activity) context).getParent();
        if (realActivity == null) {
            realActivity = (Activity) context;
        }
        ContextWrapper contextWrapper = new ContextWrapper(realActivity);
        contextWrapper.startService(new Intent(contextWrapper, MusicPlayerService.class));
        BindingConnection connection = new BindingConnection(callback, contextWrapper);
        if (contextWrapper.bindService((new Intent()).setClass(contextWrapper, MusicPlayerService.class), connection, 0)) {
            bindings.put(contextWrapper, connection);
            return new ServiceBinding(contextWrapper);
        }
        return null;
    }

    public static void unbind(ServiceBinding binding) {
        if (binding == null) {
            return;
        }
        ContextWrapper contextWrapper = binding.context;
        BindingConnection connection = bindings.remove(contextWrapper);
        if (connection == null) {
            return;
        }
        // Only a connection still recorded is unbound, so a second unbind of the same binding, or
        // one after a disconnect, returns early above.
        contextWrapper.unbindService(connection);
        // service stays set while other bindings remain, since they share it.
        if (bindings.isEmpty()) {
            service = null;
        }
    }

    /**
     * Matches on both URI and list id: the same URI in a different list is not current, and an
     * empty URI on either side never matches.
     */
    public static boolean isCurrent(Music music) {
        Music curr = getCurrentMusic();
        return curr != null && !TextUtils.isEmpty(curr.getUri()) && music != null && !TextUtils.isEmpty(music.getUri())
                && music.getUri().equals(curr.getUri()) && music.getListId() == curr.getListId();
    }

    public static void playList(int index, List<Music> musics, String listId) {
        try {
            if (service != null) {
                // The service takes the list first, then the index.
                service.playList(musics, index, listId);
            } else {
                EventBus.getDefault().post(new ServiceUnavailableEvent());
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Its one caller passes the position of a row just removed from the playing list, so the track
     * at that position leaves the queue.
     */
    public static void removeAt(int position) {
        try {
            if (service != null) {
                service.removeAt(position);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public static final class ServiceBinding {
        public ContextWrapper context;

        public ServiceBinding(ContextWrapper context) {
            this.context = context;
        }
    }

    public static final class BindingConnection implements ServiceConnection {
        private final ContextWrapper context;
        private final ServiceConnection delegate;

        public BindingConnection(ServiceConnection delegate, ContextWrapper context) {
            this.delegate = delegate;
            this.context = context;
        }

        @Override
        public void onServiceConnected(ComponentName component, IBinder service) {
            MusicServiceClient.service = IMusicPlayerService.Stub.asInterface(service);
            if (this.delegate != null) {
                this.delegate.onServiceConnected(component, service);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName component) {
            if (this.delegate != null) {
                this.delegate.onServiceDisconnected(component);
            }
            // Dropping the entry here makes a later unbind of this binding return early instead of
            // calling unbindService.
            MusicServiceClient.bindings.remove(this.context);
            MusicServiceClient.service = null;
        }
    }

}
