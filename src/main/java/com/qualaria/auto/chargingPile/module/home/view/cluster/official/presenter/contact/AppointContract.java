/*
 * Contract for the appointment flow. The view receives appointment results, route drawing and
 * direct/AC gun availability counts. The presenter starts an appointment for a station and
 * charging id, or cancels one. It inherits progress and destroy hooks from ClusterMainContract.
 */
package com.qualaria.auto.chargingPile.module.home.view.cluster.official.presenter.contact;

public interface AppointContract  extends ClusterMainContract{
    interface View extends ClusterMainContract.View {
        void viewAppointAction();

        void viewIsAppointToServer(boolean isAppoint);

        void viewSetAppointStationId();

        void viewSetAppointBean();

        void drawCarMapLine();

        void viewSetDirectAndAC(int canUseChargingNum, int totalAmount, int freeGunAc, int amount);

        void viewGoChargeAppoint(long id, long chargingId);

    }

    interface Presenter extends ClusterMainContract.Presenter {
        void requestStartAppoint(long id, long chargingId);

        void requestCancelAppoint();

    }
}
