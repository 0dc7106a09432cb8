/*
 * Receives WeChat SDK callbacks: each launch or new intent is passed to the IWXAPI handler, which
 * calls back onReq or onResp. onResp routes auth results to EventBus and share results to
 * ShareManager, then finishes the activity, so it stays open only while a response is handled.
 */
package com.welrivo.music.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.bdtracker.Logger;
import com.bytedance.bdtracker.ShareManager;
import com.welrivo.music.login.entity.WeiXinAuthRespEvent;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID", false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reuses the api created in onCreate, so a relaunched existing instance still processes
        // the new response.
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        switch (resp.getType()) {
            // Auth responses go to subscribers of WeiXinAuthRespEvent, share responses to the share
            // manager.
            case 1: // send auth
                if (resp instanceof SendAuth.Resp) {
                    Logger.log("WXEntryActivity","SendAuth Resp");
                    SendAuth.Resp authResp = (SendAuth.Resp) resp;
                    // Subscribers receive the error code and the authorization code; this is
                    // posted only when the response is really a SendAuth.Resp.
                    EventBus.getDefault().post(new WeiXinAuthRespEvent(authResp.errCode,authResp.code));
                }
                break;
            case 2: // send message to WeChat
                ShareManager.getInstance().onWeixinResp(resp);
                break;
            default:
                break;
        }

        // Finishes for every response type, including unhandled ones.
        this.finish();
    }
}
