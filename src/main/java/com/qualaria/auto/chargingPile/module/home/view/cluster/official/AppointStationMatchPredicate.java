/*
 * Matches a station bean against the station id captured at construction. test returns true only
 * for a bean whose stationId equals it, and it prints each result.
 */
package com.qualaria.auto.chargingPile.module.home.view.cluster.official;

import com.qualaria.auto.chargingPile.bean.station.StationDataBean;

import io.reactivex.functions.Predicate;

class AppointStationMatchPredicate implements Predicate<StationDataBean> {
    final ClusterFragment fragment;
    final long chargingStationIdTemp;

    AppointStationMatchPredicate(ClusterFragment fragment, long chargingStationIdTemp) {
        this.fragment = fragment;
        this.chargingStationIdTemp = chargingStationIdTemp;
    }

    @Override
    public boolean test(StationDataBean stationDataBean) throws Exception {
        // The captured fragment is not read here; only the id decides.
        boolean z = stationDataBean.stationId == this.chargingStationIdTemp;
        System.out.println("code_appointBean ---------------------takeUntil=test=" + z);
        return z;
    }
}
