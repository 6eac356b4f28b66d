/*
 * Start-charging response; data carries the long orderId and orderChargingId for the new session.
 */
package com.qualaria.auto.chargingPile.bean.charge;

public class StartChargeBeans {

    /**
     * code : 1
     * message :
     * data : {"orderId":1,"orderChargingId":1}
     */

    public int code;
    public String message;
    public OrderIdBean data;

    public static class OrderIdBean {
        /**
         * orderId : 1
         * orderChargingId : 1
         */

        public long orderId;
        public long orderChargingId;
    }
}
