/*
 * Carries six public payment fields, filled either all at once by the full constructor or one by
 * one after the no-argument constructor.
 */
package com.qualaria.auto.chargingPile.bean.money.request;

public class PayRequest {
    public String orderId;
    public String payWay;
    public String payType;
    public String payAccountType;
    public String channel;
    public String payPwd;

    public PayRequest(String orderId, String payWay, String payType, String payAccountType,
                      String channel, String payPwd) {
        this.orderId = orderId;
        this.payWay = payWay;
        this.payType = payType;
        this.payAccountType = payAccountType;
        this.channel = channel;
        this.payPwd = payPwd;
    }

    /**
     * Leaves every field null, so each needed value must be set on the public fields before the
     * object is used.
     */
    public PayRequest() {
    }
}
