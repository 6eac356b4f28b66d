/*
 * Contract between the map cluster screen and its presenter. The view exposes the station list,
 * the map bean, a first-check flag and the current work state, and it accepts cluster refreshes.
 * The presenter turns StationDataBean lists into ClusterItems, requests station versions through a
 * SQLite helper, and shows an area boundary for an adcode. Unlike the other contracts, it builds
 * on the newer base view and base presenter rather than on ClusterMainContract.
 */
package com.qualaria.auto.chargingPile.module.home.view.cluster.official.presenter.contact;

import com.qualaria.auto.chargingPile.base.googlemvp.googletestview.GoogleBaseNewPresenter;
import com.qualaria.auto.chargingPile.base.googlemvp.googletestview.GoogleNewBaseView;
import com.qualaria.auto.chargingPile.bean.station.StationDataBean;
import com.qualaria.auto.chargingPile.module.home.view.cluster.official.UpdateMapClusterEnum;
import com.qualaria.auto.chargingPile.module.home.view.cluster.official.cluserbean.ClusterItem;
import com.qualaria.auto.chargingPile.module.home.view.cluster.official.presenter.AmapBean;
import com.qualaria.auto.chargingPile.module.home.view.database.MySQLLiteOpenHelper;

import java.util.List;

public interface HandlerListContract {
    interface View extends GoogleNewBaseView {

        void onMapClickMethod(boolean b);

        void viewSetIsFirstCheck(boolean b);

        void viewSetStationList(List<StationDataBean> allStationList);

        boolean viewGetIsFirstCheck();

        AmapBean viewGetmAmapBean();

        List<StationDataBean> viewGetAllStationList();

        void viewIsOnStarting(boolean isOnStarting);

        /**
         * One overload takes an enum describing the kind of update. The other takes only the flag.
         */
        void updateMapCluster(UpdateMapClusterEnum updateMapClusterEnum, boolean b);

        short getCurrentWorkState();

        void viewSetIsGetStation(boolean b);

        void updateMapCluster(boolean b);


    }
    /**
     * This is an abstract generic class rather than an interface, so implementations must subclass
     * GoogleBaseNewPresenter.
     */
    abstract class Presenter<T> extends GoogleBaseNewPresenter<T> {
        public abstract List<ClusterItem> initClusterDatas(List<StationDataBean> allStationList);

        public abstract void requestVersionStation(MySQLLiteOpenHelper mySQLLiteOpenHelper);

        public abstract void showAreaBoundary(String adcode);


    }
}
