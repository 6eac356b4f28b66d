/*
 * Carries a payPwd String and a long bindId. The constructor sets both, and the setters can change
 * either one afterwards.
 */
package com.qualaria.auto.chargingPile.bean.money;

public class UnbindAccountRequest {
    private String payPwd;
    private long bindId;

    public UnbindAccountRequest(String payPwd, long bindId) {
        this.payPwd = payPwd;
        this.bindId = bindId;
    }

    public String getPayPwd() {
        return payPwd;
    }

    public void setPayPwd(String payPwd) {
        this.payPwd = payPwd;
    }

    public long getBindId() {
        return bindId;
    }

    public void setBindId(long bindId) {
        this.bindId = bindId;
    }
}
