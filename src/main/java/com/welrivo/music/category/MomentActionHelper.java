/*
 * Sends favor-toggle and remove requests for one moment over the network only, without cache, and
 * reports how each ends. Both calls handle their response the same way. A null-network response
 * shows a network-error toast. A transport success with a non-negative result code and a parsed
 * body posts an event on the default EventBus. Anything else shows the server's message or a
 * generic failure toast. The requester passed to the latest call is kept so that cancelRequests
 * can cancel that requester's pending calls.
 */
package com.welrivo.music.category;

import android.text.TextUtils;

import com.bytedance.bdtracker.RemoveMomentRequest;
import com.bytedance.bdtracker.FavorMomentRequest;
import com.funbox.lang.wup.CachePolicy;
import com.funbox.lang.wup.ResponseCode;
import com.funbox.lang.wup.WupCallback;
import com.funbox.lang.wup.WupClient;
import com.funbox.lang.wup.WupResponse;
import com.welrivo.music.bean.MMoment;
import com.welrivo.music.bean.event.EBFavorMoment;
import com.welrivo.music.bean.event.EBRemoveMoment;
import com.welrivo.music.common.ui.ToastUtil;
import com.welrivo.music.proto.wup.MY.FavorMomentRsp;
import com.welrivo.music.proto.wup.MY.RemoveMomentRsp;

import org.greenrobot.eventbus.EventBus;

public class MomentActionHelper {

    /**
     * Holds only the requester of the most recent toggleFavor or removeMoment call; each call
     * overwrites it, so cancelRequests reaches just that one requester.
     */
    private Object requester;

    public void toggleFavor(Object requester,final MMoment moment) {
        this.requester = requester;
        // Flips the stored value: a favor of 1 becomes 0, and any other value, including 0,
        // becomes 1.
        final int favor = moment.getFavor() == 1 ? 0 : 1;
        FavorMomentRequest request= new FavorMomentRequest(moment.getMomId(),favor);

        WupClient.request(requester, request).execute(CachePolicy.ONLY_NET, new WupCallback() {
            @Override
            public void onResponse(WupResponse wupResponse) {
                ResponseCode responseCode = wupResponse.getResponseCode();
                if (responseCode == ResponseCode.ERR_NET_NULL) {
                    ToastUtil.showError("网络异常");
                } else if (responseCode == ResponseCode.SUCCESS) {
                    String message = "操作失败";
                    int code = wupResponse.getResultCode(FavorMomentRequest.class);
                    FavorMomentRsp rsp = (FavorMomentRsp) wupResponse.getResponse(FavorMomentRequest.class);
                    // A non-negative result code with a missing body still counts as failure, so
                    // the moment changes only when both checks pass.
                    if (code < 0 || rsp == null) {
                        if (rsp != null && !TextUtils.isEmpty(rsp.sMsg)) {
                            message = rsp.sMsg;
                        }
                        ToastUtil.showError(message);
                    } else {
                        // The local moment is changed only after the server accepts the change,
                        // and the event then lets every subscriber update its own copy with the
                        // same moment id.
                        moment.setFavor(favor);
                        EventBus.getDefault().post(new EBFavorMoment(moment));
                    }
                } else {
                    ToastUtil.showError("操作失败");
                }
            }
        });
    }

    public void removeMoment(Object requester,final MMoment moment) {
        this.requester = requester;
        RemoveMomentRequest request = new RemoveMomentRequest(moment.getMomId());
        WupClient.request(requester, request).execute(CachePolicy.ONLY_NET, new WupCallback() {
            @Override
            public void onResponse(WupResponse wupResponse) {
                ResponseCode responseCode = wupResponse.getResponseCode();
                if (responseCode == ResponseCode.ERR_NET_NULL) {
                    ToastUtil.showError("网络异常");
                } else if (responseCode == ResponseCode.SUCCESS) {
                    String message = "操作失败";
                    int code = wupResponse.getResultCode(RemoveMomentRequest.class);
                    RemoveMomentRsp rsp = (RemoveMomentRsp) wupResponse.getResponse(RemoveMomentRequest.class);
                    if (code < 0 || rsp == null) {
                        if (rsp != null && !TextUtils.isEmpty(rsp.sMsg)) {
                            message = rsp.sMsg;
                        }
                        ToastUtil.showError(message);
                    } else {
                        // No local state changes here; taking the moment out of lists is left to
                        // the subscribers of this event.
                        EventBus.getDefault().post(new EBRemoveMoment(moment));
                    }
                } else {
                    ToastUtil.showError("操作失败");
                }
            }
        });
    }

    /**
     * If neither action method has run yet, the stored requester is still null and that null is
     * what gets passed to WupClient.cancel.
     */
    public void cancelRequests(){
        WupClient.cancel(requester);
    }
}
