package com.welrivo.music.host;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.welrivo.music.MainActivity;
import com.welrivo.music.R;
import com.welrivo.music.login.LoginCache;
import com.welrivo.music.login.entity.LoginEvent;
import com.welrivo.music.login.entity.LogoutEvent;
import com.welrivo.music.player.MusicPlayerService;
import com.welrivo.music.player.MusicServiceClient;
import com.welrivo.music.proto.wup.MY.ELoginType;
import com.welrivo.music.proto.wup.MY.UserBase;
import com.welrivo.music.proto.wup.MY.UserProfile;
import com.welrivo.stub.server.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

/**
 * The host's part of the tests, as a phone would give it: the app's start (the server stand-in on a
 * free localhost port with the app's addresses pointed at it, the music service ready to bind, then
 * MainActivity from the launcher intent; MMApp is already up), the main looper run while replies
 * come from other threads, storage, installed apps, a media store, the seed user's session, and
 * short WAV files.
 */
public final class AppStart {
    /** The seed user of the server stand-in; it owns the seed moments. */
    public static final long SEED_UID = 10001;

    private static final List<ActivityController<?>> started = new ArrayList<>();
    /** The system holds the service it runs; the app's binder holds it weakly only. */
    private static ServiceController<MusicPlayerService> service;

    private AppStart() {
    }

    public static ActivityController<MainActivity> launch() {
        StubServer.start();
        registerService();
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        settle();
        return controller;
    }

    /** Runs the main looper, its clock included, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        assertTrue("timed out", run(condition, 50, 30000));
    }

    /** Lets the main looper run what other threads hand back for two seconds; its clock stays. */
    public static void settle() {
        run(() -> false, 0, 2000);
    }

    private static boolean run(BooleanSupplier condition, long clockMs, long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            idle(clockMs);
            if (condition.getAsBoolean()) {
                return true;
            }
            LockSupport.parkNanos(20_000_000L);
        } while (System.currentTimeMillis() < end);
        idle(clockMs);
        return false;
    }

    /** Moves the main looper's clock on by ms and runs what is due. */
    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Mounted storage that the app may use. */
    public static void mount() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** The screens' tests: storage and the server stand-in first, then their screens destroyed and the user out. */
    public static class Screens extends ExternalResource {
        public String base;

        @Override
        protected void before() {
            mount();
            base = StubServer.start();
        }

        @Override
        protected void after() {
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
    }

    /** Starts a screen; the Screens rule destroys it, so that it leaves the event bus. */
    public static <T extends Activity> T start(Class<T> type) {
        return start(type, null);
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    public static FragmentActivity show(Fragment fragment) {
        FragmentActivity host = start(FragmentActivity.class);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    /** A signed-in session as a login leaves it; announce also posts the LoginEvent that screens follow. */
    public static void login(long uid, boolean announce) {
        UserProfile profile = new UserProfile();
        profile.tBase = new UserBase();
        profile.tBase.lUid = uid;
        profile.tBase.sNickname = "铃声小编";
        profile.tBase.sIcon = "";
        LoginCache.saveUserProfile(profile);
        LoginCache.saveCredit(uid, "credit");
        LoginCache.saveLoginMethod(uid, ELoginType.ELOGIN_QQ);
        LoginCache.setCurrentUid(uid);
        if (announce) {
            EventBus.getDefault().post(new LoginEvent(uid, ELoginType.ELOGIN_QQ, true, false));
        }
    }

    public static void logout() {
        LoginCache.setCurrentUid(-1);
        EventBus.getDefault().post(new LogoutEvent(SEED_UID));
    }

    public static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        View view = toast != null ? toast.getView() : null;
        TextView text = view != null ? (TextView) view.findViewById(R.id.toast_text) : null;
        return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /**
     * The host's part, which a phone's system does: creates the music service and registers its
     * binder, which Robolectric then hands to bindService.
     */
    private static void registerService() {
        Application app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(MusicPlayerService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MusicPlayerService.class), service.get().onBind(new Intent()));
    }

    /** Registers the service and binds it from the activity through MusicServiceClient, as MainActivity does. */
    public static ServiceController<MusicPlayerService> startService(Activity activity) {
        registerService();
        MusicServiceClient.bind(activity, null);
        idle(0);
        return service;
    }

    /** A WAV file of 8000 one-byte samples a second. */
    public static String wav(File dir, String name, int ms) throws IOException {
        ByteBuffer b = ByteBuffer.allocate(44 + ms * 8).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + ms * 8).put("WAVE".getBytes()).put("fmt ".getBytes())
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000)
                .putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(ms * 8);
        return Files.write(new File(dir, name + ".wav").toPath(), b.array()).toString();
    }

    /** Registers an empty media store; the test adds the rows of the table it needs. */
    public static MediaRows media() {
        return Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);
    }

    /** The device's media store: each table lists its rows, and what the app inserts. */
    public static class MediaRows extends ContentProvider {
        public final List<ContentValues> rows = new ArrayList<>();

        public void add(String path, long durationMs) {
            ContentValues row = new ContentValues();
            row.put(MediaStore.MediaColumns.DATA, path);
            row.put(MediaStore.MediaColumns.DURATION, durationMs);
            rows.add(row);
        }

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

    /** What the screen shows: each visible view's class, id name and text, the top dialog last. */
    public static String describe(Activity activity) {
        StringBuilder out = new StringBuilder();
        describe(activity.getWindow().getDecorView(), 0, out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("-- dialog --\n");
            describe(dialog.getWindow().getDecorView(), 0, out);
        }
        return out.toString();
    }

    private static void describe(View view, int depth, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (Resources.NotFoundException e) {
                id = "";
            }
        }
        String text = view instanceof TextView && ((TextView) view).getText().length() > 0
                ? " \"" + ((TextView) view).getText() + "\"" : "";
        if (!id.isEmpty() || !text.isEmpty() || depth == 0) {
            for (int i = 0; i < depth; i++) {
                out.append("  ");
            }
            out.append(view.getClass().getSimpleName()).append(id).append(text).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), depth + 1, out);
            }
        }
    }
}
