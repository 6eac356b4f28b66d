/*
 * Shows a cancelled booking. It flags the shared station bean as cancelled and stores the captured
 * charging id, then reselects and reopens the marker at the bean's position.
 */
package com.qualaria.auto.chargingPile.module.home.view.cluster.official;

import io.reactivex.functions.Consumer;

class CancelAppointConsumer implements Consumer<Long> {
    final ClusterFragment fragment;
    final long chargeIdMethodTemp;

    CancelAppointConsumer(ClusterFragment fragment, long chargeIdMethodTemp) {
        this.fragment = fragment;
        this.chargeIdMethodTemp = chargeIdMethodTemp;
    }

    @Override
    public void accept(Long aLong) throws Exception {
        fragment.mStationBean.setCancelAppoint(true);
        fragment.mStationBean.setChargingIdTemp(this.chargeIdMethodTemp);
        System.out.println("---------------------accept=aLong" + aLong);
        // If the check fails, currentMarker keeps its previous value, and onMarkerClickMethod
        // still runs with that marker.
        if (fragment.mMarkerStatusBean.isMarkerListAndStationSame(fragment.mMarkerStatusBean.mMarkerList, fragment.stationList)) {
            fragment.currentMarker = fragment.mMarkerStatusBean.mMarkerList.get(fragment.mStationBean.getPosition());
        }
        fragment.onMarkerClickMethod(fragment.currentMarker);
    }
}
