/*
 * Holds a balance as a double, a coupon count and a read flag behind plain getters and setters.
 * With no constructor, these start at 0.0, 0 and false.
 */
package com.qualaria.auto.chargingPile.bean.money;

public class BalanceBean {
    private boolean readFlag;
    private int userCoupons;
    private double balance;

    public boolean isReadFlag() {
        return readFlag;
    }

    public void setReadFlag(boolean readFlag) {
        this.readFlag = readFlag;
    }

    public int getUserCoupons() {
        return userCoupons;
    }

    public void setUserCoupons(int userCoupons) {
        this.userCoupons = userCoupons;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }
}
