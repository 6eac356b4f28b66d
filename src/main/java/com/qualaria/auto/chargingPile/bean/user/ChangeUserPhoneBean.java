/*
 * Response whose data is a boolean result, with an int code and an untyped message.
 */
package com.qualaria.auto.chargingPile.bean.user;

public class ChangeUserPhoneBean {
    public int code;
    public Object message;
    public boolean data;
}
