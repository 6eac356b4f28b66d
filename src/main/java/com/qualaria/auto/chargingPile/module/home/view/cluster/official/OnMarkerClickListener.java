/*
 * Click listener for AMap markers. It declares the same normal (1) and cluster (2) marker codes as
 * MarkerStatusBean. onMarkerClick passes each click to onMarkModelClick, which returns false, so
 * no click is reported as consumed.
 */
package com.qualaria.auto.chargingPile.module.home.view.cluster.official;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;

public class OnMarkerClickListener implements AMap.OnMarkerClickListener {

    /**
     * 普通的 Marker
     */
    public static final int MARKER_NORMA = 1;
    /**
     * 推荐点的 Marker
     */
    public static final int MARKER_CLUSTER = 2;

    @Override
    public boolean onMarkerClick(Marker marker) {
        return onMarkModelClick(marker);
    }


    /***
     获取 Marker 的状态
     */
    private int getMarkerStatus(){
        // Returns 0, which is neither MARKER_NORMA nor MARKER_CLUSTER.
        int MODEL = 0;
        return MODEL;
    }

    /***
     点击具体的 Marker
     */
    private boolean onMarkModelClick(Marker marker) {

        return false;
    }
}
