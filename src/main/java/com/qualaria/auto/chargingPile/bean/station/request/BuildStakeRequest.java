/*
 * Collects an application to build charging piles at a location: an address split into province,
 * city and area, coordinates, the requested count, a reason and the applicant's contact. There is
 * no constructor, so an instance starts with null strings and applyCount 0 and is filled through
 * the setters, which store values without checks.
 */
package com.qualaria.auto.chargingPile.bean.station.request;

public class BuildStakeRequest {

    /**
     * 省
     */
    private String province;

    /**
     * 市
     */
    private String city;

    /**
     * 区
     */
    private String area;

    /**
     * 充电站地址
     */
    private String stationAddr;

    /**
     * 经度
     */
    private String stationLng;

    /**
     * 纬度
     */
    private String stationLat;

    /**
     * 申请充电桩数量
     */
    private int applyCount;

    /**
     * 申请原因
     */
    private String applyReason;

    /**
     * 姓名
     */
    private String applyName;

    /**
     * 电话
     */
    private String telephone;

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setStationAddr(String stationAddr) {
        this.stationAddr = stationAddr;
    }

    /**
     * Longitude is stored as text exactly as given; no parsing or range check is done here, so its
     * format is whatever the caller supplies, and the same holds for latitude below.
     */
    public void setStationLng(String stationLng) {
        this.stationLng = stationLng;
    }

    public void setStationLat(String stationLat) {
        this.stationLat = stationLat;
    }

    /**
     * Accepts any int, including zero or a negative number; nothing here limits the requested
     * count.
     */
    public void setApplyCount(int applyCount) {
        this.applyCount = applyCount;
    }

    public void setApplyReason(String applyReason) {
        this.applyReason = applyReason;
    }

    public void setApplyName(String applyName) {
        this.applyName = applyName;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    /**
     * Getters return the stored values as they are, null for any string field whose setter was
     * never called.
     */
    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public String getStationAddr() {
        return stationAddr;
    }

    public String getStationLng() {
        return stationLng;
    }

    public String getStationLat() {
        return stationLat;
    }

    public int getApplyCount() {
        return applyCount;
    }

    public String getApplyReason() {
        return applyReason;
    }

    public String getApplyName() {
        return applyName;
    }

    public String getTelephone() {
        return telephone;
    }
}
