/*
 * Keeps one eagerly created OkHttpClient, shared through getInstance, so every caller reuses the
 * same client and the same time limits.
 */
package com.bytedance.bdtracker;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Holds one plain OkHttpClient for requests made outside the WUP client.
 */
public class HttpClientProvider {

    private static final HttpClientProvider INSTANCE = new HttpClientProvider();

    /**
     * Connect, read and write each time out after 30 seconds.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    public static HttpClientProvider getInstance() {
        return INSTANCE;
    }

    public OkHttpClient getClient() {
        return client;
    }
}
