/*
 * Returns true only when the marker list and stationList check passes and the zoom level is at
 * least getmZoomDefault() + 1.
 */
package com.qualaria.auto.chargingPile.module.home.view.cluster.official;

import com.qualaria.auto.chargingPile.utils.LogUtils;

import io.reactivex.functions.Predicate;

class SearchFilterPredicate implements Predicate<Long> {
    final ClusterFragment fragment;

    SearchFilterPredicate(ClusterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean test(Long aLong) throws Exception {
        // The list check runs twice, once for this log and again in the return.
        LogUtils.s(getClass(), "filter isEmpty" + fragment.mMarkerStatusBean.isMarkerListAndStationSame(fragment.mMarkerStatusBean.mMarkerList, fragment.stationList) + "mZoomLevel=" + fragment.mAmapBean.getmZoomLevel());
        return fragment.mMarkerStatusBean.isMarkerListAndStationSame(fragment.mMarkerStatusBean.mMarkerList, fragment.stationList) && fragment.mAmapBean.getmZoomLevel() >= fragment.mAmapBean.getmZoomDefault() + 1;
    }
}
