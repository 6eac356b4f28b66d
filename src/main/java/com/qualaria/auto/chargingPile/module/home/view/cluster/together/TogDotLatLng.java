/*
 * Holds a cluster's key and center coordinates, which Gson serializes into the cluster marker's
 * title; the constructor takes latitude before longitude.
 */
package com.qualaria.auto.chargingPile.module.home.view.cluster.together;

public class TogDotLatLng {
	public String dotId;
	public double longitude;
	public double latitude;

	public TogDotLatLng(String dotId, double latitude, double longitude) {
		this.dotId = dotId;
		this.longitude = longitude;
		this.latitude = latitude;
	}

	@Override
	public String toString() {
		return "TogDotLatLng{" +
				"dotId='" + dotId + '\'' +
				", longitude=" + longitude +
				", latitude=" + latitude +
				'}';
	}
}
