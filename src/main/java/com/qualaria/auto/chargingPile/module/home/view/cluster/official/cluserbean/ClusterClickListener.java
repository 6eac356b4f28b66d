/*
 * Callback for a click on a cluster marker, given the marker and the items grouped under it.
 */
package com.qualaria.auto.chargingPile.module.home.view.cluster.official.cluserbean;

import com.amap.api.maps.model.Marker;

import java.util.List;

public interface ClusterClickListener {
	void onClusterClick(Marker marker, List<ClusterItem> clusterItems);
}
