/*
 * Shows the about screen with the title bar's right text hidden and a version line built from
 * AppUtils.getVersionName, prefixed with "版本 ".
 */
package com.qualaria.auto.chargingPile.module.account.user.view.activity;

import android.widget.TextView;

import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.base.activity.BaseActivity;
import com.qualaria.auto.chargingPile.utils.AppUtils;

/**
 * 关于：应用名和版本号
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {
        setTitle("关于");
        hideTextRight();
        ((TextView) findViewById(R.id.tv_about_version)).setText("版本 " + AppUtils.getVersionName(this));
    }
}
