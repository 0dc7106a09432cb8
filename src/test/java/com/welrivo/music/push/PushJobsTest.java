/*
 * Checks the push layer once the app has initialized it. It covers two things: that the tokens
 * from the three registrations reach a local server, and how delivered messages turn into
 * notifications and status callbacks. Each message is built as JSON whose id is seconds since the
 * epoch. It is handed to the push manager, and the looper is drained. The test then reads every
 * notification the shadow notification manager holds. Repeated ids and old ids are checked by how
 * that cumulative count grows.
 */
package com.welrivo.music.push;

import static com.welrivo.music.host.AppStart.idle;
import static com.welrivo.music.host.AppStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.baidu.android.pushservice.PushManager;
import com.duowan.dwpush.PushInitializer;
import com.duowan.dwpush.PushNotifier;
import com.welrivo.music.R;
import com.welrivo.music.common.util.AppVersionInfo;
import com.welrivo.stub.server.StubServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Push as the app starts it: the SDK stand-ins register and deliver to the manifest's receivers.
 */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The package name and the main activity's class name passed here are what the tap intent
        // of a notification is later checked against.
        PushInitializer.setup(app, app.getPackageName(), "com.welrivo.music.MainActivity",
                R.mipmap.ic_launcher, R.mipmap.ic_launcher);
    }

    @Test
    public void registeredTokensReachTheServer() {
        // MMApp started the three registrations; their answers are delivered once the main looper runs.
        StubServer.start();
        String guid = AppVersionInfo.getHiidoId();
        // Waits until all three platforms, codes 2, 3 and 4, have a stored token that matches what
        // the server holds for this device id. The asserts that follow check each platform again
        // on its own.
        waitFor(() -> registered(guid, 2, PushTokenStore.getBaiduToken()) && registered(guid, 3, PushTokenStore.getXiaomiToken())
                && registered(guid, 4, PushTokenStore.getUmengToken()));
        // platforms on the server: 2 Baidu (its channel id), 3 Xiaomi, 4 Umeng
        assertTrue(registered(guid, 2, PushTokenStore.getBaiduToken()));
        assertTrue(registered(guid, 3, PushTokenStore.getXiaomiToken()));
        assertTrue(registered(guid, 4, PushTokenStore.getUmengToken()));
    }

    private static boolean registered(String guid, int platform, String stored) {
        // A platform counts as registered only when it has a non-empty stored token that equals
        // the server's value for that device id and platform code.
        return !stored.isEmpty() && stored.equals(StubServer.pushToken(guid, platform));
    }

    private List<Notification> pushMessage(long id, String action) {
        // The id goes into the JSON as a number and the action as a string; the title and
        // description are fixed.
        PushManager.deliverMessage(app, "{\"id\":" + id + ",\"title\":\"新铃声\",\"desc\":\"快来听\",\"action\":\""
                + action + "\"}");
        idle(0);
        // Returns every notification posted so far, not just the newest one. Callers compare sizes
        // to see whether this message added one.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
    }

    @Test
    public void pushedMessageShowsOneNotificationOpeningItsAction() {
        long now = System.currentTimeMillis() / 1000;
        assertEquals(1, pushMessage(now, "tab?id=2").size());
        // the same id again, and an id sent three days ago (older than the default two days)
        assertEquals(1, pushMessage(now, "tab?id=2").size());
        // 3 * 24 * 3600 = 259200 seconds earlier; this message should also be dropped, so the
        // count stays at 1.
        assertEquals(1, pushMessage(now - 3 * 24 * 3600, "tab?id=3").size());

        // The call with the repeated id adds nothing, so index 0 is still the notification from
        // the first message; its content intent is what a tap would start.
        Notification n = pushMessage(now, "tab?id=2").get(0);
        assertFalse(n.getChannelId() == null);
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals("com.welrivo.music.MainActivity", tap.getComponent().getClassName());
        assertEquals("tab?id=2", tap.getStringExtra("action"));
        assertEquals("notification", tap.getStringExtra("from"));
    }

    @Test
    public void eachMessageIsReportedToTheHostsStatusCallback() {
        List<String> statuses = new ArrayList<>();
        // The callback records each report as "service id status" so that the order and the text
        // can be compared exactly.
        PushNotifier.setStatusCallback((service, id, status) -> statuses.add(service + " " + id + " " + status));
        long now = System.currentTimeMillis() / 1000;
        pushMessage(now, "tab?id=2");
        pushMessage(now, "tab?id=2");
        // The callback is cleared before the asserts, so a failing assert can't leave it set for
        // other tests.
        PushNotifier.setStatusCallback(null);
        // The first delivery of an id reports success; a second delivery of the same id reports
        // hadReceive, with service 0 both times.
        assertEquals("0 " + now + " success", statuses.get(0));
        assertEquals("0 " + now + " hadReceive", statuses.get(1));
    }
}
