// Stand-in for the app's server: the WUP servant, file upload and download, the upgrade check and the IP lookup, on a free localhost port.
package com.welrivo.stub.server;

import com.duowan.jce.wup.UniPacket;
import com.bytedance.bdtracker.Constants;
import com.funbox.lang.wup.WupClient;
import com.welrivo.music.common.net.ExtIpChecker;
import com.welrivo.music.main.MainRingFragment;
import com.welrivo.music.upload.ResourceUploadTask;
import com.google.gson.Gson;
import com.welrivo.music.login.LoginClient;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Paths: POST /wup (UniPacket in, UniPacket out), GET /files/NAME, POST /upload (multipart part
 * "upload", answers AudioUploadResult JSON), GET /upgrade (ServerVersionInfo JSON), GET /share/ID (a
 * page holding a moment's media address), GET /sns/userinfo (WeChat user info), GET /ring (the ring
 * page), GET /ip/city and GET /ip/info?ip=X.
 */
public final class StubServer {
    private static StubServer running;

    private final HttpServer http;
    private final String baseUrl;
    private WupService wup;
    private final Map<String, String> upgrade;
    private final Map<String, byte[]> files = new HashMap<>();
    private int uploads;

    /**
     * Starts the stand-in once per class loader, (re)seeds its data from seed.json, and points every
     * address the app names at it. Returns the base address, e.g. http://localhost:41234.
     */
    public static synchronized String start() {
        if (running == null) {
            try {
                running = new StubServer();
            } catch (IOException | InterruptedException e) {
                throw new IllegalStateException("stub server did not start", e);
            }
        } else {
            running.wup = new WupService(running, seed());
        }
        String base = running.baseUrl;
        WupClient.setServerUrl(base + "/wup");
        LoginClient.setWeiXinApiUrl(base + "/");
        ExtIpChecker.cityUrl = base + "/ip/city";
        ExtIpChecker.ipInfoUrl = base + "/ip/info?ip=%s";
        Constants.DEFAULT_URL = base + "/upgrade";
        ResourceUploadTask.setUploadUrl(base + "/upload");
        MainRingFragment.setRingPageUrl(base + "/ring");
        return base;
    }

    /** The last verification code "texted" to this phone by mobileSMS, or null: what the user reads off the phone. */
    public static synchronized String smsCode(String phone) {
        return running == null ? null : running.wup.smsCode(phone);
    }

    private static WupService.Seed seed() {
        try (InputStream in = StubServer.class.getResourceAsStream("seed.json")) {
            return new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), WupService.Seed.class);
        } catch (IOException e) {
            throw new IllegalStateException("seed.json", e);
        }
    }

    private StubServer() throws IOException, InterruptedException {
        WupService.Seed seed = seed();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        baseUrl = "http://localhost:" + http.getAddress().getPort();
        wup = new WupService(this, seed);
        upgrade = seed.upgrade;
        int pitch = 0;
        for (WupService.Moment m : wup.moments().values()) {
            files.put(m.file, wav(m.duration, 440 + 110 * pitch++));
        }
        files.put(upgrade.get("file"), "stand-in apk".getBytes(StandardCharsets.UTF_8));
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::serve);
        // The dispatcher thread takes the daemon state of the thread that starts it.
        Thread starter = new Thread(http::start);
        starter.setDaemon(true);
        starter.start();
        starter.join();
    }

    /** The push token last bound for this device guid and platform (PushBindReq.iPlatform), or null. */
    public static synchronized String pushToken(String guid, int platform) {
        return running == null ? null : running.wup.deviceToken(guid, platform);
    }

    String fileUrl(String name) {
        return baseUrl + "/files/" + name;
    }

    /** The stored file name behind an address of this server, or null. */
    synchronized String localFile(String url) {
        String prefix = baseUrl + "/files/";
        if (url == null || !url.startsWith(prefix)) {
            return null;
        }
        String name = url.substring(prefix.length());
        return files.containsKey(name) ? name : null;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if ("POST".equals(method) && path.equals("/wup")) {
                UniPacket req = new UniPacket();
                req.decode(readAll(ex.getRequestBody()));
                reply(ex, 200, "application/octet-stream", wup.handle(req).encode());
            } else if ("GET".equals(method) && path.startsWith("/files/")) {
                byte[] data;
                synchronized (this) {
                    data = files.get(path.substring("/files/".length()));
                }
                if (data == null) {
                    reply(ex, 404, "text/plain", bytes("not found"));
                } else {
                    reply(ex, 200, path.endsWith(".wav") ? "audio/wav" : "application/octet-stream", data);
                }
            } else if ("POST".equals(method) && path.equals("/upload")) {
                upload(ex);
            } else if ("GET".equals(method) && path.equals("/upgrade")) {
                Map<String, String> info = new LinkedHashMap<>();
                info.put("newVersion", upgrade.get("newVersion"));
                info.put("versionName", upgrade.get("versionName"));
                info.put("info", upgrade.get("info"));
                info.put("downLoadUrl", fileUrl(upgrade.get("file")));
                reply(ex, 200, "application/json", bytes(new Gson().toJson(info)));
            } else if ("GET".equals(method) && path.startsWith("/share/")) {
                share(ex, path.substring("/share/".length()));
            } else if ("GET".equals(method) && path.equals("/sns/userinfo")) {
                // Any access_token is ignored and only openid is read, unlike WeChat's
                // /sns/userinfo, which rejects a missing or wrong token; the answer also lacks
                // WeChat's province, city, country and privilege fields.
                String q = ex.getRequestURI().getQuery();
                Matcher m = Pattern.compile("openid=([^&]*)").matcher(q == null ? "" : q);
                String openId = m.find() ? m.group(1) : "";
                Map<String, Object> user = new LinkedHashMap<>();
                user.put("openid", openId);
                user.put("nickname", "微信用户");
                user.put("sex", 0);
                user.put("headimgurl", "");
                user.put("unionid", "union-" + openId);
                reply(ex, 200, "application/json", bytes(new Gson().toJson(user)));
            } else if ("GET".equals(method) && path.equals("/ring")) {
                reply(ex, 200, "text/html; charset=utf-8", bytes("<html><head><title>铃声</title></head><body>铃声</body></html>"));
            } else if ("GET".equals(method) && path.equals("/ip/city")) {
                // The address is the caller's as this loopback-bound server sees it, so a local
                // one, where a public lookup service reports the public address; cid and cname are
                // fixed.
                String ip = ex.getRemoteAddress().getAddress().getHostAddress();
                reply(ex, 200, "text/javascript", bytes("var returnCitySN = {\"cip\": \"" + ip
                        + "\", \"cid\": \"000000\", \"cname\": \"本机\"};"));
            } else if ("GET".equals(method) && path.equals("/ip/info")) {
                String q = ex.getRequestURI().getQuery();
                String ip = q != null && q.startsWith("ip=") ? q.substring(3) : "";
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("ip", ip);
                data.put("country", "本机");
                data.put("area", "");
                data.put("region", "");
                data.put("city", "");
                data.put("county", "");
                data.put("isp", "");
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("code", 0);
                info.put("data", data);
                reply(ex, 200, "application/json", bytes(new Gson().toJson(info)));
            } else {
                reply(ex, 404, "text/plain", bytes("not found"));
            }
        } catch (RuntimeException e) {
            reply(ex, 500, "text/plain", bytes(String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private void share(HttpExchange ex, String id) throws IOException {
        WupService.Moment m;
        synchronized (wup) {
            m = id.matches("\\d+") ? wup.moments().get(Long.parseLong(id)) : null;
        }
        if (m == null) {
            reply(ex, 404, "text/html", bytes("<html><body>作品不存在</body></html>"));
            return;
        }
        reply(ex, 200, "text/html; charset=utf-8", bytes("<html><head><title>" + m.name + "</title></head><body>"
                + "<video src=\"" + fileUrl(m.file) + "\"></video></body></html>"));
    }

    /** Stores the multipart part "upload" as a new file; answers ret, msg, duration (seconds) and audio (its address). */
    private void upload(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
        byte[] body = readAll(ex.getRequestBody());
        Map<String, Object> result = new LinkedHashMap<>();
        byte[] data = null;
        String fileName = null;
        if (b.find()) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            String delimiter = "--" + b.group(1);
            for (String part : text.split(Pattern.quote(delimiter))) {
                int headEnd = part.indexOf("\r\n\r\n");
                if (headEnd < 0 || !part.substring(0, headEnd).contains("name=\"upload\"")) {
                    continue;
                }
                Matcher fn = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, headEnd));
                fileName = fn.find() ? fn.group(1) : "upload.bin";
                String content = part.substring(headEnd + 4, part.length() - 2);
                data = content.getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        if (data == null || data.length == 0) {
            result.put("ret", -1);
            result.put("msg", "没有文件");
            reply(ex, 400, "application/json", bytes(new Gson().toJson(result)));
            return;
        }
        String name;
        synchronized (this) {
            name = "u" + (++uploads) + "_" + fileName.replaceAll("[^A-Za-z0-9._-]", "_");
            files.put(name, data);
        }
        result.put("ret", 0);
        result.put("msg", "ok");
        result.put("duration", wavSeconds(data));
        result.put("audio", fileUrl(name));
        reply(ex, 200, "application/json", bytes(new Gson().toJson(result)));
    }

    private static void reply(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    private static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static final int RATE = 8000;

    /** A tone of the given length as an 8 kHz, 8-bit mono WAV file. */
    static byte[] wav(int seconds, int hz) {
        int n = RATE * seconds;
        ByteBuffer b = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
        b.put(bytes("RIFF")).putInt(36 + n).put(bytes("WAVEfmt ")).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(RATE).putInt(RATE).putShort((short) 1).putShort((short) 8).put(bytes("data")).putInt(n);
        for (int i = 0; i < n; i++) {
            b.put((byte) (128 + 60 * Math.sin(2 * Math.PI * hz * i / RATE)));
        }
        return b.array();
    }

    /** The length in seconds of a PCM WAV file, 0 for other files. */
    static int wavSeconds(byte[] d) {
        if (d.length < 44 || !new String(d, 0, 4, StandardCharsets.ISO_8859_1).equals("RIFF")) {
            return 0;
        }
        ByteBuffer b = ByteBuffer.wrap(d).order(ByteOrder.LITTLE_ENDIAN);
        int byteRate = b.getInt(28);
        return byteRate <= 0 ? 0 : b.getInt(40) / byteRate;
    }
}
