/*
 * Sends a ShareEntity to QQ or WeChat and reports the outcome to every registered
 * ShareResultListener. share() picks the channel from getCount(). A QQ share builds a Bundle and
 * keeps an IUiListener that QQ's activity results reach through onActivityResult. A WeChat share
 * keeps the entity in wxPending until onWeixinResp is called with WeChat's answer. Every outcome,
 * including an unsupported count or a failed send, is reported through notifyResult as SUCCESS,
 * CANCEL or FAIL.
 */
package com.bytedance.bdtracker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sydero.share.entity.ShareEntity;
import com.sydero.share.entity.ShareResult;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXFileObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.welrivo.music.common.util.AppContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Share manager: sends a ShareEntity through the QQ (count 1; type 2 friend, 1 QZone) or WeChat
 * (count 2; mode 0 chat, 1 Moments) SDK and reports the result to the registered result
 * listeners.
 */
public class ShareManager {
    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    private static final String WX_APP_ID = "YOUR_WEIXIN_APP_ID";

    /**
     * One process-wide instance, so the listener list and the pending share are shared by every
     * caller.
     */
    private static ShareManager instance;

    private final List<ShareResultListener> listeners = new ArrayList<>();
    /**
     * Replaced on each QQ share, so onActivityResult only ever feeds the most recent QQ share's
     * listener.
     */
    private IUiListener qqListener;
    /** The WeChat share waiting for WeChat's answer through WXEntryActivity. */
    private ShareEntity wxPending;

    public static synchronized ShareManager getInstance() {
        if (instance == null) {
            instance = new ShareManager();
        }
        return instance;
    }

    /** The SDK handles are made per use, on the current application. */
    private Tencent tencent() {
        // A new Tencent handle on each call, built from the application context rather than the
        // calling activity.
        return Tencent.createInstance(QQ_APP_ID, AppContext.getApplication());
    }

    private IWXAPI wxApi() {
        IWXAPI api = WXAPIFactory.createWXAPI(AppContext.getApplication(), WX_APP_ID, true);
        // The app is registered on every handle before it is returned, so isWeixinInstalled and
        // sendReq both run on a registered API.
        api.registerApp(WX_APP_ID);
        return api;
    }

    /** QQ installed */
    public boolean isQqInstalled() {
        return tencent().isQQInstalled(AppContext.getApplication());
    }

    /** WeChat installed */
    public boolean isWeixinInstalled() {
        return wxApi().isWXAppInstalled();
    }

    public void addListener(ShareResultListener listener) {
        // A listener that is already registered is not added again, so it is told each result
        // once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ShareResultListener listener) {
        listeners.remove(listener);
    }

    /** Activity results of the share screens, for the QQ SDK. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (qqListener != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
        }
    }

    public void share(Activity activity, ShareEntity entity) {
        // For example, count 1 with type 1 goes to QZone, and count 2 with mode 1 goes to Moments;
        // count 0 or 3 fails at once without calling either SDK.
        if (entity.getCount() == 1) {
            shareToQq(activity, entity);
        } else if (entity.getCount() == 2) {
            shareToWeixin(entity);
        } else {
            notifyResult(entity, ShareResult.ResultCode.FAIL, "不支持的分享平台");
        }
    }

    private void shareToQq(Activity activity, final ShareEntity entity) {
        Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, entity.getTitle());
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, entity.getDescription());
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, entity.getUrl());
        // The image address comes from getSavePath; a local file path is added only when getFile()
        // is not null.
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, entity.getSavePath());
        if (entity.getFile() != null) {
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, entity.getFile().getPath());
        }
        qqListener = new IUiListener() {
            @Override
            public void onComplete(Object response) {
                notifyResult(entity, ShareResult.ResultCode.SUCCESS, null);
            }

            @Override
            public void onError(UiError error) {
                notifyResult(entity, ShareResult.ResultCode.FAIL, error.errorMessage);
            }

            @Override
            public void onCancel() {
                notifyResult(entity, ShareResult.ResultCode.CANCEL, null);
            }
        };
        // Only type 1 goes to QZone; any other type, 2 included, is shared to a QQ friend.
        if (entity.getType() == 1) {
            tencent().shareToQzone(activity, params, qqListener);
        } else {
            tencent().shareToQQ(activity, params, qqListener);
        }
    }

    private void shareToWeixin(ShareEntity entity) {
        WXMediaMessage message = new WXMediaMessage();
        if (entity.getFile() != null) {
            message.mediaObject = new WXFileObject(entity.getFile().getPath());
        } else {
            message.mediaObject = new WXWebpageObject(entity.getUrl());
        }
        message.title = entity.getTitle();
        message.description = entity.getDescription();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds makes the transaction differ between shares sent in
        // different milliseconds.
        req.transaction = "share" + System.currentTimeMillis();
        req.message = message;
        // Mode 1 posts to Moments; every other mode goes to a chat.
        req.scene = entity.getMode() == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // Stored before sendReq because WeChat answers later, through onWeixinResp. A second
        // WeChat share sent before that answer overwrites the first one's entity.
        wxPending = entity;
        if (!wxApi().sendReq(req)) {
            // sendReq returned false, so no answer will arrive; the pending share is cleared and
            // the failure is reported right away.
            wxPending = null;
            notifyResult(entity, ShareResult.ResultCode.FAIL, "微信未安装");
        }
    }

    /** WeChat's answer to a share, handed on by WXEntryActivity. */
    public void onWeixinResp(BaseResp resp) {
        // Read and cleared together, so a repeated answer finds null and reports its result with a
        // null entity.
        ShareEntity entity = wxPending;
        wxPending = null;
        // errCode 0 is success and -2 is a user cancel; every other code fails, with WeChat's
        // errStr as the reason.
        if (resp.errCode == 0) {
            notifyResult(entity, ShareResult.ResultCode.SUCCESS, null);
        } else if (resp.errCode == -2) {
            notifyResult(entity, ShareResult.ResultCode.CANCEL, null);
        } else {
            notifyResult(entity, ShareResult.ResultCode.FAIL, resp.errStr);
        }
    }

    private void notifyResult(ShareEntity entity, ShareResult.ResultCode code, String reason) {
        ShareResult result = new ShareResult(code, reason, entity);
        // Listeners are called over a copy of the list, so a listener may remove itself during the
        // callback without breaking the loop.
        for (ShareResultListener listener : new ArrayList<>(listeners)) {
            listener.onShareResult(entity, result);
        }
    }
}
