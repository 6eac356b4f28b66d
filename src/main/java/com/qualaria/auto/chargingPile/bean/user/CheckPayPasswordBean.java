/*
 * Response reporting a boolean check result in data, with an int code and an untyped message.
 */
package com.qualaria.auto.chargingPile.bean.user;

public class CheckPayPasswordBean {
    public int code;
    public Object message;
    public boolean data;
}
