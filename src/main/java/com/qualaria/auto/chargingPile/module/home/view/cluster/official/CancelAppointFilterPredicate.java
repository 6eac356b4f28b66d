/*
 * Returns true only when the marker list and stationList check passes and the zoom level is at
 * least one above the default. The result is logged through Logger at verbose level.
 */
package com.qualaria.auto.chargingPile.module.home.view.cluster.official;

import com.orhanobut.logger.Logger;

import io.reactivex.functions.Predicate;

class CancelAppointFilterPredicate implements Predicate<Long> {
    final ClusterFragment fragment;

    CancelAppointFilterPredicate(ClusterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean test(Long aLong) throws Exception {
        boolean z = false;
        // The && short-circuits, so the zoom is not read when the list check fails.
        boolean z2 = fragment.mMarkerStatusBean.isMarkerListAndStationSame(fragment.mMarkerStatusBean.mMarkerList, fragment.stationList) && fragment.mAmapBean.getmZoomLevel() >= fragment.mAmapBean.getmZoomDefault() + 1;
        Logger.v("showCancelAppointMarker==isMarkerListAndStationSame=isSame=filter=" + z2);
        if (z2) {
            z = true;
        }
        return z;
    }
}
