/*
 * Base contract shared by the station and appointment contracts. Views can toggle pager scrolling
 * and a progress indicator, and presenters must release their view in presenterOnDestory.
 */
package com.qualaria.auto.chargingPile.module.home.view.cluster.official.presenter.contact;

import com.qualaria.auto.chargingPile.base.googlemvp.list.GoogleBaseListPresenter;
import com.qualaria.auto.chargingPile.base.googlemvp.list.GoogleBaseListView;

public interface ClusterMainContract {
    interface View extends GoogleBaseListView<ClusterMainContract.Presenter> {
        void viewSetViewPagerScroll(boolean isScroll);

        void viewShowProgress(boolean show);
    }

    interface Presenter extends GoogleBaseListPresenter {
        void presenterOnDestory();
    }


}
