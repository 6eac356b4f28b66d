/*
 * Describes a nearby repair station by id, name, address, position and distance; only the
 * coordinates have setters, so code can overwrite them after parsing.
 */
package com.qualaria.auto.chargingPile.bean.station;

/**
 * A repair station near the user; distance is in metres, coordinates arrive as text.
 */
public class RepairStationBean {
    private long id;
    private String name;
    private String stationAddr;
    /**
     * lat and lng are Strings, so map code has to parse them, e.g. with Double.parseDouble, and
     * deal with text that is not a number.
     */
    private String lat;
    private String lng;
    private int distance;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStationAddr() {
        return stationAddr;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public int getDistance() {
        return distance;
    }
}
