/*
 * A screen whose only behaviour is to hand BaseActivity the activity_orderpricedetail layout.
 */
package com.qualaria.auto.chargingPile.module.normal.charge;

import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.base.activity.BaseActivity;

public class OrderPriceDetailActivity extends BaseActivity{

    @Override
    protected int getLayout() {
        return R.layout.activity_orderpricedetail;
    }
}
