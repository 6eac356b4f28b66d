/*
 * Holds a station id, a pile id and a type for an appointment query. The fields are
 * package-private and are set only through the constructor.
 */
package com.qualaria.auto.chargingPile.bean.charge.request;

public class GetAppointRequest {
    /**
     * 充电站id
     */
    long chargingId;
    /**
     * 充电桩id
     */
    long chargingPileId;
    /**
     *  1包桩
     */
    int type;
    public GetAppointRequest(long chargingId, long chargingPileId, int type) {
        this.chargingId = chargingId;
        this.chargingPileId = chargingPileId;
        this.type = type;
    }
}
