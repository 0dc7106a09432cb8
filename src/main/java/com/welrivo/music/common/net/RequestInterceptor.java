package com.welrivo.music.common.net;

import com.welrivo.music.common.util.UserAgentUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Adds the app's user agent (header Dw-Ua) to every request of the shared client.
 */
public class RequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder()
                .header("Dw-Ua", UserAgentUtils.getUserAgent())
                .build());
    }
}
