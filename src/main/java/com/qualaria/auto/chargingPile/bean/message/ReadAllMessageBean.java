/*
 * Holds a response: an int code plus untyped data and message values.
 */
package com.qualaria.auto.chargingPile.bean.message;

public class ReadAllMessageBean {

    public Object data;
    public Object message;
    public int code;
}
