/*
 * Base MVP contract that the station and appointment contracts extend: views can lock pager
 * scrolling and toggle a progress indicator, and presenters expose a teardown that drops their
 * view.
 */
package com.qualaria.auto.chargingPile.module.home.view.cluster.newcluster.presenter;

import com.qualaria.auto.chargingPile.base.googlemvp.list.GoogleBaseListPresenter;
import com.qualaria.auto.chargingPile.base.googlemvp.list.GoogleBaseListView;

public interface ClusterMainContract {

    interface View extends GoogleBaseListView<Presenter> {

        void  viewSetViewPagerScroll(boolean isScroll);

        void viewShowProgress(boolean showdProgressLoading);
    }

    interface Presenter extends GoogleBaseListPresenter {

        void presenterOnDestory();
    }
}
