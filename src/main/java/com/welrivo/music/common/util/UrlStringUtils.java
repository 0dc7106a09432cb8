package com.welrivo.music.common.util;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Names, extensions and query parameters of file paths and URLs.
 */
public class UrlStringUtils {

    /**
     * The last path segment, without query or fragment: ".../a/song.mp3?x=1" gives "song.mp3".
     */
    private static String lastSegment(String path) {
        if (path == null) {
            return "";
        }
        int end = path.length();
        int query = path.indexOf('?');
        if (query >= 0) {
            end = query;
        }
        int fragment = path.indexOf('#');
        if (fragment >= 0 && fragment < end) {
            end = fragment;
        }
        String s = path.substring(0, end);
        int slash = Math.max(s.lastIndexOf('/'), s.lastIndexOf('\\'));
        return s.substring(slash + 1);
    }

    /**
     * The file name without its extension: ".../song.mp3" gives "song".
     */
    public static String getFileName(String path) {
        String name = lastSegment(path);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /**
     * The extension with its dot: ".../song.mp3" gives ".mp3"; "" when there is none.
     */
    public static String getFileExtension(String path) {
        String name = lastSegment(path);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(dot) : "";
    }

    /**
     * The decoded query parameters of a URL; empty when it has none.
     */
    public static Map<String, String> parseParams(String url) {
        Map<String, String> params = new HashMap<>();
        if (url == null) {
            return params;
        }
        int query = url.indexOf('?');
        if (query < 0) {
            return params;
        }
        String q = url.substring(query + 1);
        int fragment = q.indexOf('#');
        if (fragment >= 0) {
            q = q.substring(0, fragment);
        }
        for (String pair : q.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq >= 0 ? pair.substring(0, eq) : pair;
            String value = eq >= 0 ? pair.substring(eq + 1) : "";
            params.put(decode(key), decode(value));
        }
        return params;
    }

    public static String getParam(Map<String, String> params, String key) {
        return params == null ? null : params.get(key);
    }

    /**
     * True for an http or https URL with a host.
     */
    public static boolean isValidUrl(String url) {
        if (url == null) {
            return false;
        }
        try {
            URL u = new URL(url);
            String protocol = u.getProtocol();
            return ("http".equals(protocol) || "https".equals(protocol))
                    && u.getHost() != null && !u.getHost().isEmpty();
        } catch (MalformedURLException e) {
            return false;
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }
}
