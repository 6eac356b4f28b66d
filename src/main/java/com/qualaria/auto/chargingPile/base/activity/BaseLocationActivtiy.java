/*
 * Adds location start-up to the base screen. After the base onCreate has set up views and event
 * registration, it gets LocationUtils with the application context and calls initLocation.
 * onGetLocationEvent receives GetLocationEvent on the main thread for subclasses to override.
 */
package com.qualaria.auto.chargingPile.base.activity;

import android.os.Bundle;

import com.qualaria.auto.chargingPile.base.application.MyApplication;
import com.qualaria.auto.chargingPile.event.GetLocationEvent;
import com.qualaria.auto.chargingPile.widget.amaps.LocationUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 带定位的activity抽象类
 */
public abstract class BaseLocationActivtiy extends BaseActivity {
    protected LocationUtils mLocationUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLocationUtils = LocationUtils.getInstance(MyApplication.getAppContext());
        initLocation();
    }

    protected void initLocation() {
        // initLocation runs only when isLocationPrepared returns false, so a later screen does not
        // start location again.
        if (!mLocationUtils.isLocationPrepared()) {
            mLocationUtils.initLocation();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetLocationEvent(final GetLocationEvent getLocationEvent) {

    }
}
