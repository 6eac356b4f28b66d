/*
 * Contract for one point grouped into map clusters: its position, its title and its station
 * record.
 */
package com.qualaria.auto.chargingPile.module.home.view.cluster.newcluster.clusterbeanx;

import com.amap.api.maps.model.LatLng;
import com.qualaria.auto.chargingPile.bean.station.StationDataBean;

/**
 * 聚合元素的接口，使用时需要实现此接口
 */

public interface ClusterItem {
    /**
     * 返回聚合元素的地理位置
     */
    public LatLng getPosition();
    /**
     * 返回聚合元素的Title
     */
    String getTitle();
    /**
     * Station data carried by the item alongside its map position.
     */
    public StationDataBean getStationBean();
}
