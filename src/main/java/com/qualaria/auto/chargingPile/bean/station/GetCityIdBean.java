/*
 * Pairs an area id with its name; the id is 0 and the name null until they are filled.
 */
package com.qualaria.auto.chargingPile.bean.station;

public class GetCityIdBean {

    public int areaId;
    public String areaName;
}
