/*
 * Binds each trade record to a row showing its description, signed amount, time, and a readable
 * payment mode from WalletUtils.
 */
package com.qualaria.auto.chargingPile.module.account.money.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.bean.user.TradeBean;
import com.qualaria.auto.chargingPile.module.account.money.WalletUtils;
import com.qualaria.auto.chargingPile.utils.StringUtil;

public class TransactionAdapter extends BaseQuickAdapter<TradeBean,BaseViewHolder> {

    public TransactionAdapter() {
        super(R.layout.transaction_item);
    }
    @Override
    protected void convert(BaseViewHolder helper, TradeBean item) {
        helper.setText(R.id.trade_type,item.getTradeDesc());
        // Only amounts above zero get an explicit "+" prefix; zero and negative amounts are shown
        // just as StringUtil formats them.
        if (item.getTradeAmt() > 0){
            helper.setText(R.id.trade_amt,"+"+StringUtil.decimalFormat0LeftZero(item.getTradeAmt()));
        }else{
            helper.setText(R.id.trade_amt, StringUtil.decimalFormat0LeftZero(item.getTradeAmt()));
        }

        // The trade time is shown as the raw string the bean holds.
        helper.setText(R.id.trade_time,item.getTradeTime());
        helper.setText(R.id.trade_mode, WalletUtils.tradeMode2String(item.getTradeMode()));
    }

}
