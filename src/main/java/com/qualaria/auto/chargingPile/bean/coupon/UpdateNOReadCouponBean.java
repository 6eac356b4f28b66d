package com.qualaria.auto.chargingPile.bean.coupon;

/**
 * Reply to marking coupons as read; data holds the result text in the sample.
 */
public   class UpdateNOReadCouponBean {

    /**
     * code : 0
     * message : null
     * data : 修改成功
     */

    public int code;
    public Object message;
    public Object data;
}
