/*
 * Builds a top-up request through setters only, with no getters and an empty default constructor;
 * every value is a String, the amount included, so callers format numbers before setting them.
 */
package com.qualaria.auto.chargingPile.bean.money;

/**
 * Request body for a wallet top-up order; payWay 2 is WeChat, 3 is Alipay.
 */
public class DepositRequest {
    /**
     * Any field whose setter is never called stays null.
     */
    private String userId;
    private String rechargeType;
    private String rechargeAmt;
    private String rechargeMode;
    private String payWay;
    private String payType;
    private String orderChannel;
    private String spbillCreateIp;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRechargeType(String rechargeType) {
        this.rechargeType = rechargeType;
    }

    public void setRechargeAmt(String rechargeAmt) {
        this.rechargeAmt = rechargeAmt;
    }

    public void setRechargeMode(String rechargeMode) {
        this.rechargeMode = rechargeMode;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setOrderChannel(String orderChannel) {
        this.orderChannel = orderChannel;
    }

    public void setSpbillCreateIp(String spbillCreateIp) {
        this.spbillCreateIp = spbillCreateIp;
    }
}
