/*
 * Mutable map state read through the view by HandlerListPresenter: the AMap instance, the current
 * zoom, a fixed default zoom of 13, and current and last camera targets.
 */
package com.qualaria.auto.chargingPile.module.home.view.cluster.official.presenter;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;

public class AmapBean {
	public AMap mAMap;// 地图对象
	private float mZoomLevel;// 当前地图缩放级别
	private final int mZoomDefault = 13;// 默认地图缩放级别

	public AmapBean() {
	}

	public float getmZoomLevel() {
		return mZoomLevel;
	}

	public void setmZoomLevel(float mZoomLevel) {
		this.mZoomLevel = mZoomLevel;
	}

	public int getmZoomDefault() {
		return mZoomDefault;
	}

	public LatLng mCameraTarget;
	public LatLng mCameraLastTarget;
}
