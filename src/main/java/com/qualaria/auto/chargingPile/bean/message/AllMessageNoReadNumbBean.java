/*
 * Carries two unread counters, one for coupons and one for messages, through plain getters and
 * setters. There is no constructor, so both read 0 until a setter runs.
 */
package com.qualaria.auto.chargingPile.bean.message;

public class AllMessageNoReadNumbBean {

    private int unReadCoupon;
    private int unReadMessage;

    public void setUnReadCoupon(int unReadCoupon) {
        this.unReadCoupon = unReadCoupon;
    }

    public void setUnReadMessage(int unReadMessage) {
        this.unReadMessage = unReadMessage;
    }

    public int getUnReadCoupon() {
        return unReadCoupon;
    }

    public int getUnReadMessage() {
        return unReadMessage;
    }
}
