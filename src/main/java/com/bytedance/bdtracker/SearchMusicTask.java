/*
 * Builds a remote music search request. buildRequest fills the "searchMusic" call with the current
 * user id and the keyword under "tReq", and parseResponse pulls the "tRsp" result from the reply
 * packet.
 */
package com.bytedance.bdtracker;

import com.duowan.jce.wup.UniPacket;
import com.funbox.lang.wup.DataFrom;
import com.funbox.lang.wup.RequestParams;
import com.funbox.lang.wup.WupRequest;
import com.welrivo.music.login.LoginClient;
import com.welrivo.music.proto.wup.MY.SearchMusicReq;
import com.welrivo.music.proto.wup.MY.SearchMusicRsp;

public class SearchMusicTask extends WupRequest<SearchMusicRsp> {

    private String keyword = "";

    public SearchMusicTask(String keyword) {
        this.keyword = keyword;
    }

    @Override
    protected SearchMusicRsp parseResponse(DataFrom from, int resultCode, UniPacket packet) {
        // With no packet there is nothing to decode, so the result is null.
        if (packet != null) {
            return packet.getByClass("tRsp", new SearchMusicRsp());
        }
        return null;
    }

    @Override
    protected void buildRequest(RequestParams params) {
        params.functionName = "searchMusic";

        SearchMusicReq req = new SearchMusicReq();
        // The user id is read when the request is built, not at construction.
        req.tId = LoginClient.getInstance().getUserId();
        req.sKeyword = keyword;

        params.put("tReq", req);
    }
}
