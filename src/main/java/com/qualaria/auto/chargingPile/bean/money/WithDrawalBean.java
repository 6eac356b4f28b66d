package com.qualaria.auto.chargingPile.bean.money;

/**
 * A withdrawal account bound to the user; bindType 2 is WeChat, 3 is Alipay.
 */
public class WithDrawalBean {
    /**
     * This is the id a WithdrawalRequest sends as bindId.
     */
    private long id;
    private int bindType;
    private String bindAccountName;
    private boolean defaultFlag;

    public long getId() {
        return id;
    }

    public int getBindType() {
        return bindType;
    }

    public String getBindAccountName() {
        return bindAccountName;
    }

    public boolean isDefaultFlag() {
        return defaultFlag;
    }
}
