/*
 * Withdrawal request fixed in the constructor: the pay password as text, the bound account id and
 * the amount as a double, with getters only.
 */
package com.qualaria.auto.chargingPile.bean.money;

/**
 * 提现请求：支付密码、提现账户id、金额(元)
 */
public class WithdrawalRequest {
    private String payPwd;
    private long bindId;
    private double amount;

    public WithdrawalRequest(String payPwd, long bindId, double amount) {
        this.payPwd = payPwd;
        this.bindId = bindId;
        this.amount = amount;
    }

    public String getPayPwd() {
        return payPwd;
    }

    public long getBindId() {
        return bindId;
    }

    public double getAmount() {
        return amount;
    }
}
