package com.qualaria.auto.chargingPile.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.qualaria.auto.chargingPile.event.EventBusCustom;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat hands its answers to login and share requests to this activity. A granted login posts
 * request code 200 with the auth code (BaseThirdLoginActivity), a completed share posts 201 with the
 * scene shared to, 0 friend or 1 timeline (StationDetailActivity).
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The response is handed to onReq or onResp through this activity as the handler.
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID").handleIntent(getIntent(), this);
        // The activity shows nothing and is closed at once.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Cancelled or failed responses post nothing, so subscribers only hear of successes.
        if (resp.errCode != BaseResp.ErrCode.ERR_OK) return;
        if (resp instanceof SendAuth.Resp) {
            // The auth code goes in the "code" extra; subscribers read it from the Intent.
            EventBus.getDefault().post(new EventBusCustom(EventBusCustom.code_wechat_login,
                    new Intent().putExtra("code", ((SendAuth.Resp) resp).code)));
        } else if (resp instanceof SendMessageToWX.Resp && resp.transaction != null && !resp.transaction.isEmpty()) {
            // ShareDialog ends the transaction with the scene
            int scene = resp.transaction.charAt(resp.transaction.length() - 1) - '0';
            // The share result reuses the "code" extra, here as an int scene: 0 friend, 1
            // timeline.
            EventBus.getDefault().post(new EventBusCustom(EventBusCustom.code_wechat_share, new Intent().putExtra("code", scene)));
        }
    }
}
