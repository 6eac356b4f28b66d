/*
 * Coupon selection response; data is a primitive double that reads 0.0 when unset.
 */
package com.qualaria.auto.chargingPile.bean.charge;

public class ChargeSelectCounponBean {

    /**
     * code : 1
     * data : null
     */

    public int code;
    public double data;//优惠金额
    public String message;
}
