/*
 * Gates Long ticks on map readiness. It returns true only when the marker list and stationList
 * check passes and the zoom level is at least one above the default zoom.
 */
package com.qualaria.auto.chargingPile.module.home.view.cluster.official;

import io.reactivex.functions.Predicate;

class AppointFilterPredicate implements Predicate<Long> {
    final ClusterFragment fragment;

    AppointFilterPredicate(ClusterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean test(Long aLong) throws Exception {
        boolean z = false;
        int zoomDefault = fragment.mAmapBean.getmZoomDefault();
        System.out.println("code_appointBean inside filter ------------------mZoomLevel=" + fragment.mAmapBean.getmZoomLevel() + "mZoomDefault=" + (zoomDefault + 1));
        if (fragment.mMarkerStatusBean.isMarkerListAndStationSame(fragment.mMarkerStatusBean.mMarkerList, fragment.stationList)) {
            // Example: with a default of 12, level 13 passes and level 12 fails.
            if (fragment.mAmapBean.getmZoomLevel() >= fragment.mAmapBean.getmZoomDefault() + 1) {
                z = true;
            }
        }
        return z;
    }
}
