/*
 * Declares the appointment MVP pair: the presenter books or cancels a charger appointment at a
 * station, and the view receives charger counts, state refreshes, route drawing and the
 * appointment navigation that follow a booking.
 */
package com.qualaria.auto.chargingPile.module.home.view.cluster.newcluster.presenter;

public interface AppointContract extends ClusterMainContract {
    interface Presenter extends ClusterMainContract.Presenter {

        void requestStartAppoint(long chargingId, long appointStationId);

        void requestCancelAppoint();


    }

    interface View extends ClusterMainContract.View {
        void viewSetDirectAndAC(int freeDcChargingCnt, int dcChargingCnt, int freeAcChargingCnt, int acChargingCnt);

        void viewSetAppointBean();

        void viewSetAppointStationId();

        void viewAppointAction();

        void drawCarMapLine();

        void viewGoChargeAppoint(long chargingId, long appointStationId);
    }
}
