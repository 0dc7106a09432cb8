package com.bytedance.bdtracker;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Holds one plain OkHttpClient for requests made outside the WUP client.
 */
public class kx {

    private static final kx INSTANCE = new kx();

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    public static kx b() {
        return INSTANCE;
    }

    public OkHttpClient a() {
        return client;
    }
}
