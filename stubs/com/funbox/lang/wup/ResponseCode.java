// Stand-in for the funbox request library: how a request's transport went.
package com.funbox.lang.wup;

public enum ResponseCode {
    SUCCESS,
    /** The device had no network; nothing was sent. */
    ERR_NET_NULL,
    /** The request failed on the way or the reply could not be read. */
    ERR_NET,
    /** ONLY_CACHE was asked and the cache holds no reply. */
    ERR_NO_CACHE
}
