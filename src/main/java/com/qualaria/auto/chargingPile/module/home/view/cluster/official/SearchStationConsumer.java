/*
 * Opens a searched station on the map. It records the captured station's id in the shared station
 * bean. Then, if the marker list and stationList check passes and the bean's position lies inside
 * the marker list, it selects that marker and opens it with the extra true flag.
 */
package com.qualaria.auto.chargingPile.module.home.view.cluster.official;

import com.qualaria.auto.chargingPile.bean.station.StationBean;
import com.qualaria.auto.chargingPile.utils.LogUtils;

import io.reactivex.functions.Consumer;

class SearchStationConsumer implements Consumer<Long> {
    final ClusterFragment fragment;
    final StationBean stationBean;

    SearchStationConsumer(ClusterFragment fragment, StationBean stationBean) {
        this.fragment = fragment;
        this.stationBean = stationBean;
    }

    @Override
    public void accept(Long aLong) throws Exception {
        // This runs before any check, so the id is stored even when no marker is opened.
        fragment.mStationBean.setChargingStationId(this.stationBean.id);
        LogUtils.s(getClass(), "accept size=" + fragment.mMarkerStatusBean.mMarkerList.size() + "mStationBean.getPosition()=" + fragment.mStationBean.getPosition());
        if (fragment.mMarkerStatusBean.isMarkerListAndStationSame(fragment.mMarkerStatusBean.mMarkerList, fragment.stationList)) {
            // For example, with 5 markers, position 4 opens a marker and position 5 falls through
            // to the log below.
            if (fragment.mStationBean.getPosition() < fragment.mMarkerStatusBean.mMarkerList.size()) {
                fragment.currentMarker = fragment.mMarkerStatusBean.mMarkerList.get(fragment.mStationBean.getPosition());
                System.out.println("okhttp--position=");
                fragment.onMarkerClickMethod(fragment.currentMarker, true);
                return;
            }
        }
        System.out.println("-----------------------------------------searchMapStation=marker is null");
    }
}
