package com.qualaria.auto.chargingPile.bean.user;

/**
 * One wallet transaction: amount is signed (income positive), tradeMode is the pay channel code.
 */
public class TradeBean {
    private long id;
    private int tradeType;
    private int tradeMode;
    /**
     * Signed: a payment of 12.5 is stored as -12.5, and income is positive.
     */
    private double tradeAmt;
    private String tradeDesc;
    private String tradeTime;

    public long getId() {
        return id;
    }

    public int getTradeType() {
        return tradeType;
    }

    public int getTradeMode() {
        return tradeMode;
    }

    public double getTradeAmt() {
        return tradeAmt;
    }

    public String getTradeDesc() {
        return tradeDesc;
    }

    public String getTradeTime() {
        return tradeTime;
    }
}
