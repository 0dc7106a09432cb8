package com.welrivo.music.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.welrivo.music.common.util.AppContext;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;

/** Starts the player service and binds it as MainActivity does; writes short WAV files. */
public class PlayerTestSupport {

    /**
     * The host's part, which a phone's system does: creates the service and registers its binder,
     * which Robolectric then hands to bindService.
     */
    public static ServiceController<MusicPlayerService> registerService() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.setApplication(app);
        ServiceController<MusicPlayerService> service = Robolectric.buildService(MusicPlayerService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MusicPlayerService.class), service.get().onBind(new Intent()));
        return service;
    }

    /** Registers the service and binds it from the activity through MusicServiceClient, as MainActivity does. */
    public static ServiceController<MusicPlayerService> startService(Activity activity) {
        ServiceController<MusicPlayerService> service = registerService();
        MusicServiceClient.bind(activity, null);
        idle();
        return service;
    }

    /** A WAV file of 8000 one-byte samples a second. */
    public static String wav(File dir, String name, int ms) throws IOException {
        File file = new File(dir, name + ".wav");
        ByteBuffer b = ByteBuffer.allocate(44 + ms * 8).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + ms * 8).put("WAVE".getBytes()).put("fmt ".getBytes())
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000)
                .putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(ms * 8);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(b.array());
        }
        return file.getPath();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
