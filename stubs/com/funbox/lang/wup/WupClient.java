// Stand-in for the funbox request library's client: each request goes as a UniPacket POSTed with OkHttp to the server address; replies are decoded, cached and handed to the main thread.
package com.funbox.lang.wup;

import android.util.Base64;

import com.duowan.jce.wup.UniPacket;
import com.funbox.lang.net.NetError;
import com.funbox.lang.utils.MainHandler;
import com.funbox.lang.utils.NetUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class WupClient {
    static final String DEFAULT_SERVANT = "myui";
    private static final MediaType WUP = MediaType.parse("application/octet-stream");
    private static final int CACHE_SIZE = 200;

    private static volatile String serverUrl = "http://wup.server.example/";
    private static final OkHttpClient httpClient = new OkHttpClient();
    private static final Map<Object, List<WupCancelable>> running = new HashMap<>();
    private static final Map<String, byte[]> replyCache = new LinkedHashMap<String, byte[]>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, byte[]> eldest) {
            return size() > CACHE_SIZE;
        }
    };

    private WupClient() {
    }

    /** The address every request is POSTed to. */
    public static void setServerUrl(String url) {
        serverUrl = url;
    }

    public static OkHttpClient getHttpClient() {
        return httpClient;
    }

    /** Prepares a call of the requests; {@link #cancel(Object)} with the same tag drops it (a null tag is never cancelled). */
    public static WupCancelable request(Object tag, WupRequest... requests) {
        return new WupCancelable(tag, requests);
    }

    /** Drops the callbacks of every call made with this tag that has not answered yet. */
    public static void cancel(Object tag) {
        List<WupCancelable> calls;
        synchronized (running) {
            calls = running.remove(tag);
        }
        if (calls != null) {
            for (WupCancelable c : calls) {
                c.cancel();
            }
        }
    }

    static void forget(WupCancelable c) {
        synchronized (running) {
            List<WupCancelable> calls = running.get(c.tag);
            if (calls != null && calls.remove(c) && calls.isEmpty()) {
                running.remove(c.tag);
            }
        }
    }

    static void run(final WupCancelable c, final CachePolicy policy, final WupCallback callback) {
        if (c.tag != null) {
            synchronized (running) {
                List<WupCancelable> calls = running.get(c.tag);
                if (calls == null) {
                    calls = new ArrayList<>();
                    running.put(c.tag, calls);
                }
                calls.add(c);
            }
        }
        final UniPacket[] packets = new UniPacket[c.requests.length];
        for (int i = 0; i < packets.length; i++) {
            RequestParams params = new RequestParams();
            c.requests[i].buildRequest(params);
            packets[i] = params.toPacket();
        }
        MainHandler.runInBackground(new Runnable() {
            @Override
            public void run() {
                if (policy != CachePolicy.ONLY_NET) {
                    WupResponse cached = fromCache(c, packets);
                    if (policy == CachePolicy.ONLY_CACHE) {
                        deliver(c, callback, cached != null ? cached
                                : new WupResponse(ResponseCode.ERR_NO_CACHE, DataFrom.Cache, NetError.FAILED), true);
                        return;
                    }
                    if (cached != null) {
                        deliver(c, callback, cached, false);
                    }
                }
                WupResponse fromNet = fromNet(c, packets);
                deliver(c, callback, fromNet, true);
            }
        });
    }

    private static void deliver(final WupCancelable c, final WupCallback callback, final WupResponse response, final boolean last) {
        MainHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (last) {
                    forget(c);
                }
                if (!c.cancelled && callback != null) {
                    callback.onResponse(response);
                }
            }
        });
    }

    private static String cacheKey(UniPacket p) {
        return p.getServantName() + "/" + p.getFuncName() + "/" + Base64.encodeToString(p.encode(), Base64.NO_WRAP);
    }

    private static WupResponse fromCache(WupCancelable c, UniPacket[] packets) {
        WupResponse response = new WupResponse(ResponseCode.SUCCESS, DataFrom.Cache, NetError.FAILED);
        for (int i = 0; i < packets.length; i++) {
            byte[] reply;
            synchronized (replyCache) {
                reply = replyCache.get(cacheKey(packets[i]));
            }
            if (reply == null || !read(c.requests[i], reply, DataFrom.Cache, response)) {
                return null;
            }
        }
        return response;
    }

    private static WupResponse fromNet(WupCancelable c, UniPacket[] packets) {
        if (NetUtils.getNetType() == NetUtils.NetType.NULL) {
            return new WupResponse(ResponseCode.ERR_NET_NULL, DataFrom.Net, NetError.NO_NETWORK);
        }
        WupResponse ok = new WupResponse(ResponseCode.SUCCESS, DataFrom.Net, NetError.FAILED);
        WupResponse failed = new WupResponse(ResponseCode.ERR_NET, DataFrom.Net, NetError.FAILED);
        for (int i = 0; i < packets.length && !c.cancelled; i++) {
            byte[] reply = post(c, packets[i]);
            if (reply == null || !read(c.requests[i], reply, DataFrom.Net, ok)) {
                failed.resultCodes.putAll(ok.resultCodes);
                failed.responses.putAll(ok.responses);
                return failed;
            }
            if (ok.getResultCode(c.requests[i].getClass()) >= 0) {
                synchronized (replyCache) {
                    replyCache.put(cacheKey(packets[i]), reply);
                }
            }
        }
        return ok;
    }

    private static byte[] post(WupCancelable c, UniPacket packet) {
        Request request = new Request.Builder().url(serverUrl).post(RequestBody.create(WUP, packet.encode())).build();
        c.call = httpClient.newCall(request);
        try (Response r = c.call.execute()) {
            return r.isSuccessful() && r.body() != null ? r.body().bytes() : null;
        } catch (IOException e) {
            return null;
        }
    }

    /** Decodes one reply into the response; false when it does not decode. */
    private static boolean read(WupRequest<?> request, byte[] reply, DataFrom from, WupResponse into) {
        try {
            UniPacket packet = new UniPacket();
            packet.decode(reply);
            Integer code = packet.getByClass("ret", 0);
            int resultCode = code == null ? 0 : code;
            into.resultCodes.put(request.getClass(), resultCode);
            into.responses.put(request.getClass(), request.parseResponse(from, resultCode, packet));
            return true;
        } catch (RuntimeException e) {
            android.util.Log.w("WupClient", "reply of " + request.getClass().getName() + " not read", e);
            return false;
        }
    }
}
