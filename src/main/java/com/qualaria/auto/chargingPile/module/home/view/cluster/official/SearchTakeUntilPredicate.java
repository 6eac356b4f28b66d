/*
 * Uses the same condition as the search filter, under a different log label: true only when the
 * marker list and stationList check passes and the zoom level is at least default + 1.
 */
package com.qualaria.auto.chargingPile.module.home.view.cluster.official;

import com.qualaria.auto.chargingPile.utils.LogUtils;

import io.reactivex.functions.Predicate;

class SearchTakeUntilPredicate implements Predicate<Long> {
    final ClusterFragment fragment;

    SearchTakeUntilPredicate(ClusterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean test(Long aLong) throws Exception {
        LogUtils.s(getClass(), "test isEmpty" + fragment.mMarkerStatusBean.isMarkerListAndStationSame(fragment.mMarkerStatusBean.mMarkerList, fragment.stationList) + "mZoomLevel=" + fragment.mAmapBean.getmZoomLevel());
        // The zoom is not read when the list check fails, since && short-circuits.
        return fragment.mMarkerStatusBean.isMarkerListAndStationSame(fragment.mMarkerStatusBean.mMarkerList, fragment.stationList) && fragment.mAmapBean.getmZoomLevel() >= fragment.mAmapBean.getmZoomDefault() + 1;
    }
}
