/*
 * Shows the charging stations of one city in two tabs, a list and a distance view. show passes a
 * CityIdBean through the intent, and initView reads it back or uses an empty one when it is
 * absent. initView hands the bean, with a different first argument, to each fragment factory. A
 * FragmentPagerAdapter serves the two fragments by position, TITLES supplies their labels, and
 * setupWithViewPager builds the TabLayout tabs from those titles.
 */
package com.qualaria.auto.chargingPile.module.normal.station;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.qualaria.auto.chargingPile.R;
import com.qualaria.auto.chargingPile.base.activity.BaseActivity;
import com.qualaria.auto.chargingPile.module.home.view.cluster.official.CityIdBean;
import com.qualaria.auto.chargingPile.module.home.view.fragment.StationDistanceFragment;
import com.qualaria.auto.chargingPile.module.home.view.fragment.StationListFragment;

/**
 * 城市的充电站列表：列表和距离两个标签
 */
public class StationListActivity extends BaseActivity {

    /**
     * Matches the fragments array in initView index for index: position 0 is the list tab and 1
     * the distance tab. Both arrays must keep the same length and order.
     */
    private static final String[] TITLES = {"列表", "距离"};

    public static void show(Context context, CityIdBean cityIdBean) {
        Intent intent = new Intent(context, StationListActivity.class);
        intent.putExtra("mCityIdBean", cityIdBean);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_station_list;
    }

    @Override
    protected void initView() {
        setTitle("充电站");
        hideTextRight();
        CityIdBean cityIdBean = (CityIdBean) getIntent().getSerializableExtra("mCityIdBean");
        // A missing extra becomes an empty bean, so the fragments are never handed null.
        if (cityIdBean == null) {
            cityIdBean = new CityIdBean();
        }
        // getItem returns these instances by position. A FragmentPagerAdapter can reuse fragments
        // the manager already holds instead of asking getItem again.
        final Fragment[] fragments = {StationListFragment.newInstance(1, cityIdBean),
                StationDistanceFragment.newInstance(2, cityIdBean)};
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_station);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        ((TabLayout) findViewById(R.id.tab_station)).setupWithViewPager(viewPager);
    }
}
