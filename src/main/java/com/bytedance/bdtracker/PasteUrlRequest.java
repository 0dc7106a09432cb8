/*
 * Builds a pasteUrl call that sends a URL, the fetched page content and its HTTP status code
 * together with the current user id, and decodes the reply as a PasteUrlRsp. buildRequest puts the
 * request under the key "tReq", and parseResponse reads the answer from "tRsp".
 */
package com.bytedance.bdtracker;

import com.duowan.jce.wup.UniPacket;
import com.funbox.lang.wup.DataFrom;
import com.funbox.lang.wup.RequestParams;
import com.funbox.lang.wup.WupRequest;
import com.welrivo.music.login.LoginClient;
import com.welrivo.music.proto.wup.MY.PasteUrlReq;
import com.welrivo.music.proto.wup.MY.PasteUrlRsp;

public class PasteUrlRequest extends WupRequest<PasteUrlRsp> {
    private final int httpCode;
    private final String pageContent;
    private final String url;

    public PasteUrlRequest(String url, String pageContent, int httpCode) {
        this.url = url;
        this.pageContent = pageContent;
        this.httpCode = httpCode;
    }

    @Override
    protected PasteUrlRsp parseResponse(DataFrom from, int resultCode, UniPacket packet) {
        // Returns null when no packet arrived; the result code is not checked here.
        if (packet != null) {
            return packet.getByClass("tRsp", new PasteUrlRsp());
        }
        return null;
    }

    @Override
    protected void buildRequest(RequestParams params) {
        params.functionName = "pasteUrl";
        PasteUrlReq pasteUrlReq = new PasteUrlReq();
        // Reads the user id when the request is built, not when the object is constructed.
        pasteUrlReq.tId = LoginClient.getInstance().getUserId();
        pasteUrlReq.sReqUrl = this.url;
        pasteUrlReq.sPageContent = this.pageContent;
        pasteUrlReq.iHttpCode = this.httpCode;
        params.put("tReq", pasteUrlReq);
    }
}
