/*
 * Wraps a single charging station id, which stays 0 until the setter is called, since no
 * constructor sets it.
 */
package com.qualaria.auto.chargingPile.bean.user;

public class ChargingStationIdRequest {

    private long chargingStationId;

    public long getChargingStationId() {
        return chargingStationId;
    }

    public void setChargingStationId(long chargingStationId) {
        this.chargingStationId = chargingStationId;
    }
}
