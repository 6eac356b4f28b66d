/*
 * Uses the same condition as the cancel filter, with its own log tag: true only when the marker
 * list and stationList check passes and the zoom level is at least default + 1.
 */
package com.qualaria.auto.chargingPile.module.home.view.cluster.official;

import com.orhanobut.logger.Logger;

import io.reactivex.functions.Predicate;

class CancelAppointTakeUntilPredicate implements Predicate<Long> {
    final ClusterFragment fragment;

    CancelAppointTakeUntilPredicate(ClusterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean test(Long aLong) throws Exception {
        boolean z = false;
        // For example, a default of 14 needs level 15 or higher.
        boolean z2 = fragment.mMarkerStatusBean.isMarkerListAndStationSame(fragment.mMarkerStatusBean.mMarkerList, fragment.stationList) && fragment.mAmapBean.getmZoomLevel() >= fragment.mAmapBean.getmZoomDefault() + 1;
        Logger.v("showCancelAppointMarker==isSame=takeUntil" + z2);
        if (z2) {
            z = true;
        }
        return z;
    }
}
