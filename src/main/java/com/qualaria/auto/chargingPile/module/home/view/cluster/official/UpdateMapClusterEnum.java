/*
 * Declares the two ways map clusters can be updated, insert and none.
 */
package com.qualaria.auto.chargingPile.module.home.view.cluster.official;

/***
 更新地图上的 cluster 的方式
 */

public enum  UpdateMapClusterEnum {
    insert,
    none;


}
