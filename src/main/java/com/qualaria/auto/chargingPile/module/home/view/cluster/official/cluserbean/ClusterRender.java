/*
 * Deprecated contract for choosing a drawable from a cluster's item count.
 */
package com.qualaria.auto.chargingPile.module.home.view.cluster.official.cluserbean;

import android.graphics.drawable.Drawable;

@Deprecated
public interface ClusterRender {
	Drawable getDrawAble(int clusterNum);
}
