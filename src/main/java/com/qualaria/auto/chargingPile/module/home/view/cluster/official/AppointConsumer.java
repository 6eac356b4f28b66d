/*
 * Applies a booking to the map screen. It sets the charge view's work state, and once the marker
 * list and stationList check passes it selects the marker at the station bean's position and shows
 * it. It then draws a route and copies the booking's station, pile and charging ids into the
 * shared station bean.
 */
package com.qualaria.auto.chargingPile.module.home.view.cluster.official;

import com.qualaria.auto.chargingPile.bean.charge.AppoimentBean;

import io.reactivex.functions.Consumer;

class AppointConsumer implements Consumer<Long> {
    final ClusterFragment fragment;
    final AppoimentBean appoimentBean;

    AppointConsumer(ClusterFragment fragment, AppoimentBean appoimentBean) {
        this.fragment = fragment;
        this.appoimentBean = appoimentBean;
    }

    @Override
    public void accept(Long aLong) throws Exception {
        System.out.println("code_appointBean----------------appoint" + aLong);
        // Work state 101 is set even when the marker check below fails.
        fragment.llGunInfo.setWorkState((short) 101);
        if (fragment.mMarkerStatusBean.isMarkerListAndStationSame(fragment.mMarkerStatusBean.mMarkerList, fragment.stationList)) {
            fragment.currentMarker = fragment.mMarkerStatusBean.mMarkerList.get(fragment.mStationBean.getPosition());
            fragment.onMarkerClickMethod(fragment.currentMarker);
            fragment.drawCarMapLine(fragment.mMarkerStatusBean.stationLat, fragment.mMarkerStatusBean.stationLng);
            // This must run before the next line: it saves the station id held so far as the
            // appointment station, before that id is replaced by the booking's.
            fragment.mStationBean.setAppointStationId(fragment.mStationBean.getChargingStationId());
            fragment.mStationBean.setChargingStationId(this.appoimentBean.chargingStationId);
            fragment.mStationBean.setChargingPileId(this.appoimentBean.chargingPileId);
            fragment.mStationBean.setChargingId(this.appoimentBean.chargingId);
            System.out.println("------------------------before=chargingStationId=" + fragment.mStationBean);
        }
    }
}
