/*
 * Holds a version number and two lists of StationDataBean entries, named stationData and data.
 * GetRootStation carries an instance as its data.
 */
package com.qualaria.auto.chargingPile.bean.station;

import java.util.List;

public class GetAllStationVersionBean {

    public int version;
    public List<StationDataBean> stationData;
    public List<StationDataBean> data;

    @Override
    public String toString() {
        return "GetAllStationVersionBean{" +
               "version=" + version +
               ", stationData=" + stationData +
               '}';
    }
}
