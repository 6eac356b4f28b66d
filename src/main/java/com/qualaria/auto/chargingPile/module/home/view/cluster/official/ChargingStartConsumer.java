/*
 * Shows a charge in progress. When the marker list and stationList check passes, it sets the
 * charge view's work state and copies the charging type, value, station, pile and charging ids
 * from the captured ChargeIngBean into the shared station bean. It then selects and opens the
 * marker at the bean's position.
 */
package com.qualaria.auto.chargingPile.module.home.view.cluster.official;

import com.qualaria.auto.chargingPile.bean.charge.ChargeIngBean;

import io.reactivex.functions.Consumer;

class ChargingStartConsumer implements Consumer<Long> {
    final ClusterFragment fragment;
    final ChargeIngBean chargeIngBean;

    ChargingStartConsumer(ClusterFragment fragment, ChargeIngBean chargeIngBean) {
        this.fragment = fragment;
        this.chargeIngBean = chargeIngBean;
    }

    @Override
    public void accept(Long aLong) throws Exception {
        System.out.println("---------------------code_chargeOrderBeanING accept=aLong" + aLong);
        // When the check fails nothing changes, including the work state.
        if (fragment.mMarkerStatusBean.isMarkerListAndStationSame(fragment.mMarkerStatusBean.mMarkerList, fragment.stationList)) {
            fragment.llGunInfo.setWorkState((short) 100);
            int chargingType = this.chargeIngBean.chargingType;
            double d = this.chargeIngBean.chargingValue;
            fragment.mStationBean.setChargingType(chargingType);
            // The double is stored as text, so 30.5 becomes "30.5" and 20 becomes "20.0".
            fragment.mStationBean.setChargingValue(String.valueOf(d));
            fragment.mStationBean.setChargingStationId(this.chargeIngBean.chargingStationId);
            fragment.mStationBean.setChargingPileId(this.chargeIngBean.chargingPileId);
            fragment.mStationBean.setChargingId(this.chargeIngBean.chargingId);
            fragment.currentMarker = fragment.mMarkerStatusBean.mMarkerList.get(fragment.mStationBean.getPosition());
            fragment.onMarkerClickMethod(fragment.currentMarker);
        }
    }
}
