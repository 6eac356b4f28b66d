/*
 * Holds the label and drawable resource id for one share target in the share dialog grid.
 */
package com.qualaria.auto.chargingPile.module.account.share;

public class ShareBean {
    public String name;
    public int resId;

    public ShareBean(String name, int resId) {
        this.name = name;
        this.resId = resId;
    }

}
