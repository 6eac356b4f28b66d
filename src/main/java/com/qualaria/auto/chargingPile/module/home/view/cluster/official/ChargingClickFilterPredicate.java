/*
 * Gates Long ticks: it returns true only once the marker list and stationList check passes and the
 * zoom level reaches getmZoomDefault() + 1, and it prints the result.
 */
package com.qualaria.auto.chargingPile.module.home.view.cluster.official;

import io.reactivex.functions.Predicate;

class ChargingClickFilterPredicate implements Predicate<Long> {
    final ClusterFragment fragment;

    ChargingClickFilterPredicate(ClusterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean test(Long aLong) throws Exception {
        // A zoom level equal to the default returns false.
        boolean z = fragment.mMarkerStatusBean.isMarkerListAndStationSame(fragment.mMarkerStatusBean.mMarkerList, fragment.stationList) && fragment.mAmapBean.getmZoomLevel() >= fragment.mAmapBean.getmZoomDefault() + 1;
        System.out.println("---------------------code_chargeOrderBeanING chargingClickDisposable filter isOkFind=" + z);
        return z;
    }
}
