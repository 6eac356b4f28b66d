package com.qualaria.auto.chargingPile.bean.station;

import com.qualaria.auto.chargingPile.bean.BaseMoreListBean;

/**
 * One page of stations, for the city list and the keyword search.
 */
public class GetStationListBean extends BaseMoreListBean<StationBean> {
}
