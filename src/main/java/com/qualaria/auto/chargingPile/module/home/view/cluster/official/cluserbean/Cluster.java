/*
 * Holds one map cluster: a centre point and title, the station items added to it, and the marker
 * drawn for it, which stays null until setMarker is called.
 */
package com.qualaria.auto.chargingPile.module.home.view.cluster.official.cluserbean;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

/**
 * One cluster of the map: its centre, the items (stations) in it and the marker that shows it.
 */
public class Cluster {

    public LatLng mLatLng;
    public String title;
    private final List<ClusterItem> mClusterItems = new ArrayList<>();
    private Marker mMarker;

    public Cluster(LatLng latLng, String title) {
        this.mLatLng = latLng;
        this.title = title;
    }

    public void addClusterItem(ClusterItem clusterItem) {
        mClusterItems.add(clusterItem);
    }

    public int getClusterCount() {
        return mClusterItems.size();
    }

    public LatLng getCenterLatLng() {
        return mLatLng;
    }

    public void setMarker(Marker marker) {
        this.mMarker = marker;
    }

    public Marker getMarker() {
        return mMarker;
    }

    /**
     * Returns the live list, so a caller that changes it also changes the cluster's count.
     */
    public List<ClusterItem> getClusterItems() {
        return mClusterItems;
    }
}
