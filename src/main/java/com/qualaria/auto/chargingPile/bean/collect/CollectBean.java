/*
 * Response envelope with an int status code and an untyped message and payload.
 */
package com.qualaria.auto.chargingPile.bean.collect;

public class CollectBean {

    public int code;
    public Object message;
    public Object data;

}
