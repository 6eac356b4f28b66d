/*
 * Describes a charging station through private fields with getters and setters: location ids,
 * names, connector counts, score, peak-time rate and a list of its connectors. Many fields are
 * typed Object and hold whatever was assigned, so callers cast them or check their type. The
 * connector list uses the nested ChargingDatasBean declared inside this class, which shadows the
 * top-level class of the same name in this package.
 */
package com.qualaria.auto.chargingPile.bean.station;

import java.util.List;

public class GetChargingBean {

    private int id;
    /**
     * Object-typed ids and coordinates default to null. A reader must check the runtime type
     * before casting, as StationDataBean does for its coordinates.
     */
    private Object provinceId;
    private Object cityId;
    private Object areaId;
    private String stationName;
    private Object stationNo;
    private String stationAddr;
    private Object stationImage;
    private Object stationLng;
    private Object stationLat;
    private Object realCnt;
    private Object dcPileCnt;
    private Object acPileCnt;
    private Object operateState;
    private Object chargingStations;
    private Object tariffRates;
    /**
     * These counts are ints and default to 0, so an unset count cannot be told apart from a real
     * zero.
     */
    private int dcChargingCnt;
    private int acChargingCnt;
    private int freeDcChargingCnt;
    private int freeAcChargingCnt;
    /**
     * An int here, while GetStationBean and StationBean keep score as a double, so fractional
     * scores do not fit.
     */
    private int score;
    private double peakTimeRate;
    private Object chargingComments;
    /**
     * Because the nested ChargingDatasBean is in scope, this list holds
     * GetChargingBean.ChargingDatasBean and not the top-level class; the two types are not
     * interchangeable.
     */
    private List<ChargingDatasBean> chargingDatas;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Returns the stored Object as it was set, with no conversion. It is null until setProvinceId
     * is called.
     */
    public Object getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(Object provinceId) {
        this.provinceId = provinceId;
    }

    public Object getCityId() {
        return cityId;
    }

    public void setCityId(Object cityId) {
        this.cityId = cityId;
    }

    public Object getAreaId() {
        return areaId;
    }

    public void setAreaId(Object areaId) {
        this.areaId = areaId;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public Object getStationNo() {
        return stationNo;
    }

    public void setStationNo(Object stationNo) {
        this.stationNo = stationNo;
    }

    public String getStationAddr() {
        return stationAddr;
    }

    public void setStationAddr(String stationAddr) {
        this.stationAddr = stationAddr;
    }

    public Object getStationImage() {
        return stationImage;
    }

    public void setStationImage(Object stationImage) {
        this.stationImage = stationImage;
    }

    /**
     * Returns whatever object was set, so a caller that wants a number must test for Double or
     * String itself.
     */
    public Object getStationLng() {
        return stationLng;
    }

    public void setStationLng(Object stationLng) {
        this.stationLng = stationLng;
    }

    public Object getStationLat() {
        return stationLat;
    }

    public void setStationLat(Object stationLat) {
        this.stationLat = stationLat;
    }

    public Object getRealCnt() {
        return realCnt;
    }

    public void setRealCnt(Object realCnt) {
        this.realCnt = realCnt;
    }

    public Object getDcPileCnt() {
        return dcPileCnt;
    }

    public void setDcPileCnt(Object dcPileCnt) {
        this.dcPileCnt = dcPileCnt;
    }

    public Object getAcPileCnt() {
        return acPileCnt;
    }

    public void setAcPileCnt(Object acPileCnt) {
        this.acPileCnt = acPileCnt;
    }

    public Object getOperateState() {
        return operateState;
    }

    public void setOperateState(Object operateState) {
        this.operateState = operateState;
    }

    public Object getChargingStations() {
        return chargingStations;
    }

    public void setChargingStations(Object chargingStations) {
        this.chargingStations = chargingStations;
    }

    public Object getTariffRates() {
        return tariffRates;
    }

    public void setTariffRates(Object tariffRates) {
        this.tariffRates = tariffRates;
    }

    public int getDcChargingCnt() {
        return dcChargingCnt;
    }

    public void setDcChargingCnt(int dcChargingCnt) {
        this.dcChargingCnt = dcChargingCnt;
    }

    public int getAcChargingCnt() {
        return acChargingCnt;
    }

    public void setAcChargingCnt(int acChargingCnt) {
        this.acChargingCnt = acChargingCnt;
    }

    public int getFreeDcChargingCnt() {
        return freeDcChargingCnt;
    }

    public void setFreeDcChargingCnt(int freeDcChargingCnt) {
        this.freeDcChargingCnt = freeDcChargingCnt;
    }

    public int getFreeAcChargingCnt() {
        return freeAcChargingCnt;
    }

    public void setFreeAcChargingCnt(int freeAcChargingCnt) {
        this.freeAcChargingCnt = freeAcChargingCnt;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public double getPeakTimeRate() {
        return peakTimeRate;
    }

    public void setPeakTimeRate(double peakTimeRate) {
        this.peakTimeRate = peakTimeRate;
    }

    public Object getChargingComments() {
        return chargingComments;
    }

    public void setChargingComments(Object chargingComments) {
        this.chargingComments = chargingComments;
    }

    /**
     * Returns the stored list itself, so changes made through it are seen by this bean. It is null
     * until setChargingDatas is called.
     */
    public List<ChargingDatasBean> getChargingDatas() {
        return chargingDatas;
    }

    /**
     * Stores the given list reference without copying it, so later changes made by the caller show
     * up here.
     */
    public void setChargingDatas(List<ChargingDatasBean> chargingDatas) {
        this.chargingDatas = chargingDatas;
    }

    /**
     * Nested connector type with private fields and accessors. Unlike the top-level
     * ChargingDatasBean, its id and workState are ints, and its station, pile and charging ids and
     * its station name are Object-typed. It is not Serializable.
     */
    public static class ChargingDatasBean {

        private int id;
        private String chargingNo;
        private String pileNo;
        private int pileCurrentType;
        private String parkNo;
        /**
         * An int here, not a short as in the top-level bean, so any int value is accepted.
         */
        private int workState;
        /**
         * These four fields default to null and are stored as given, so callers cast them only
         * after checking the type.
         */
        private Object chargingStationId;
        private Object chargingPileId;
        private Object chargingId;
        private Object chargingStationName;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getChargingNo() {
            return chargingNo;
        }

        public void setChargingNo(String chargingNo) {
            this.chargingNo = chargingNo;
        }

        public String getPileNo() {
            return pileNo;
        }

        public void setPileNo(String pileNo) {
            this.pileNo = pileNo;
        }

        public int getPileCurrentType() {
            return pileCurrentType;
        }

        public void setPileCurrentType(int pileCurrentType) {
            this.pileCurrentType = pileCurrentType;
        }

        public String getParkNo() {
            return parkNo;
        }

        public void setParkNo(String parkNo) {
            this.parkNo = parkNo;
        }

        /**
         * Returns 0 when the field was never set, which cannot be told apart from a stored 0.
         */
        public int getWorkState() {
            return workState;
        }

        public void setWorkState(int workState) {
            this.workState = workState;
        }

        public Object getChargingStationId() {
            return chargingStationId;
        }

        public void setChargingStationId(Object chargingStationId) {
            this.chargingStationId = chargingStationId;
        }

        public Object getChargingPileId() {
            return chargingPileId;
        }

        public void setChargingPileId(Object chargingPileId) {
            this.chargingPileId = chargingPileId;
        }

        public Object getChargingId() {
            return chargingId;
        }

        public void setChargingId(Object chargingId) {
            this.chargingId = chargingId;
        }

        /**
         * Returns an Object, so display code must convert it; String.valueOf, for example, gives
         * "null" for an unset name.
         */
        public Object getChargingStationName() {
            return chargingStationName;
        }

        /**
         * Accepts any object; nothing ties the value to a String.
         */
        public void setChargingStationName(Object chargingStationName) {
            this.chargingStationName = chargingStationName;
        }
    }
}
