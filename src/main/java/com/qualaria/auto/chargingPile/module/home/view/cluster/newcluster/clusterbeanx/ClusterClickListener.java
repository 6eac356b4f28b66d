/*
 * Callback for a click on a cluster marker, receiving the marker and the items grouped under it.
 */
package com.qualaria.auto.chargingPile.module.home.view.cluster.newcluster.clusterbeanx;

import com.amap.api.maps.model.Marker;

import java.util.List;

/**
 * 聚合点击事件的监听
 */

public interface ClusterClickListener {
    public void onClusterClick(Marker marker, List<ClusterItem> clusterItems);
}
