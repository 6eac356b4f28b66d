/*
 * Inflates wallet_item rows for untyped data and binds nothing, so each row shows the layout as it
 * is defined.
 */
package com.qualaria.auto.chargingPile.module.account.money.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualaria.auto.chargingPile.R;

public class WalletAdapter extends BaseQuickAdapter{
    public WalletAdapter() {
        super(R.layout.wallet_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {

    }
}
