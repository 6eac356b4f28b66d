/*
 * Declares the map screen's contract: a presenter that loads every station and the detail of one
 * station, and a view that lists stations, draws and clears markers, fills a charger pager and
 * toggles the progress and scan controls.
 */
package com.qualaria.auto.chargingPile.module.home.view.presenter;

import android.app.Activity;

import com.amap.api.maps.model.Marker;
import com.qualaria.auto.chargingPile.base.googlemvp.GoogleBasePresenter;
import com.qualaria.auto.chargingPile.base.googlemvp.GoogleBaseView;
import com.qualaria.auto.chargingPile.bean.station.ChargingDatasBean;
import com.qualaria.auto.chargingPile.bean.station.StationDataBean;

import java.util.List;

/**
 * @describe MainFragment
 */
public interface MainFragmentContract {
    interface AppointPresenter extends GoogleBasePresenter {

    }

    /**
     * This view is paired with the appointment contract's presenter, not with the empty
     * AppointPresenter declared just above.
     */
    interface AppointView extends GoogleBaseView<MainFragmentAppointContract.AppointPresenter> {

    }

    interface Presenter extends GoogleBasePresenter {
        /**
         * 获取全部充电站
         */
        void getAllStation(Activity mActivity);

        /**
         * 获取电桩由详细的mMarker,及spot
         */
        void getStationAndChargeList(Marker mMarker, Marker mSpotMarker, long idForInfoWindow, Activity mActivity, int mWorkState, int mWorkStateAppoint);
    }

    interface View extends GoogleBaseView<Presenter> {

        void setStationList(List<StationDataBean> stationData);

        void drawMarkerOnMap(StationDataBean stationDataBean, int imageSource);

        void viewClearAllMarkers();

        void initViewPager(List<ChargingDatasBean> chargingDatas);

        void showProgress(boolean show);

        void showScan(boolean show);

        void setIsGetStation(boolean isGetStation);
    }
}
