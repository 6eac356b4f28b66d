/*
 * Event object for pushed server notices. The static codes name the notice; a sender puts one in
 * requestCode, with an order id, a charging-order id or a type where the notice needs one, and
 * unset numbers stay 0.
 */
package com.qualaria.auto.chargingPile.event;

public class EventBusJpush {

    /**提醒用户电量充满，充电可结束***/
    public static final int s_alert_charging_finish = 200;
    /**提醒预约失败，需要重新再预约***/
    public static final int s_alert_cancel_appoint = 250;
    /**提醒用户本次充电完成，强制进入充值余额（需要支付），结束订单***/
    public static final int s_finish_charge_exception = 214;
    /**充电完成***/
    @Deprecated
    public static final int s_finish_charge = 213;
    /**充电结束后，重新进入主界面**/
    public static final int s_charge_record_upload = 212;
    /**用户被踢线**/
    public static final int s_user_login = 401;

    private int requestCode;
    private long orderId;
    private long orderChargingId;
    private int type;

    public EventBusJpush() {
    }

    public EventBusJpush(int requestCode) {
        this.requestCode = requestCode;
    }

	public EventBusJpush(int requestCode, long orderId) {
        this.requestCode = requestCode;
        this.orderId = orderId;
    }

    /**
     * Overloads differ only in the third argument's type, so new EventBusJpush(212, 5L, 3) sets
     * type. Pass 3L to set orderChargingId instead.
     */
    public EventBusJpush(int requestCode, long orderId, int type) {
        this.requestCode = requestCode;
        this.orderId = orderId;
        this.type = type;
    }

    public EventBusJpush(int requestCode, long orderId, long orderChargingId) {
        this.requestCode = requestCode;
        this.orderId = orderId;
        this.orderChargingId = orderChargingId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public long getOrderChargingId() {
        return orderChargingId;
    }

    public void setOrderChargingId(long orderChargingId) {
        this.orderChargingId = orderChargingId;
    }
}
