/*
 * Tests station beans against the station id captured at construction. It returns true only on an
 * exact stationId match and prints each result with the tested id.
 */
package com.qualaria.auto.chargingPile.module.home.view.cluster.official;

import com.qualaria.auto.chargingPile.bean.station.StationDataBean;

import io.reactivex.functions.Predicate;

class ChargingStationMatchPredicate implements Predicate<StationDataBean> {
    final ClusterFragment fragment;
    final long chargingStationIdING;

    ChargingStationMatchPredicate(ClusterFragment fragment, long chargingStationIdING) {
        this.fragment = fragment;
        this.chargingStationIdING = chargingStationIdING;
    }

    @Override
    public boolean test(StationDataBean stationDataBean) throws Exception {
        // Only the captured id decides; the fragment field is never read.
        boolean z = stationDataBean.stationId == this.chargingStationIdING;
        System.out.println("---------------------code_chargeOrderBeanING takeUntil=test=" + z + "getAllStationBean.stationId=" + stationDataBean.stationId);
        return z;
    }
}
