/*
 * Drives the login screens against StubServer and collects every LoginEvent, LogoutEvent and
 * EBPhoneVerificationSuccess posted on the default EventBus into one list, so each test checks
 * both LoginCache and the order of announcements. Tests click views by id, then run the main
 * looper with AppStart's idle or waitFor until replies from other threads land. setUp starts the
 * server and registers this instance; tearDown unregisters it so a finished test's instance stops
 * collecting events that later tests post.
 */
package com.welrivo.music.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.bytedance.bdtracker.HttpClientProvider;
import com.welrivo.music.R;
import com.welrivo.music.bean.event.EBPhoneVerificationSuccess;
import com.welrivo.music.login.entity.LoginEvent;
import com.welrivo.music.login.entity.LogoutEvent;
import com.welrivo.music.proto.wup.MY.ELoginType;
import com.welrivo.music.wxapi.WXEntryActivity;
import com.welrivo.stub.server.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static com.welrivo.music.host.AppStart.SEED_UID;
import static com.welrivo.music.host.AppStart.idle;
import static com.welrivo.music.host.AppStart.install;
import static com.welrivo.music.host.AppStart.latestToast;
import static com.welrivo.music.host.AppStart.login;
import static com.welrivo.music.host.AppStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    /**
     * Subscribers may be called on whatever thread posts while the test thread reads the list
     * inside waitFor conditions; a copy-on-write list lets both sides use it without locking.
     */
    private final List<Object> events = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        StubServer.start();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * All three event types go into the same list, so the tests' index checks (0, 1) mean first
     * and second announcement in posting order.
     */
    @Subscribe
    public void onLogin(LoginEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onLogout(LogoutEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onPhoneBound(EBPhoneVerificationSuccess event) {
        events.add(event);
    }

    @Test
    public void qqLoginOfANewUserNeedsTheAgreementThenCachesTheSessionWhichStaysValid() {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        Activity screen = login.get();
        screen.findViewById(R.id.qq_login_rl).performClick();
        // Moves the looper clock on by one second so work posted with a delay up to that runs
        // before the toast is read.
        idle(1000);
        assertEquals("请先阅读并勾选用户协议", latestToast());
        assertFalse(LoginCache.isLoggedIn());

        screen.findViewById(R.id.user_agreement_cb).performClick();
        screen.findViewById(R.id.qq_login_rl).performClick();
        // waitFor polls for up to 30 seconds, advancing the clock 50 ms per pass, until the screen
        // has called finish after the login reply.
        waitFor(screen::isFinishing);
        long uid = LoginCache.getCurrentUid();
        assertTrue(uid > 0);
        assertTrue(LoginCache.getCurrentUserProfile().tBase.sNickname.startsWith("QQ用户"));
        LoginEvent loginEvent = (LoginEvent) events.get(0);
        assertEquals(uid, loginEvent.uid);
        assertEquals(ELoginType.ELOGIN_QQ, loginEvent.mLoginType);
        login.destroy();

        // The callback is null, so the outcome is seen only through the event list, which must
        // grow to two entries.
        LoginClient.getInstance().checkLoginValid(null);
        waitFor(() -> events.size() == 2);
        assertEquals(uid, LoginCache.getCurrentUid());
        assertTrue(events.get(1) instanceof LoginEvent);
    }

    @Test
    public void weixinLoginGoesThroughWXEntryActivityAndSignsTheSameUserInAgain() {
        // Registers a package with this name in Robolectric's package manager, so any check for it
        // finds it installed.
        install("com.tencent.mm");
        long uid = weixinLogin();
        assertEquals("微信用户", LoginCache.getCurrentUserProfile().tBase.sNickname);
        assertEquals(ELoginType.ELOGIN_WEIXIN, ((LoginEvent) events.get(0)).mLoginType);

        // After the cached session is dropped, a second login must yield the same uid as the
        // first.
        LoginClient.getInstance().clearLogin();
        assertEquals(uid, weixinLogin());
    }

    private static long weixinLogin() {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        Activity screen = login.get();
        screen.findViewById(R.id.user_agreement_cb).performClick();
        screen.findViewById(R.id.wx_login_rl).performClick();

        // Robolectric records the intent passed to startActivity but launches nothing, so the test
        // builds WXEntryActivity from that intent itself; setup and destroy run its handling
        // before the login screen is awaited.
        Intent answer = shadowOf(screen).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup().destroy();
        waitFor(screen::isFinishing);
        login.destroy();
        return LoginCache.getCurrentUid();
    }

    @Test
    public void revalidationClearsAGoneAccountAndLogoutEndsTheSession() {
        // Caches a uid other than SEED_UID without announcing it, so the first recorded event must
        // come from revalidation: a LogoutEvent, with the current uid reset to -1.
        login(987654321L, false);
        LoginClient.getInstance().checkLoginValid(null);
        waitFor(() -> !events.isEmpty());
        assertTrue(events.get(0) instanceof LogoutEvent);
        assertEquals(-1, LoginCache.getCurrentUid());

        login(SEED_UID, false);
        // Lambdas can only capture effectively final locals, so the array carries the message and
        // flag out; answer[1] stays null until the callback runs.
        final Object[] answer = new Object[2];
        LoginClient.getInstance().logout((msg, ok) -> {
            answer[0] = msg;
            answer[1] = ok;
        });
        waitFor(() -> answer[1] != null);
        assertEquals("已退出登录", answer[0]);
        assertEquals(true, answer[1]);
        LoginClient.getInstance().clearLogin();
        assertFalse(LoginCache.isLoggedIn());
        // Index 1 because index 0 is the LogoutEvent from the earlier revalidation.
        assertEquals(SEED_UID, ((LogoutEvent) events.get(1)).uid);
    }

    @Test
    public void phoneBindingChecksTheNumberThenSavesItWithTheSmsCode() {
        login(SEED_UID, false);
        ActivityController<PhoneVerificationActivity> binding = Robolectric.buildActivity(PhoneVerificationActivity.class).setup();
        Activity screen = binding.get();
        EditText phone = screen.findViewById(R.id.phone_num_et);
        EditText code = screen.findViewById(R.id.verification_num_et);
        TextView fetch = screen.findViewById(R.id.fetch_verification_num_tv);
        TextView complete = screen.findViewById(R.id.complete_tv);

        // Eleven characters with a trailing letter: the fetch is refused with a toast and the
        // button stays enabled.
        phone.setText("1380013800a");
        fetch.performClick();
        idle(1000);
        assertEquals("手机号含有非法字符", latestToast());
        assertTrue(fetch.isEnabled());

        phone.setText("13800138000");
        fetch.performClick();
        // Runs what is due without moving the clock, so the countdown label still reads its first
        // value of 60 seconds.
        idle(0);
        assertFalse(fetch.isEnabled());
        assertEquals("重新发送(60s)", fetch.getText().toString());
        // StubServer reports the code for a number only after the send request has reached it.
        waitFor(() -> StubServer.smsCode("13800138000") != null);

        code.setText("12345");
        assertFalse(complete.isEnabled());
        // Only the code read back from StubServer is used to finish; with "12345" typed, complete
        // stays disabled.
        code.setText(StubServer.smsCode("13800138000"));
        complete.performClick();
        waitFor(screen::isFinishing);
        assertEquals("13800138000", LoginCache.getCurrentPhone());
        assertEquals("13800138000", ((EBPhoneVerificationSuccess) events.get(0)).phone);
        binding.destroy();
    }

    @Test
    public void aRecreatedLoginScreenKeepsOneLoginFragment() {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        // recreate destroys and rebuilds the activity from saved state, and the fragment manager
        // restores its fragments, so a count of 1 shows the screen does not add a second
        // LoginFragment next to the restored one.
        login.recreate();
        long fragments = login.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LoginFragment).count();
        assertEquals(1, fragments);
        login.destroy();
    }

    @Test
    public void aFailedTlsHandshakeForWeixinUserInfoSendsTheNextFetchThroughTheBackupClient() throws IOException {
        List<Socket> held = new CopyOnWriteArrayList<>();
        boolean[] hold = {false};
        // Port 0 picks a free port on the loopback address; the try block closes the socket at the
        // end, which makes accept throw and ends the thread.
        try (ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            // A TLS peer that ends each handshake with a fatal handshake_failure alert, and later
            // only holds the connection.
            new Thread(() -> {
                try {
                    while (true) {
                        Socket socket = server.accept();
                        held.add(socket);
                        // hold is a one-element array so the test can switch the accept thread
                        // from answering to only keeping connections open.
                        if (!hold[0]) {
                            socket.getInputStream().read(new byte[1024]);
                            socket.getOutputStream().write(new byte[]{0x15, 3, 3, 0, 2, 2, 40});
                            socket.close();
                        }
                    }
                } catch (IOException ignored) {
                    // The test is over.
                }
            }).start();
            LoginClient.setWeiXinApiUrl("https://127.0.0.1:" + server.getLocalPort() + "/");
            // Starts as "none" so a callback delivering null can be told apart from no callback
            // yet.
            Object[] answer = {"none"};
            LoginClient.getInstance().getWeiXinUserInfo("openid", "token", info -> answer[0] = info);
            waitFor(() -> answer[0] == null);
            hold[0] = true;
            // The count of connections so far lets the next wait detect the second fetch's
            // connection.
            int before = held.size();

            LoginClient.getInstance().getWeiXinUserInfo("openid", "token", info -> answer[0] = info);
            waitFor(() -> held.size() > before);
            // The second call sits on a held connection, so exactly one call is running on the
            // client HttpClientProvider gives.
            assertEquals(1, HttpClientProvider.getInstance().getClient().dispatcher().runningCallsCount());
            // Closing the held sockets ends the pending call before the server socket is closed.
            for (Socket socket : held) {
                socket.close();
            }
        }
    }
}
