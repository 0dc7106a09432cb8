// Stand-in for the funbox request library: where a request's answer may come from.
package com.funbox.lang.wup;

public enum CachePolicy {
    /** Ask the server only. */
    ONLY_NET,
    /** Answer from the reply cache first when it holds the reply, then ask the server. */
    CACHE_NET,
    /** Answer from the reply cache only. */
    ONLY_CACHE
}
