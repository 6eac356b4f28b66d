package com.qualaria.auto.chargingPile.bean.coupon;

/**
 * Reply to taking a coupon; data holds the result text, such as the success message in the sample.
 */
public    class ReceiveCouponBean {

    /**
     * code : 0
     * message : null
     * data : 领取成功
     */

    public int code;
    public Object message;
    public Object data;
}
