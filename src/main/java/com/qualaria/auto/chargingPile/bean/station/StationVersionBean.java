/*
 * Holds a response whose data is a list of entries, each pairing an int station id with string
 * coordinates and an operType value.
 */
package com.qualaria.auto.chargingPile.bean.station;

import java.util.List;

public class StationVersionBean {

    public int code;
    public Object message;
    public List<DataBean> data;

    public static class DataBean {

        public int id;
        public String stationLng;
        public String stationLat;
        public int stationId;
        public int operType;
    }
}
