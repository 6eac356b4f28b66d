package com.qualaria.auto.chargingPile.bean.money;

/**
 * Request body for binding a withdrawal account; bindType 2 is WeChat, 3 is Alipay.
 */
public class BindAccountRequest {
    /**
     * Every field is sent as a string, so bindType is "2" or "3", not a number.
     */
    private String bindType;
    private String payType;
    private String orderChannel;

    public BindAccountRequest(String bindType, String payType, String orderChannel) {
        this.bindType = bindType;
        this.payType = payType;
        this.orderChannel = orderChannel;
    }
}
