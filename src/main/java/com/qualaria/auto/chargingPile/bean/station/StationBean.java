/*
 * Describes one charging station for a listing: location names, address, string coordinates, AC
 * and DC connector counts and a score, plus a distance string declared after toString. It is
 * Serializable, so a whole instance can go through Java serialization, and StationDetialBean pages
 * hold lists of it.
 */
package com.qualaria.auto.chargingPile.bean.station;

import java.io.Serializable;

public class StationBean implements Serializable {

    public long id;
    public Object managerList;
    public String province;
    public String city;
    public String area;
    public String stationName;
    public String stationAddr;
    /**
     * Coordinates are strings here, unlike the Object-typed ones in StationDataBean, so they need
     * parsing before any calculation.
     */
    public String stationLng;
    public String stationLat;
    public Object operateState;
    public Object realCnt;
    public Object dcPileCnt;
    public Object acPileCnt;
    /**
     * areaname, like managerList, operateState and the pile counts, is typed Object and holds
     * whatever was assigned, so readers must check its type before casting.
     */
    public Object areaname;
    public int dcChargingCnt;
    public int acChargingCnt;
    public int freeDcChargingCnt;
    public int freeAcChargingCnt;
    public double score;

    @Override
    public String toString() {
        return "StionBean{" +
               "id=" + id +
               ", managerList='" + managerList + '\'' +
               ", province=" + province +
               ", city='" + city + '\'' +
               ", area='" + area + '\'' +
               ", stationName='" + stationName + '\'' +
               ", stationAddr='" + stationAddr + '\'' +
               ", stationLng='" + stationLng + '\'' +
               ", stationLat='" + stationLat + '\'' +
               ", operateState=" + operateState +
               ", realCnt=" + realCnt +
               ", dcPileCnt=" + dcPileCnt +
               ", acPileCnt=" + acPileCnt +
               ", areaname='" + areaname + '\'' +
               ", dcChargingCnt=" + dcChargingCnt +
               ", acChargingCnt=" + acChargingCnt +
               ", freeDcChargingCnt=" + freeDcChargingCnt +
               ", freeAcChargingCnt=" + freeAcChargingCnt +
               ", score=" + score +
               '}';
    }

    public String distance;
}
