package com.qualaria.auto.chargingPile.bean.user;

/**
 * Reply shape where both message and data are untyped Objects.
 */
public class LostPasswordBean {
    public int code;
    public Object message;
    public Object data;
}
