package com.qualaria.auto.chargingPile.wxapi;

import com.qualaria.auto.chargingPile.event.EventBusCustom;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat hands the result of a payment to this activity: it posts request code 22 with WeChat's
 * error code as the result code (0 paid, -1 failed, -2 cancelled) to the paying screen
 * (ChargePayActivity, MoneyInActivity, BindPresentAcountActivity).
 */
public class WXPayEntryActivity extends WXEntryActivity {

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses go out; this override never calls up to WXEntryActivity, so other
        // response types reaching this screen are dropped.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // The outcome travels in errCode alone; nothing else is attached.
            EventBus.getDefault().post(new EventBusCustom(EventBusCustom.WXPAY_RESULT, resp.errCode, null));
        }
    }
}
