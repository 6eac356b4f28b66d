package com.qualaria.auto.chargingPile.bean.charge;

/**
 * Named isSuccess while the sample key is success, so a name-based mapper leaves it false.
 */
public class CheckBalanceBean {
    /**
     * success : true
     * balance : 0
     * min : 0
     */

    public boolean isSuccess;
    public double balance;
    public double min;
}
