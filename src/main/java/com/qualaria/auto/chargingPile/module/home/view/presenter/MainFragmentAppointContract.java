/*
 * Declares the view and presenter pair for making and cancelling a station appointment, linked
 * through the GoogleBase view and presenter types.
 */
package com.qualaria.auto.chargingPile.module.home.view.presenter;

import com.qualaria.auto.chargingPile.base.googlemvp.GoogleBasePresenter;
import com.qualaria.auto.chargingPile.base.googlemvp.GoogleBaseView;

/**
 * @describe MainFragment ---预约相关
 */
public interface MainFragmentAppointContract {
    interface AppointView extends GoogleBaseView<AppointPresenter> {

        void showProgress(boolean show);

        void setOrderAllAndLeftTime(int orderAll, int leftTime);

        void setViewPagerScroll(boolean noScroll);
    }

    interface AppointPresenter extends GoogleBasePresenter {
        //预约
        void appoint(long stationId, long chargeId);

        //取消预约
        void cancelAppoint();
    }
}
