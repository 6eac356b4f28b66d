/*
 * Holds one payment option row: res, a display name, an amount kept as a String, and flags for
 * showing that amount and for selection.
 */
package com.qualaria.auto.chargingPile.bean.gunbean;

public class PayMethodBean {
    public int res;
    public String payMethodName;
    public String payMoney;
    public boolean isShowPayMoney;
    public boolean isChecked;

    public PayMethodBean(int res, String payMethodName, String payMoney, boolean isShowPayMoney, boolean isChecked) {
        this.res = res;
        this.payMethodName = payMethodName;
        this.payMoney = payMoney;
        this.isShowPayMoney = isShowPayMoney;
        this.isChecked = isChecked;
    }
}
