/*
 * Event carrying the city name from a location lookup to whoever subscribes.
 */
package com.qualaria.auto.chargingPile.event;

public class GetCityEvent {
    /**
     * 将获取的定位数据发送到MainActivity
     */

    public String city;


    public GetCityEvent(String city) {
        this.city = city;

    }

    @Override
    public String toString() {
        return "GetCityEvent{" +
                "city='" + city + '\'' +
                '}';
    }
}
