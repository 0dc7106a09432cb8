/*
 * Describes one HTTP request: URL, method, headers, cookies, body or parts, redirect policy,
 * connect, read and write timeouts, and a retry count.
 */
package com.bytedance.bdtracker;

import java.util.List;
import java.util.Map;

public interface HttpRequestInfo
{
    int getConnectTimeout();

    List<Cookie> getCookies();

    Map<String, String> getRequestHeaders();

    String getUrl();

    String getMethod();

    boolean isFollowRedirects();

    List<RequestPart> getParts();

    int getReadTimeout();

    int getWriteTimeout();

    String getBody();

    int getRetryCount();
}
