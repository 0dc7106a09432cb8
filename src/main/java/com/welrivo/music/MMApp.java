package com.welrivo.music;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.duowan.dwpush.PushInitializer;
import com.sydero.transfer.download.FileLoader;
import com.welrivo.music.common.ui.ToastUtil;
import com.welrivo.music.common.util.AppContext;
import com.welrivo.music.common.util.FrescoLoader;
import com.welrivo.music.player.MusicServiceClient;

/**
 * Sets up, before any screen, what the rest of the app reads: the application holder, toasts, the
 * activity tracker, the file loader, images and push.
 */
public class MMApp extends Application {

    private ActivityLifecycleTracker tracker;

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.setApplication(this);
        ToastUtil.init(this);

        tracker = new ActivityLifecycleTracker();
        registerActivityLifecycleCallbacks(tracker);

        FileLoader.instance.init(new Handler(Looper.getMainLooper()));
        FrescoLoader.init(this);

        PushInitializer.setup(this, getPackageName(), MainActivity.class.getName(),
                R.mipmap.ic_launcher, R.mipmap.ic_launcher);
        PushInitializer.initUmeng();
        PushInitializer.initXiaomi();
        PushInitializer.initBaidu();
    }

    /**
     * True while any activity of the app is alive.
     */
    public boolean hasAliveActivities() {
        return tracker.hasAliveActivities();
    }

    /**
     * Closes every screen and empties the music service's queue.
     */
    public void onExit() {
        tracker.finishAliveActivities();
        MusicServiceClient.release();
    }
}
