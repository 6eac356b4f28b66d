// Stand-in for the AMap SDK's MyLocationStyle (com.amap.api.maps.model), written from the app's callers.
package com.amap.api.maps.model;

/** How the map shows the own position (the blue dot) and how often it is updated. */
public class MyLocationStyle {
    private long interval = 1000;
    private BitmapDescriptor myLocationIcon;
    private int myLocationType;
    private int strokeColor;
    private int radiusFillColor;
    private boolean showMyLocation = true;

    /** Milliseconds between two fixes. */
    public MyLocationStyle interval(long interval) {
        this.interval = interval;
        return this;
    }

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        this.myLocationIcon = icon;
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        this.myLocationType = type;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        this.radiusFillColor = color;
        return this;
    }

    public MyLocationStyle showMyLocation(boolean show) {
        this.showMyLocation = show;
        return this;
    }

    public boolean isMyLocationShowing() {
        return showMyLocation;
    }

    public long getInterval() {
        return interval;
    }

    public BitmapDescriptor getMyLocationIcon() {
        return myLocationIcon;
    }

    public int getMyLocationType() {
        return myLocationType;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getRadiusFillColor() {
        return radiusFillColor;
    }
}
