package com.welrivo.music;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.welrivo.music.login.LoginCache;
import com.welrivo.music.login.entity.LoginEvent;
import com.welrivo.music.login.entity.LogoutEvent;
import com.welrivo.music.proto.wup.MY.ELoginType;
import com.welrivo.music.proto.wup.MY.UserBase;
import com.welrivo.music.proto.wup.MY.UserProfile;
import com.welrivo.stub.server.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the screens' tests share: the server stand-in with the app's addresses pointed at it, the
 * seed user's session, waiting for replies, the last toast, and a media store (the device's part).
 */
public final class ScreensTestSupport {
    /** The seed user of the server stand-in; it owns the seed moments. */
    public static final long SEED_UID = 10001;

    private static final List<ActivityController<?>> started = new ArrayList<>();

    private ScreensTestSupport() {
    }

    /**
     * The server stand-in, and the phone's part: mounted
     * storage that the app may use.
     */
    public static String setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Fresh seed data, and every address the app names pointed at the stand-in.
        return StubServer.start();
    }

    /** Starts a screen; tearDown destroys it, so that it leaves the event bus. */
    public static <T extends Activity> T start(Class<T> type) {
        return start(type, null);
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    public static void tearDown() {
        logout();
        for (ActivityController<?> controller : started) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // Already gone.
            }
        }
        started.clear();
    }

    public static void login() {
        UserProfile profile = new UserProfile();
        profile.tBase = new UserBase();
        profile.tBase.lUid = SEED_UID;
        profile.tBase.sNickname = "铃声小编";
        profile.tBase.sIcon = "";
        LoginCache.saveUserProfile(profile);
        LoginCache.setCurrentUid(SEED_UID);
        EventBus.getDefault().post(new LoginEvent(SEED_UID, ELoginType.ELOGIN_QQ, true, false));
    }

    public static void logout() {
        LoginCache.setCurrentUid(-1);
        EventBus.getDefault().post(new LogoutEvent(SEED_UID));
    }

    /** Runs the main looper (clock included) until the condition holds; replies come from other threads. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    public static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        TextView text = view != null ? (TextView) view.findViewById(R.id.toast_text) : null;
        return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    public static MediaProvider installMediaStore() {
        return Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    }

    /** The device's media store, audio rows only: what the app inserts it lists again. */
    public static class MediaProvider extends ContentProvider {
        public final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues row : rows) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    values[i] = MediaStore.MediaColumns._ID.equals(projection[i]) ? rows.indexOf(row) + 1 : row.get(projection[i]);
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "audio/mp3";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
