/*
 * Wraps one order_info String, read and written through getOrderInfo and setOrderInfo even though
 * the field name differs.
 */
package com.qualaria.auto.chargingPile.bean.money;

//支付宝返回bean
public class ZFBdepositBean {
    private String order_info;

    public String getOrderInfo() {
        return order_info;
    }

    public void setOrderInfo(String order_info) {
        this.order_info = order_info;
    }
}
