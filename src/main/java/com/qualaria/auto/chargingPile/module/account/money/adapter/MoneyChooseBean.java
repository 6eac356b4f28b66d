/*
 * Pairs a chosen amount with its display text; the int is widened to double and the string is kept
 * as given.
 */
package com.qualaria.auto.chargingPile.module.account.money.adapter;

public class MoneyChooseBean {
    private double money;
    private String moneyString;

    public MoneyChooseBean(int i, String money10) {
        money = i;
        moneyString = money10;
    }

    public double getMoney() {
        return money;
    }

    public String getMoneyString() {
        return moneyString;
    }
}
