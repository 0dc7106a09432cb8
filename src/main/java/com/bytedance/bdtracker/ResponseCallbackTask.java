/*
 * Runnable that calls a on the stored callback with the request id and a new l built from that id
 * and the header map; a RemoteException from that call is printed and not rethrown.
 */
package com.bytedance.bdtracker;

import android.os.RemoteException;

import java.util.Map;

class ResponseCallbackTask implements Runnable {

    final anetwork.channel.aidl.n callback;
    final Map headers;
    final int requestId;

    ResponseCallbackTask(RequestSender stub,anetwork.channel.aidl.n cb,int id, Map headers){
        this.callback=cb;
        this.requestId=id;
        this.headers=headers;
    }

    @Override
    public void run() {
        try {
            callback.a(requestId, new anetwork.channel.aidl.l(requestId,headers));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
