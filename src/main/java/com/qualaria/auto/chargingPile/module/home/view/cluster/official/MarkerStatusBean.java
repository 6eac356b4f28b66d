/*
 * Holds the map-marker state of the cluster screen: the marker kind, a station position, a flag
 * for the info window, an appointment station and a list of markers. clearMarkerList takes markers
 * off the map and empties their list. isMarkerListAndStationSame decides whether the markers shown
 * still match a list of stations, so that redrawing can be skipped when they do.
 */
package com.qualaria.auto.chargingPile.module.home.view.cluster.official;

import com.amap.api.maps.model.Marker;
import com.orhanobut.logger.Logger;
import com.qualaria.auto.chargingPile.bean.station.GetStationBean;
import com.qualaria.auto.chargingPile.bean.station.StationDataBean;
import com.qualaria.auto.chargingPile.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class MarkerStatusBean {
    /**
     * 普通的Marker
     */
    public final int MARKER_NORMA = 1;
    /**
     * 推荐点 Marker
     */
    public final int MARKER_CLUSTER = 2;

    /**
     * 默认值
     */
    public double stationLat = 0;
    public double stationLng = 0;
    /**
     * 有推荐标志
     */
    private boolean isWindowInfoShow = false;
    /**
     * Marker 状态
     */
    public int markerStatus = MARKER_CLUSTER;

    /***
     预约充电详情
     */
    public GetStationBean appointStationBean;


    /***
     MarkerList 列表
     */
    public List<Marker> mMarkerList = new ArrayList<>();

    public boolean isWindowInfoShow() {
        return isWindowInfoShow;
    }

    public void setWindowInfoShow(boolean windowInfoShow) {
        isWindowInfoShow = windowInfoShow;
    }

    /**
     * Works on the list it is given, not on mMarkerList. Each marker is taken off the map first,
     * then the list is emptied, so the list never holds markers that are still drawn. A null or
     * empty list does nothing.
     */
    public void clearMarkerList(List<Marker> markerList){
        if(markerList != null && markerList.size() > 0 ){
            for (int i = 0; i < markerList.size(); i++) {
                markerList.get(i).remove();
            }
        }
        if(markerList != null && markerList.size() > 0 ){
            markerList.clear();
        }
    }


    /***
     判断 Marker列表 和 代替的列表 是否相同
     */
    public synchronized boolean isMarkerListAndStationSame(List<Marker> markerList,
                                              List<StationDataBean> beanList){

        // The list contents and sizes are only logged, and only when both lists are non-null.
        if(markerList != null && beanList != null){
            String mMarkerList = String.valueOf(markerList);
            String beanList_ = String.valueOf(beanList);
            LogUtils.s(ClusterFragment.class,"test " +
                    "=isMarkerListAndStationSame" +
                    "mMarkerList="+mMarkerList+
                    "beanList=" + beanList_);

            int size1 = markerList.size();
            int size2 = beanList.size();

            LogUtils.s(ClusterFragment.class,"size " +
                    "=isMarkerListAndStationSame" +
                    "mMarkerList="+size1+
                    "beanList=" + size2);
        }

        try {
            boolean isUpdateMarker = true;
            // Only the counts are compared, not the markers or stations. For example, 3 markers
            // and 3 stations give true, 3 and 4 give false, and an empty or null list on either
            // side gives false. Callers read true as "no redraw needed".
            if (markerList == null
                    || markerList.isEmpty()
                    || beanList == null
                    || beanList.isEmpty()) {
                isUpdateMarker = true;
            } else if (markerList.size() != beanList.size()) {
                isUpdateMarker = true;
            }else {
                isUpdateMarker = false;
            }
            Logger.v("isMarkerListAndStationSame=Exception isMarkerSame="+!isUpdateMarker);
            return !isUpdateMarker;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.v("isMarkerListAndStationSame=Exception ");
            if(e.getMessage() != null){
                Logger.v("isMarkerListAndStationSame=e.getMessage " + e.getMessage());
            }
            return false;
        }
    }

    @Override
    public String toString() {
        return "MarkerStatusBean{" +
                "MARKER_NORMA=" + MARKER_NORMA +
                ", MARKER_CLUSTER=" + MARKER_CLUSTER +
                ", stationLat=" + stationLat +
                ", stationLng=" + stationLng +
                ", isWindowInfoShow=" + isWindowInfoShow +
                ", markerStatus=" + markerStatus +
                ", appointStationBean=" + appointStationBean +
                ", mMarkerList=" + mMarkerList +
                '}';
    }
}
