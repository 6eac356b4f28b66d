/*
 * One labelled row for a payment display: a name and value pair with an isYellow highlight flag.
 */
package com.qualaria.auto.chargingPile.bean.charge;

public class ChargePayBean {
    public String name;
    public String value;
    public boolean isYellow;

    @Override
    public String toString() {
        return "ChargePayBean{" +
                "name='" + name + '\'' +
                ", value='" + value + '\'' +
                ", isYellow=" + isYellow +
                '}';
    }

    /**
     * The two-argument form leaves isYellow at its default, false.
     */
    public ChargePayBean(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public ChargePayBean(String name, String value, boolean isYellow) {
        this.name = name;
        this.value = value;
        this.isYellow = isYellow;
    }
}
