/*
 * Carries an order id, a user id and the discount chosen for committing that order. Each
 * constructor fills a different subset of the public fields and leaves the rest null, so callers
 * pick the constructor that matches the discount type.
 */
package com.qualaria.auto.chargingPile.bean.charge.request;

public class CommitOrderRequset {
    public Long orderId;
    public Long userId;
    /**
     * 1 优惠券
     * 2 路边+码
     * 3 不选择优惠券
     */
    public Integer type;
    /**
     * 优惠券的id
     */
    public Long couponActivityId;
    public Long couponUserId;

    /**
     * This is the full form for a coupon (type 1). The primitive arguments are boxed into the
     * wrapper fields, so none of the five ends up null.
     */
    public CommitOrderRequset(int type, long couponActivityId, long couponUserId, long userId, long orderId) {
        this.type = type;
        this.couponActivityId = couponActivityId;
        this.couponUserId = couponUserId;
        this.userId = userId;
        this.orderId = orderId;
    }

    /**
     * This form leaves couponUserId null.
     */
    @Deprecated
    public CommitOrderRequset(int type, long couponActivityId, long userId, long orderId) {
        this.type = type;
        this.couponActivityId = couponActivityId;
        this.userId = userId;
        this.orderId = orderId;
    }
    /**
     * Suits types without a coupon (2 or 3): both coupon ids stay null.
     */
    public CommitOrderRequset(int type, long userId, long orderId) {
        this.type = type;
        this.userId = userId;
        this.orderId = orderId;
    }

    /**
     * Leaves type null as well as both coupon ids.
     */
    public CommitOrderRequset(long userId, long orderId) {
        this.userId = userId;
        this.orderId = orderId;
    }

}
