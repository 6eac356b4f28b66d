/*
 * Wraps a GetAllStationVersionBean in a response that also has a status code and a message.
 */
package com.qualaria.auto.chargingPile.bean.station;

public class GetRootStation {

    public int code;
    public String message;
    public GetAllStationVersionBean data;
}
