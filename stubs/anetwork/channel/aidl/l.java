// Stand-in for Alibaba ANet's parcel of response code and headers (the library's class l).
package anetwork.channel.aidl;

import java.util.Map;

public class l {
    public final int code;
    public final Map headers;

    public l(int code, Map headers) {
        this.code = code;
        this.headers = headers;
    }
}
