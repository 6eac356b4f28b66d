/*
 * Uses the same test as the appoint filter: true only when the marker list and stationList check
 * passes and the zoom level is at least getmZoomDefault() + 1. The Long tick is ignored.
 */
package com.qualaria.auto.chargingPile.module.home.view.cluster.official;

import io.reactivex.functions.Predicate;

class AppointTakeUntilPredicate implements Predicate<Long> {
    final ClusterFragment fragment;

    AppointTakeUntilPredicate(ClusterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean test(Long aLong) throws Exception {
        boolean z = false;
        // Unlike the filter's log, this one leaves out the default zoom value.
        System.out.println("code_appointBean inside takeUntil ------------------mZoomLevel=" + fragment.mAmapBean.getmZoomLevel() + "mZoomDefault=");
        if (fragment.mMarkerStatusBean.isMarkerListAndStationSame(fragment.mMarkerStatusBean.mMarkerList, fragment.stationList)) {
            if (fragment.mAmapBean.getmZoomLevel() >= fragment.mAmapBean.getmZoomDefault() + 1) {
                z = true;
            }
        }
        return z;
    }
}
