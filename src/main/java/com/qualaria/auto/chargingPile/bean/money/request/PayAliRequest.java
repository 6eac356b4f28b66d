/*
 * Holds the fields of a payment request for an order. The constructor fills four of them and
 * leaves payAccountType and payPwd null until a caller assigns them directly.
 */
package com.qualaria.auto.chargingPile.bean.money.request;

public class PayAliRequest {
    public String orderId;
    public String payWay;
    public String payType;
    public String payAccountType;
    public String channel;
    public String payPwd;

    public PayAliRequest(String orderId, String payWay, String payType, String channel) {
        this.orderId = orderId;
        this.payWay = payWay;
        this.payType = payType;
        this.channel = channel;
    }
}
