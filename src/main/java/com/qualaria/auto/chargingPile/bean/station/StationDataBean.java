/*
 * Holds one station's id, coordinates, city, distance and operType. Coordinates are stored as
 * Object and the getters turn them into doubles. Equality and hashing depend on stationId alone,
 * so collections treat all entries for the same station as one.
 */
package com.qualaria.auto.chargingPile.bean.station;

/**
 * 每个充电站的
 */
public class StationDataBean {

    public long id;
    public long stationId;
    public Object stationLng;
    public Object stationLat;
    public long cityId;
    public double distance;
    public int operType;

    /**
     * A Double is returned as it is and a String is parsed; for example "116.40" gives 116.40.
     * Null or any other type, such as an Integer, gives 0. A string that cannot be parsed throws
     * NumberFormatException.
     */
    public double getStationLng() {
        if (stationLng instanceof Double) {
            return (double) stationLng;
        }
        else if (stationLng instanceof String) {
            return Double.valueOf((String) stationLng);
        }
        return 0;
    }

    /**
     * Applies the same rules as getStationLng to stationLat.
     */
    public double getStationLat() {
        if (stationLat instanceof Double) {
            return (double) stationLat;
        }
        else if (stationLat instanceof String) {
            return Double.valueOf((String) stationLat);
        }
        return 0;
    }

    public StationDataBean(long stationId) {
        this.stationId = stationId;
    }

    /**
     * The double coordinates are boxed to Double, so the getters return them unchanged.
     */
    public StationDataBean(long id, long stationId, double stationLng, double stationLat, long cityId) {
        this.id = id;
        this.stationId = stationId;
        this.stationLng = stationLng;
        this.stationLat = stationLat;
        this.cityId = cityId;
    }

    public StationDataBean(long id, long stationId, double stationLng, double stationLat, long cityId, double distance, int operType) {
        this.id = id;
        this.stationId = stationId;
        this.stationLng = stationLng;
        this.stationLat = stationLat;
        this.cityId = cityId;
        this.distance = distance;
        this.operType = operType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        StationDataBean bean = (StationDataBean) o;

        // id, coordinates, cityId, distance and operType are ignored, so two beans with the same
        // stationId but different positions are equal.
        return stationId == bean.stationId;

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit stationId into 32 bits the same way Long.hashCode does. For stationId 5
        // the result is 5, and equal stationIds always give equal hashes.
        return (int) (stationId ^ (stationId >>> 32));
    }

    @Override
    public String toString() {
        return "StationDataBean{" +
               "id=" + id +
               ", stationId=" + stationId +
               ", stationLng=" + stationLng +
               ", stationLat=" + stationLat +
               ", cityId=" + cityId +
               ", distance=" + distance +
               ", operType=" + operType +
               '}';
    }
}
