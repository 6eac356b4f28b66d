/*
 * Serializable value object for a city: display name, pinyin, area id and a flag marking a
 * location id, each with a getter and setter. equals and hashCode look only at name and pinyin, so
 * cities that differ only in areaId or isLocationId count as equal and share a hash bucket.
 */
package com.qualaria.auto.chargingPile.module.home;

import java.io.Serializable;

/**
 * 城市实体类
 */

public class City implements Serializable{
    /**
     * 城市名称
     * 城市拼音
     * 城市id
     * 是location的id
     */
    private String name;
    private String pinyin;
    private String areaId;
    private boolean isLocationId;//判断是不是location的id
    public City() {

    }

    /**
     * Leaves isLocationId at its default of false.
     */
    public City(String name, String pinyin, String areaId) {
        this.name = name;
        this.pinyin = pinyin;
        this.areaId = areaId;
    }

    public City(String name, String pinyin, String areaId, boolean isLocationId) {
        this.name = name;
        this.pinyin = pinyin;
        this.areaId = areaId;
        this.isLocationId = isLocationId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public boolean isLocationId() {
        return isLocationId;
    }

    public void setLocationId(boolean locationId) {
        isLocationId = locationId;
    }

    @Override
    public String toString() {
        return "City{" +
                "name='" + name + '\'' +
                ", pinyin='" + pinyin + '\'' +
                ", areaId='" + areaId + '\'' +
                ", isLocationId=" + isLocationId +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        City city = (City) o;

        // Null-safe: two null names match, but a null and a non-null name do not.
        if (name != null ? !name.equals(city.name) : city.name != null) {
            return false;
        }
        return pinyin != null ? pinyin.equals(city.pinyin) : city.pinyin == null;

    }

    @Override
    public int hashCode() {
        // Mirrors equals: the name hash times 31 plus the pinyin hash, with nulls counting as 0,
        // so a city with both fields null hashes to 0.
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (pinyin != null ? pinyin.hashCode() : 0);
        return result;
    }
}
