/*
 * Describes one point that ClusterOverlay can group. Its position decides visibility and distance,
 * its title is passed to a new Cluster, and its station bean carries the data behind the point.
 */
package com.qualaria.auto.chargingPile.module.home.view.cluster.official.cluserbean;

import com.amap.api.maps.model.LatLng;
import com.qualaria.auto.chargingPile.bean.station.StationDataBean;

public interface ClusterItem {
	LatLng getPosition();

	//某个item的标识，这里用的是title
	String getTitle();

	StationDataBean getStationBean();
}
