/*
 * Hosts the password screen as a tab strip over a pager of setting pages. It is opened through
 * showResult, which passes the page to show and whether the screen came from payment. The
 * pay-password page calls onPayPasswordSet after a successful save, and the activity closes itself
 * only in the payment case.
 */
package com.qualaria.auto.chargingPile.module.account.login.view.activity;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.base.activity.BaseActivity;
import com.qualaria.auto.chargingPile.module.account.user.view.adapter.PasswordSettingAdapter;

/**
 * 密码设置：登录密码和支付密码两个标签
 */
public class PasswordSettingActivity extends BaseActivity {

    /**
     * @param index 打开时显示的标签：0登录密码，1支付密码，其它值显示第一个
     * @param isPay 从支付进入：支付密码设置成功后关闭本页回到支付
     */
    public static void showResult(Context context, int index, boolean isPay) {
        Intent intent = new Intent(context, PasswordSettingActivity.class);
        intent.putExtra("index", index);
        intent.putExtra("isPay", isPay);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_password_setting;
    }

    @Override
    protected void initView() {
        setTitle("密码设置");
        hideTextRight();
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_password);
        PasswordSettingAdapter adapter = new PasswordSettingAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        ((TabLayout) findViewById(R.id.tab_password)).setupWithViewPager(viewPager);
        int index = getIntent().getIntExtra("index", 0);
        // An out-of-range index, such as -1 or any value at or past the page count, skips
        // setCurrentItem and leaves the pager on its first page.
        if (index >= 0 && index < adapter.getCount()) {
            viewPager.setCurrentItem(index);
        }
    }

    /** 支付密码设置成功 */
    public void onPayPasswordSet() {
        // Without the payment flag the screen stays open after saving, so the user can switch to
        // the other tab.
        if (getIntent().getBooleanExtra("isPay", false)) {
            finish();
        }
    }
}
