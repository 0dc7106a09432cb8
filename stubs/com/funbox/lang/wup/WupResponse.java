// Stand-in for the funbox request library: the answer to one call of WupClient.request, per request class.
package com.funbox.lang.wup;

import java.util.HashMap;
import java.util.Map;

public class WupResponse {
    private final ResponseCode responseCode;
    private final DataFrom dataFrom;
    private final int defaultResult;
    final Map<Class<?>, Integer> resultCodes = new HashMap<>();
    final Map<Class<?>, Object> responses = new HashMap<>();

    WupResponse(ResponseCode responseCode, DataFrom dataFrom, int defaultResult) {
        this.responseCode = responseCode;
        this.dataFrom = dataFrom;
        this.defaultResult = defaultResult;
    }

    public ResponseCode getResponseCode() {
        return responseCode;
    }

    public DataFrom getDataFrom() {
        return dataFrom;
    }

    /** The server's result code for that request, or a NetError code when it got no reply. */
    public int getResultCode(Class<? extends WupRequest> requestClass) {
        Integer code = resultCodes.get(requestClass);
        return code == null ? defaultResult : code;
    }

    /** The parsed reply of that request, or null. */
    public Object getResponse(Class<? extends WupRequest> requestClass) {
        return responses.get(requestClass);
    }
}
