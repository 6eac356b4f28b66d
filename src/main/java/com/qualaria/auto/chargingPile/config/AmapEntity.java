package com.qualaria.auto.chargingPile.config;

/**
 * The last located city and position, stored by AmapConfig as JSON; the coordinates stay null
 * until the first fix.
 */
public class AmapEntity {
    /**
     * 定位城市名（去掉"市"）
     */
    public String city;
    public String cityCode;
    public String adCode;
    /**
     * Boxed: check for null before unboxing, since 0.0 would be a real coordinate.
     */
    public Double latitude;
    public Double longitude;

    @Override
    public String toString() {
        return "AmapEntity{" +
                "city='" + city + '\'' +
                ", cityCode='" + cityCode + '\'' +
                ", adCode='" + adCode + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                '}';
    }
}
