/*
 * Implements each LocationUtils.OnLocationListener callback as an empty body, so a subclass can
 * override just the callbacks it uses.
 */
package com.qualaria.auto.chargingPile.module.home.main;

import com.amap.api.location.AMapLocation;
import com.qualaria.auto.chargingPile.widget.amaps.LocationUtils;

public class BaseLocationChangeListener implements LocationUtils.OnLocationListener {
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {

    }

    @Override
    public void onLocationComplete() {

    }

    @Override
    public void onLocationError(AMapLocation aMapLocation) {

    }
}
