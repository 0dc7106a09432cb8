// Stand-in for the funbox request library: what a request fills in (servant, function, named values) before it is sent.
package com.funbox.lang.wup;

import com.duowan.jce.wup.UniPacket;

public class RequestParams {
    public String servantName = WupClient.DEFAULT_SERVANT;
    public String functionName;

    final UniPacket packet = new UniPacket();

    public void put(String name, Object value) {
        packet.put(name, value);
    }

    UniPacket toPacket() {
        packet.setServantName(servantName);
        packet.setFuncName(functionName);
        return packet;
    }
}
