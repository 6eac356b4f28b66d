/*
 * Holds a reply envelope made of a status code plus untyped message and data.
 */
package com.qualaria.auto.chargingPile.bean.station;

public class CreateFaultBean {

    public int code;
    public Object message;
    public Object data;
}
