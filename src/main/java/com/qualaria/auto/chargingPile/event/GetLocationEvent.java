/*
 * Event carrying a location; the constructor takes longitude before latitude.
 */
package com.qualaria.auto.chargingPile.event;

public class GetLocationEvent {
    public double mLongitude;
    public double mLatitude;

    public GetLocationEvent(double longitude, double latitude) {
        mLongitude = longitude;
        mLatitude = latitude;
    }
}
