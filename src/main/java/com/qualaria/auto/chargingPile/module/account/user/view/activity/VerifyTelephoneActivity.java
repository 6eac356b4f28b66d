/*
 * Screen that only shows the activity_verify_telephone layout; all setup comes from BaseActivity,
 * and onCreate adds nothing to it.
 */
package com.qualaria.auto.chargingPile.module.account.user.view.activity;

import android.os.Bundle;

import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.base.activity.BaseActivity;

public class VerifyTelephoneActivity extends BaseActivity {
    @Override
    protected int getLayout() {
        return R.layout.activity_verify_telephone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
