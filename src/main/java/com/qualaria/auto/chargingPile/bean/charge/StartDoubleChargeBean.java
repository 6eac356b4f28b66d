/*
 * The same start-charge parameters as StartChargeIntBean, except that chg is a primitive double. A
 * fractional amount such as 7.5 is kept here but would need rounding for the Integer version, and
 * an unset chg reads 0.0 rather than null.
 */
package com.qualaria.auto.chargingPile.bean.charge;

public class StartDoubleChargeBean {

    private Long chargingId;
    private Long chargingPileId;

    /**
     *   1代表充电量   2:代表时间 3充满自动停止
     */
    private Integer type;

    /*
        充电度数 充电时间
     */
    private double chg;

    private Integer model;

    private Integer orderChannel;

    public StartDoubleChargeBean(Long chargingId, Long chargingPileId, Integer type, double chg, Integer model, Integer orderChannel) {
        this.chargingId = chargingId;
        this.chargingPileId = chargingPileId;
        this.type = type;
        this.chg = chg;
        this.model = model;
        this.orderChannel = orderChannel;
    }

    public StartDoubleChargeBean() {
    }
}
