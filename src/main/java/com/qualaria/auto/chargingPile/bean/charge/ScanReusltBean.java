/*
 * Holds a scan result: urlKey, an optional trueValue, and an index that neither constructor sets,
 * so it stays 0 until assigned.
 */
package com.qualaria.auto.chargingPile.bean.charge;

public class ScanReusltBean {
    public String urlKey;
    public String trueValue;
    public int index;

    /**
     * trueValue stays null with this constructor.
     */
    public ScanReusltBean(String urlKey) {
        this.urlKey = urlKey;
    }

    public ScanReusltBean(String urlKey, String trueValue) {
        this.urlKey = urlKey;
        this.trueValue = trueValue;
    }

    @Override
    public String toString() {
        return "ScanReusltBean{" +
                "index=" + index +
                ", urlKey='" + urlKey + '\'' +
                ", trueValue='" + trueValue + '\'' +
                '}';
    }
}
