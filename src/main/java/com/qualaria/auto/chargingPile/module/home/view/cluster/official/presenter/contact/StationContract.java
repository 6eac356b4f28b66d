/*
 * Contract implemented by StationPresenter. The presenter loads all stations and, for each tapped
 * marker, one station's charge list. The view receives the station list, marker icon, charge-point
 * pager, work state, scan visibility and route drawing or clearing.
 */
package com.qualaria.auto.chargingPile.module.home.view.cluster.official.presenter.contact;

import android.app.Activity;

import com.amap.api.maps.model.Marker;
import com.qualaria.auto.chargingPile.bean.station.ChargingDatasBean;
import com.qualaria.auto.chargingPile.bean.station.GetStationBean;
import com.qualaria.auto.chargingPile.bean.station.StationDataBean;

import java.util.List;

public interface StationContract extends ClusterMainContract{
    interface View extends ClusterMainContract.View {
        void viewSetStationAndChargeList(GetStationBean data);

        void viewSetStationId(long id);

        /**
         * StationPresenter passes -1 here when the charge list is empty, the response code is
         * non-zero or the request fails.
         */
        void viewSetWorkState(short workState_charging);

        void viewSetMarkerIcon(Marker currentMarker);

        void viewInitViewPager(List<ChargingDatasBean> chargingDatas, long id);

        void showScan(boolean visible);

        void drawCarMapLine(double endLat, double endLng);

        void viewClearMapRoute();

        void viewClearAllNoramlMarkers();

        void setStationList(List<StationDataBean> stationList);

        /**
         * Called with true after the all-station request finishes, whether it succeeded or failed.
         */
        void viewSetIsGetStation(boolean b);

        void viewSetAppointStationBean(GetStationBean bean);

    }

    interface Presenter extends ClusterMainContract.Presenter {
        void requestStationAll(Activity activity);

        void getVersionStation(Activity activity);

        /**
         * workState picks the presenter's branch after the fetch, appointStationId is compared
         * with the returned station id, and isSearch suppresses the pager for state 100.
         */
        void requestStatiionGetAllChargeList(Marker currentMarker, long id, Activity activity,
                                             int workState, double endLat, double endLng, long appointStationId, boolean isSearch);

    }
}
