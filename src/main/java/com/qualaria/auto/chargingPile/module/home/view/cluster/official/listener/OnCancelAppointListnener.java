/*
 * Declares one no-argument callback, onCancelAppoint, which implementers run when an appointment
 * is cancelled.
 */
package com.qualaria.auto.chargingPile.module.home.view.cluster.official.listener;

public interface OnCancelAppointListnener {
	public void onCancelAppoint();
}
