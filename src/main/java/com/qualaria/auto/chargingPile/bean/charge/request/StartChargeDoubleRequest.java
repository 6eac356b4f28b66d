/*
 * Request to start charging with a numeric charge amount. The constructor sets only the pile, the
 * amount and the model, so the deprecated station, type and channel fields stay null unless they
 * are assigned directly.
 */
package com.qualaria.auto.chargingPile.bean.charge.request;

public class StartChargeDoubleRequest {
    /**
     *充电桩id
     */
    public Long chargingPileId;
    /**
     *充电量
     */
    public Double chg;
    /**
     *方案id
     */
    public Integer model;

    /**
     * 充电站id
     */
    @Deprecated
    public Long chargingId;
    @Deprecated
    public Integer type;
    /**
     * 1 app下单，2主控屏下单
     */
    @Deprecated
    public Integer orderChannel;

    public StartChargeDoubleRequest(Long chargingPileId, Double chg, Integer model ) {
        this.chargingPileId = chargingPileId;
        this.chg = chg;
        this.model = model;
    }

    /**
     * Prints all six fields, so any field that was never set shows as null.
     */
    @Override
    public String toString() {
        return "StartChargeDoubleRequest{" +
                "chargingId=" + chargingId +
                ", type=" + type +
                ", orderChannel=" + orderChannel +
                ", chargingPileId=" + chargingPileId +
                ", chg=" + chg +
                ", model=" + model +
                '}';
    }
}
