package com.qualaria.auto.chargingPile.module.home.view.cluster.together;

import android.graphics.Point;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

/**
 * One gathering point of MapTogetherManager: the centre on screen and on the map, the station
 * markers gathered into it and how many there are.
 */
public class TogDotInfo {

    private final Point centerPoint;
    private final LatLng centerLatLng;
    private final List<Marker> markers = new ArrayList<>();
    /**
     * Set separately from the markers list. addClusterItem does not change it, so it need not
     * match markers.size().
     */
    private int dotCount;

    public TogDotInfo(Point centerPoint, LatLng centerLatLng) {
        this.centerPoint = centerPoint;
        this.centerLatLng = centerLatLng;
    }

    public void addClusterItem(Marker marker) {
        markers.add(marker);
    }

    public int getDotCount() {
        return dotCount;
    }

    public void setDotCount(int dotCount) {
        this.dotCount = dotCount;
    }

    public Point getCenterPoint() {
        return centerPoint;
    }

    public LatLng getCenterLatLng() {
        return centerLatLng;
    }
}
