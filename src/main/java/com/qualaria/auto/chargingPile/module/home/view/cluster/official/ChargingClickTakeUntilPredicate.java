/*
 * Uses the same condition as the charging click filter, with its own printed label. The Long tick
 * argument is not used.
 */
package com.qualaria.auto.chargingPile.module.home.view.cluster.official;

import io.reactivex.functions.Predicate;

class ChargingClickTakeUntilPredicate implements Predicate<Long> {
    final ClusterFragment fragment;

    ChargingClickTakeUntilPredicate(ClusterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean test(Long aLong) throws Exception {
        // Both parts must hold. With a default of 12 and a passing list check, level 13 gives true
        // and level 12 gives false.
        boolean z = fragment.mMarkerStatusBean.isMarkerListAndStationSame(fragment.mMarkerStatusBean.mMarkerList, fragment.stationList) && fragment.mAmapBean.getmZoomLevel() >= fragment.mAmapBean.getmZoomDefault() + 1;
        System.out.println("---------------------code_chargeOrderBeanING chargingClickDisposable takeUntil isOkFind=" + z);
        return z;
    }
}
