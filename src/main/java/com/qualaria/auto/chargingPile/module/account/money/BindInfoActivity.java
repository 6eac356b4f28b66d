/*
 * Shows the binding notes as a fixed layout, with a title and with the right-hand title text
 * hidden.
 */
package com.qualaria.auto.chargingPile.module.account.money;

import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.base.activity.BaseActivity;

public class BindInfoActivity extends BaseActivity {

    @Override
    protected void initView() {
        setTitle("绑定须知");
        hideTextRight();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_bind_info;
    }
}
