/*
 * Sends the request classes through WupClient to StubServer, collects each callback answer in a
 * list, and waits for the answers with AppStart.waitFor. The tests cover paging a moment list
 * until lNextId turns negative, the CACHE_NET policy answering from cache before the net, and
 * server result codes that travel inside a transport success. They also cover cancelling by tag
 * and the answer given when no network is active. Each test starts with StubServer running and the
 * uid reset.
 */
package com.bytedance.bdtracker;

import static com.welrivo.music.host.AppStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.funbox.lang.net.NetError;
import com.funbox.lang.wup.CachePolicy;
import com.funbox.lang.wup.DataFrom;
import com.funbox.lang.wup.ResponseCode;
import com.funbox.lang.wup.WupClient;
import com.funbox.lang.wup.WupRequest;
import com.funbox.lang.wup.WupResponse;
import com.welrivo.music.login.LoginCache;
import com.welrivo.music.proto.wup.MY.EServerErrorCode;
import com.welrivo.music.proto.wup.MY.FavorMomentRsp;
import com.welrivo.music.proto.wup.MY.MomentListRsp;
import com.welrivo.music.proto.wup.MY.MomentWrap;
import com.welrivo.music.proto.wup.MY.SearchMusicRsp;
import com.welrivo.stub.server.StubServer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The request classes against the server stand-in, through WupClient as the screens send them.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerRequestsTest {

    /**
     * Resetting the uid to -1 before each test keeps one test's login from reaching the next; the
     * favour test needs to start without a login.
     */
    @Before
    public void setUp() {
        StubServer.start();
        LoginCache.setCurrentUid(-1);
    }

    /**
     * Adds every callback answer to the list and returns once at least `answers` have arrived, so
     * a CACHE_NET call passes 2 to see both answers. Answers that arrive later still land in the
     * returned list.
     */
    private static List<WupResponse> send(Object tag, CachePolicy policy, int answers, WupRequest<?> request) {
        final List<WupResponse> got = new ArrayList<>();
        WupClient.request(tag, request).execute(policy, got::add);
        waitFor(() -> got.size() >= answers);
        return got;
    }

    @Test
    public void momentListIsPagedToItsEnd() {
        Set<Long> ids = new HashSet<>();
        long nextId = 0;
        int pages = 0;
        // Starting at 0 asks for the first page, and a negative lNextId from the server marks the
        // last one.
        while (nextId >= 0) {
            WupResponse r = send(this, CachePolicy.ONLY_NET, 1, new MomentListRequest(1, nextId)).get(0);
            assertEquals(ResponseCode.SUCCESS, r.getResponseCode());
            MomentListRsp rsp = (MomentListRsp) r.getResponse(MomentListRequest.class);
            for (MomentWrap w : rsp.vMomentWraps) {
                // HashSet.add returns false for an id already seen, so a page that overlaps an
                // earlier one fails here.
                assertTrue("moment seen twice: " + w.lMomId, ids.add(w.lMomId));
            }
            nextId = rsp.lNextId;
            pages++;
        }
        // StubServer's data for this list fills two pages with eight distinct moments in all.
        assertEquals(2, pages);
        assertEquals(8, ids.size());
    }

    @Test
    public void cacheNetAnswersFromCacheThenFromNet() {
        // Nothing is cached for this request yet, so CACHE_NET gives only the net answer.
        List<WupResponse> first = send(this, CachePolicy.CACHE_NET, 1, new MomentListRequest(13, 0));
        assertEquals(DataFrom.Net, first.get(0).getDataFrom());

        List<WupResponse> second = send(this, CachePolicy.CACHE_NET, 2, new MomentListRequest(13, 0));
        assertEquals(2, second.size());
        // The same request now answers twice: first the cached copy, then a fresh one from the
        // net.
        assertEquals(DataFrom.Cache, second.get(0).getDataFrom());
        assertEquals(DataFrom.Net, second.get(1).getDataFrom());
        MomentListRsp cached = (MomentListRsp) second.get(0).getResponse(MomentListRequest.class);
        assertEquals(3, cached.vMomentWraps.size());
    }

    @Test
    public void favourSearchAndServerErrorsReachTheCaller() {
        WupResponse anonymous = send(this, CachePolicy.ONLY_NET, 1, new FavorMomentRequest(101, 1)).get(0);
        // Without a login the transport still succeeds; the refusal travels as the server's result
        // code and message inside the response.
        assertEquals(ResponseCode.SUCCESS, anonymous.getResponseCode());
        assertEquals(EServerErrorCode._E_ERROR_CODE_NOT_EXIST, anonymous.getResultCode(FavorMomentRequest.class));
        assertEquals("请先登录", ((FavorMomentRsp) anonymous.getResponse(FavorMomentRequest.class)).sMsg);

        LoginCache.setCurrentUid(10001);
        // With uid 10001 logged in, the same favour gets result code 0, while moment 999 gets
        // MOMENT_DELETE.
        assertEquals(0, send(this, CachePolicy.ONLY_NET, 1, new FavorMomentRequest(101, 1)).get(0).getResultCode(FavorMomentRequest.class));
        assertEquals(EServerErrorCode._E_ERROR_CODE_MOMENT_DELETE,
                send(this, CachePolicy.ONLY_NET, 1, new FavorMomentRequest(999, 1)).get(0).getResultCode(FavorMomentRequest.class));
        // The favourites list for user 10001 now holds moment 101, and its favourite count has
        // risen to 1.
        MomentListRsp favourites = (MomentListRsp) send(this, CachePolicy.ONLY_NET, 1,
                new MomentListRequest(5, 0, 10001)).get(0).getResponse(MomentListRequest.class);
        assertEquals(1, favourites.vMomentWraps.size());
        assertEquals(101, favourites.vMomentWraps.get(0).lMomId);
        assertEquals(1, favourites.vMomentWraps.get(0).iFavorites);

        // This keyword matches two moments in StubServer's data.
        SearchMusicRsp found = (SearchMusicRsp) send(this, CachePolicy.ONLY_NET, 1, new SearchMusicTask("小林"))
                .get(0).getResponse(SearchMusicTask.class);
        assertEquals(2, found.vMomentWraps.size());
    }

    @Test
    public void cancelByTagDropsTheCallbackAndNoNetworkAnswersErrNetNull() {
        Object tag = new Object();
        List<WupResponse> got = new ArrayList<>();
        // Answers for this tag go to `got`, but the tag is cancelled right after the request is
        // sent.
        WupClient.request(tag, new MomentListRequest(2, 0)).execute(CachePolicy.ONLY_NET, got::add);
        WupClient.cancel(tag);
        // Waiting for a second request under another tag gives the cancelled one time to answer;
        // its callback must still not have run.
        List<WupResponse> other = send(this, CachePolicy.ONLY_NET, 1, new MomentListRequest(2, 0));
        assertEquals(1, other.size());
        assertTrue(got.isEmpty());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the answer carries ERR_NET_NULL, result code NO_NETWORK and no
        // response body.
        shadowOf(cm).setActiveNetworkInfo(null);
        WupResponse offline = send(this, CachePolicy.ONLY_NET, 1, new MomentListRequest(2, 0)).get(0);
        assertEquals(ResponseCode.ERR_NET_NULL, offline.getResponseCode());
        assertEquals(NetError.NO_NETWORK, offline.getResultCode(MomentListRequest.class));
        assertNull(offline.getResponse(MomentListRequest.class));
    }
}
