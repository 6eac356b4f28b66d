package com.qualaria.auto.chargingPile.module.home.view.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.bean.gunbean.PayMethodBean;

/**
 * Rows of the pay-method dialogs: icon, name, the amount where isShowPayMoney (balance) and a
 * check mark on the chosen row. The caller keeps isChecked and refreshes the list.
 */
public class PayMethodAdpater extends BaseQuickAdapter<PayMethodBean, BaseViewHolder> {

    /** @param layoutId ignored: rows always use widget_pay_method_item */
    public PayMethodAdpater(int layoutId) {
        super(R.layout.widget_pay_method_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, PayMethodBean item) {
        ((ImageView) helper.getView(R.id.pma_iv_icon)).setImageResource(item.res);
        ((TextView) helper.getView(R.id.pma_tv_name)).setText(item.payMethodName);
        TextView money = helper.getView(R.id.pma_tv_money);
        // payMoney is shown as given, with no formatting.
        money.setText(item.isShowPayMoney ? "(余额 ¥" + item.payMoney + ")" : "");
        // INVISIBLE keeps the amount's space, so rows with and without a balance keep the same
        // layout.
        money.setVisibility(item.isShowPayMoney ? View.VISIBLE : View.INVISIBLE);
        ((RadioButton) helper.getView(R.id.pma_rb_checked)).setChecked(item.isChecked);
    }
}
