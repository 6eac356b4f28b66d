/*
 * Holds a place picked on the map: coordinates, title and text, province, city and district names,
 * street address, and optional house number, contact name, phone and area codes. The first eight
 * values are fixed by the constructor, while houseNumber, consignee, phone, district_code and
 * cityCode also have setters so a later form can complete them. Being Serializable, the whole
 * object can travel in an Intent extra.
 */
package com.qualaria.auto.chargingPile.bean.stake;

import java.io.Serializable;

/**
 * A place picked on the map for a new charging point, passed between screens as "data".
 */
public class PoiAddressBean implements Serializable {
    /**
     * Longitude comes before latitude both here and in the constructor; passing them swapped still
     * compiles and gives a wrong place.
     */
    private double longitude;
    private double latitude;
    private String title;
    private String text;
    private String province;
    private String city;
    private String district;
    private String detailAddress;
    private String houseNumber;
    private String consignee;
    private String phone;
    private String district_code;
    private String cityCode;

    /**
     * Thirteen positional arguments, eleven of them Strings in a row, so a misordered call still
     * compiles; check the order against the field list.
     */
    public PoiAddressBean(double longitude, double latitude, String title, String text, String province, String city,
                          String district, String detailAddress, String houseNumber, String consignee, String phone,
                          String district_code, String cityCode) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.title = title;
        this.text = text;
        this.province = province;
        this.city = city;
        this.district = district;
        this.detailAddress = detailAddress;
        this.houseNumber = houseNumber;
        this.consignee = consignee;
        this.phone = phone;
        this.district_code = district_code;
        this.cityCode = cityCode;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    /**
     * The setters below are the only way to change a value after construction; the fields above
     * them have getters only.
     */
    public void setHouseNumber(String houseNumber) {
        this.houseNumber = houseNumber;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDistrict_code() {
        return district_code;
    }

    public void setDistrict_code(String district_code) {
        this.district_code = district_code;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
