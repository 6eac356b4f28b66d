/*
 * Minimal ClusterItem with a position and title fixed at construction. The station bean is a
 * public field that stays null until a caller assigns it, and getStationBean returns it as is.
 */
package com.qualaria.auto.chargingPile.module.home.view.cluster.official.cluserbean;

import com.amap.api.maps.model.LatLng;
import com.qualaria.auto.chargingPile.bean.station.StationDataBean;

public class RegionItem implements ClusterItem{

	private LatLng mLatLng;
	private String mTitle;

	public StationDataBean stationDataBean;

	public RegionItem(LatLng latLng, String title) {
		mLatLng = latLng;
		mTitle = title;
	}
	public String getmTitle() {
		return mTitle;
	}
	@Override
	public LatLng getPosition() {
		return mLatLng;
	}

	@Override
	public String getTitle() {
		return mTitle;
	}

	@Override
	public StationDataBean getStationBean() {
		return stationDataBean;
	}
}
