package com.qualaria.auto.chargingPile.module.normal.charge.enumx;

/**
 * How a charge order is settled when it is committed; getType is the code the commit request
 * sends: 0 with an activity discount, 1 with a coupon, 2 with neither.
 */
public enum ChargePayTypeEnum {
    /**
     * These codes go out in the commit request, so reordering the constants must not change their
     * numbers.
     */
    Activity(0),
    Coupon(1),
    Empty(2);

    private final int type;

    ChargePayTypeEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
