/*
 * Same envelope, but the payload is a boolean that defaults to false.
 */
package com.qualaria.auto.chargingPile.bean.collect;

public class CollectBeans {

    public int code;
    public Object message;
    public boolean  data;

}
