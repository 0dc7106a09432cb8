// Stand-in for the funbox request library: one server call; a subclass fills the request and reads the reply.
package com.funbox.lang.wup;

import com.duowan.jce.wup.UniPacket;

public abstract class WupRequest<T> {

    /** Sets the function name (and servant, when not the default) and puts "tReq". */
    protected abstract void buildRequest(RequestParams params);

    /** Reads the reply's "tRsp"; resultCode is the server's result (negative: EServerErrorCode). */
    protected abstract T parseResponse(DataFrom from, int resultCode, UniPacket packet);
}
