/*
 * Declares the station MVP pair for the map screen: the presenter loads all stations and one
 * station's chargers for a tapped marker, and the view receives the station list, marker icon,
 * charger pages, route drawing or clearing, and appointed-station details.
 */
package com.qualaria.auto.chargingPile.module.home.view.cluster.newcluster.presenter;

import android.app.Activity;

import com.amap.api.maps.model.Marker;
import com.qualaria.auto.chargingPile.bean.station.ChargingDatasBean;
import com.qualaria.auto.chargingPile.bean.station.GetStationBean;
import com.qualaria.auto.chargingPile.bean.station.StationDataBean;

import java.util.List;

public interface StationContract extends ClusterMainContract {

    interface View extends ClusterMainContract.View {



        void  viewSetMarkerIcon(Marker currentMarker);

        void  showScan(boolean isFirst);

        void  viewInitViewPager(List<ChargingDatasBean> chargingDatas, long stationId);
        void  viewSetStationId(long stationId);


        void viewSetStationAndChargeList(GetStationBean bean);

        void drawCarMapLine( double endLat, double endLng);

        void  viewClearMapRoute();

        void viewSetIsGetStation(boolean isOk);

        void  setStationList(List<StationDataBean> stationDataBeans);

        void  viewSetAppointStationBean(GetStationBean stationBean);


    }

    interface Presenter extends ClusterMainContract.Presenter {

        void  requestStationAll(Activity activity);

        /**
         * In StationPresenter, currentWorkState 99 only draws or clears the route to
         * endLat/endLng, while other values show the scan panel or charger pages; appointStationId
         * decides whether the loaded station counts as the appointed one.
         */
        void requestStatiionGetAllChargeList(Marker marker, long id, Activity activity, int currentWorkState, double endLat, double endLng, long appointStationId);

        void getVersionStation(Activity mActivity);

    }
}
