package com.qualaria.auto.chargingPile.bean.charge;

/**
 * One tariff band, for example "12:00" to "23:00" at a rate of 1.2; the times are "HH:mm" text.
 */
public class ChargeingRateBean {

    /**
     * id : 8
     * chargingStationId : 11
     * provinceId : null
     * cityId : null
     * areaId : null
     * timeType : 1
     * peakTimeStart : 12:00
     * peakTimeEnd : 23:00
     * peakTimeRate : 1.2
     * status : 0
     * createBy : 3
     * createtime : 1545993064000
     * updateBy : 3
     * updatetime : 2018-12-28
     */

    public int id;
    public int chargingStationId;
    public Object provinceId;
    public Object cityId;
    public Object areaId;
    public int timeType;
    public String peakTimeStart;
    public String peakTimeEnd;
    public double peakTimeRate;
    public int status;
    public Object createBy;
    public Object createtime;
    public Object updateBy;
    public Object updatetime;
}
