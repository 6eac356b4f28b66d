/*
 * Holds one favourite-station record for a user through plain private fields with setters and
 * getters. The ids are int and read as 0 until they are set. The string fields read as null until
 * set, and their getters return them unchanged without any default. Timestamps are kept as raw
 * strings and are not parsed here.
 */
package com.qualaria.auto.chargingPile.bean.collect;

public class CollectionBean {
    private int userId;
    private int chargingStationId;
    private String chargingStationName;
    private String stationAddr;
    /**
     * The status is a String, so comparisons must use the text values "0" and "1", not the ints.
     */
    private String status;//收藏 0 取消状态 1
    /**
     * Both timestamps are stored exactly as received; no format is checked or enforced.
     */
    private String createtime;
    private String updatetime;


    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setChargingStationId(int chargingStationId) {
        this.chargingStationId = chargingStationId;
    }

    public void setChargingStationName(String chargingStationName) {
        this.chargingStationName = chargingStationName;
    }

    public void setStationAddr(String stationAddr) {
        this.stationAddr = stationAddr;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public int getUserId() {
        return userId;
    }

    public int getChargingStationId() {
        return chargingStationId;
    }

    public String getChargingStationName() {
        return chargingStationName;
    }

    public String getStationAddr() {
        return stationAddr;
    }

    public String getStatus() {
        return status;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getUpdatetime() {
        return updatetime;
    }
}
