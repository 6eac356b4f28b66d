/*
 * Supplies a two-page pager for password settings. The constructor builds a login-password
 * fragment and a pay-password fragment once, in the same order as their tab titles. getItem,
 * getCount and getPageTitle all index into those parallel lists, so page 0 is the login page and
 * page 1 is the pay page.
 */
package com.qualaria.auto.chargingPile.module.account.user.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.qualaria.auto.chargingPile.module.account.login.view.fragment.LoginPasswordSettingFragment;
import com.qualaria.auto.chargingPile.module.account.login.view.fragment.PayPassswordSettingFragment;

import java.util.ArrayList;
import java.util.List;

public class PasswordSettingAdapter extends FragmentPagerAdapter {


    private List<Fragment> mFragmentList;
    /**
     * Tab titles kept parallel to mFragmentList, so getPageTitle(i) and getItem(i) always describe
     * the same page.
     */
    List<String> list ;


    public PasswordSettingAdapter(FragmentManager fm) {
        super(fm);

        LoginPasswordSettingFragment login = LoginPasswordSettingFragment.newInstance(1, "");
        PayPassswordSettingFragment fragment = PayPassswordSettingFragment.newInstance("","");

        mFragmentList = new ArrayList<>();
        list = new ArrayList<>();
        list.add("登录密码");
        list.add("支付密码");

        mFragmentList.add(login);
        mFragmentList.add(fragment);
    }


    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position);
    }
}
