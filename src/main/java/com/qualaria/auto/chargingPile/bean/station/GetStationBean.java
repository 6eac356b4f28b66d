/*
 * Describes a station in detail: location, names, connector counts, rates and score, plus lists of
 * its comments and connectors. Fields are public, and the two list getters return those same
 * fields.
 */
package com.qualaria.auto.chargingPile.bean.station;

import java.util.List;

public class GetStationBean {

    public long id;
    public String provinceId;
    public String cityId;
    public String areaId;
    public String stationName;
    public String stationNo;
    public String stationAddr;
    public String stationImage;
    public String stationLng;
    public String stationLat;
    public String realCnt;
    /**
     * dcPileCnt is an int while acPileCnt is a String, so the two pile counts have to be read
     * differently.
     */
    public int dcPileCnt;
    public String acPileCnt;
    public String operateState;
    public String chargingStations;
    public String tariffRates;
    public int dcChargingCnt;
    public int acChargingCnt;
    public int freeDcChargingCnt;
    public int freeAcChargingCnt;
    /**
     * score is a double here, while GetChargingBean keeps score as an int.
     */
    public double score;
    public double peakTimeRate;
    public List<CommentBean> chargingComments;
    /**
     * Refers to the top-level ChargingDatasBean of this package, not the nested class inside
     * GetChargingBean.
     */
    public List<ChargingDatasBean> chargingDatas;

    @Override
    public String toString() {
        return "GetStationBean{" +
                "id=" + id +
                ", provinceId=" + provinceId +
                ", cityId=" + cityId +
                ", areaId=" + areaId +
                ", stationName='" + stationName + '\'' +
                ", stationNo=" + stationNo +
                ", stationAddr='" + stationAddr + '\'' +
                ", stationImage=" + stationImage +
                ", stationLng=" + stationLng +
                ", stationLat=" + stationLat +
                ", realCnt=" + realCnt +
                ", dcPileCnt=" + dcPileCnt +
                ", acPileCnt=" + acPileCnt +
                ", operateState=" + operateState +
                ", chargingStations=" + chargingStations +
                ", tariffRates=" + tariffRates +
                ", dcChargingCnt=" + dcChargingCnt +
                ", acChargingCnt=" + acChargingCnt +
                ", freeDcChargingCnt=" + freeDcChargingCnt +
                ", freeAcChargingCnt=" + freeAcChargingCnt +
                ", score=" + score +
                ", peakTimeRate=" + peakTimeRate +
                ", chargingComments=" + chargingComments +
                ", chargingDatas=" + chargingDatas +
                '}';
    }

    /**
     * Returns the field itself, not a copy, so changes made to the list show up in this bean. It
     * returns null if the field was never set.
     */
    public List<ChargingDatasBean> getChargingDatas() {
        return chargingDatas;
    }

    public List<CommentBean> getChargingComments() {
        return chargingComments;
    }
}
