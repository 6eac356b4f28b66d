package com.qualaria.auto.chargingPile.bean.city;

/**
 * A city row of the city picker; pinyin gives the letter group.
 */
public class CityMutiBean {
    private String name;
    /**
     * The letter group comes from pinyin, not from name, so the two must describe the same city.
     */
    private String pinyin;
    private String areaId;

    public CityMutiBean(String name, String pinyin, String areaId) {
        this.name = name;
        this.pinyin = pinyin;
        this.areaId = areaId;
    }

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getAreaId() {
        return areaId;
    }
}
