/*
 * Binds each ChargePayBean to a key/value row of the charge payment list. The name goes into the
 * key text and the value into the value text, and both are tinted with the yellow color when the
 * bean sets isYellow.
 */
package com.qualaria.auto.chargingPile.module.home.view.adapter;

import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.bean.charge.ChargePayBean;

public class ChargingPayAdapter extends BaseQuickAdapter<ChargePayBean,BaseViewHolder>{
    public ChargingPayAdapter(int layoutResId) {
        super(R.layout.item_charging_pay);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChargePayBean item) {

        TextView tv_key = helper.getView(R.id.tv_key);
        TextView tv_value = helper.getView(R.id.tv_value);
        tv_key.setText(item.name);
        tv_value.setText(item.value);
        // Only the yellow case sets a color, so rows without isYellow keep whatever text color the
        // views already have.
        if(item.isYellow){
            tv_key.setTextColor(ContextCompat.getColor(mContext,R.color._fffbbb2e));
            tv_value.setTextColor(ContextCompat.getColor(mContext,R.color._fffbbb2e));
        }
    }
}
