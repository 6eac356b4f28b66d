/*
 * Holds the map state of one station selection: its coordinates, the chosen marker, whether that
 * marker's info window is showing, and the station record behind it. Fields are changed directly
 * or through setters with no checks, and toString prints all five for logging.
 */
package com.qualaria.auto.chargingPile.module.home.view.cluster.newcluster;

import com.amap.api.maps.model.Marker;
import com.qualaria.auto.chargingPile.bean.station.GetStationBean;

public class MarkerStatusBean {
    public double stationLat, stationLng;
    /**
     * Starts false, so a new instance reports no info window until it is set.
     */
    private boolean isWindowInfoShow = false;
    private Marker currentMarker;
    public GetStationBean appointStationBean;

    public MarkerStatusBean() {
    }

    public Marker getCurrentMarker() {
        return currentMarker;
    }

    public void setCurrentMarker(Marker currentMarker) {
        this.currentMarker = currentMarker;
    }

    public void setWindowInfoShow(boolean windowInfoShow) {
        isWindowInfoShow = windowInfoShow;
    }

    public boolean isWindowInfoShow() {
        return isWindowInfoShow;
    }

    @Override
    public String toString() {
        return "MarkerStatusBean{" +
                "stationLat=" + stationLat +
                ", stationLng=" + stationLng +
                ", isWindowInfoShow=" + isWindowInfoShow +
                ", currentMarker=" + currentMarker +
                ", appointStationBean=" + appointStationBean +
                '}';
    }
}
