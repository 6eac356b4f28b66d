/*
 * Carries the station, pile and appointment identifiers of the station the user picked on the map,
 * plus temporary ids and flags for the current action. Plain accessors store and return the
 * values. A few derived checks compare the picked station id with the appointment id to tell
 * whether the user is looking at the station they booked. Ids use 0 to mean "none".
 */
package com.qualaria.auto.chargingPile.module.home.view.cluster.official;

public class StionBean {

    /**
     * 搜索后 精确到桩编号
     */
    private boolean isSearch;
    /**
     * Set by callers and returned as is; clearTempData does not reset it.
     */
    private int position = 0;   //点击的位置
    /**
     * The two *Temp ids and isCancelAppoint are the state that clearTempData resets together.
     */
    private long chargingIdTemp = 0;
    private long chargeStationIdTemp = 0;
    private String chargingNo;
    private String pileNo;


    private long chargingPileId  = 0;
    private long chargingStationId = 0;// 当前充电桩的Id
    private long chargingId = 0;
    /**
     * 0 means there is no appointment; getIsNotSame and getChargingAndAppointSame rely on this.
     */
    private long appointStationId = 0;// 预约 Id

    private int chargingType;
    private String chargingValue;
    private boolean isCancelAppoint;
    // 服务器已经 预约的
    public boolean isAppointIngServer;

    /***
     判断有无搜索条件
     */
    public boolean isSearch() {
        return isSearch;
    }

    public void setSearch(boolean search) {
        isSearch = search;
    }

    /***
     是否预约中
     */
    public boolean isAppointIngServer() {
        return isAppointIngServer;
    }

    public void setAppointIngServer(boolean appointIngServer) {
        isAppointIngServer = appointIngServer;
    }

    @Override
    public String toString() {
        return "StionBean{" +
                "isSearch=" + isSearch +
                ", position=" + position +
                ", chargingIdTemp=" + chargingIdTemp +
                ", chargeStationIdTemp=" + chargeStationIdTemp +
                ", chargingNo='" + chargingNo + '\'' +
                ", pileNo='" + pileNo + '\'' +
                ", chargingPileId=" + chargingPileId +
                ", chargingStationId=" + chargingStationId +
                ", chargingId=" + chargingId +
                ", appointStationId=" + appointStationId +
                ", chargingType=" + chargingType +
                ", chargingValue='" + chargingValue + '\'' +
                ", isCancelAppoint=" + isCancelAppoint +
                '}';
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

    public long getAppointStationId() {
        return appointStationId;
    }

    public void setAppointStationId(long appointStationId) {
        this.appointStationId = appointStationId;
    }

    public int getChargingType() {
        // Returns the stored value plus one, so a stored 0 reads back as 1. setChargingType stores
        // the raw value, so set and get do not round-trip.
        return chargingType + 1;
    }

    public void setChargingType(int chargingType) {
        this.chargingType = chargingType;
    }

    public String getChargingValue() {
        return chargingValue;
    }

    public void setChargingValue(String chargingValue) {
        this.chargingValue = chargingValue;
    }

    public boolean isCancelAppoint() {
        return isCancelAppoint;
    }

    public void setCancelAppoint(boolean cancelAppoint) {
        isCancelAppoint = cancelAppoint;
    }

    public long getChargingIdTemp() {
        return chargingIdTemp;
    }

    public void setChargingIdTemp(long chargingIdTemp) {
        this.chargingIdTemp = chargingIdTemp;
    }

    public long getChargeStationIdTemp() {
        return chargeStationIdTemp;
    }

    public void setChargeStationIdTemp(long chargeStationIdTemp) {
        this.chargeStationIdTemp = chargeStationIdTemp;
    }

    public long getChargingPileId() {
        return chargingPileId;
    }

    public void setChargingPileId(long chargingPileId) {
        this.chargingPileId = chargingPileId;
    }

    public long getChargingStationId() {
        return chargingStationId;
    }

    public void setChargingStationId(long chargingStationId) {
        this.chargingStationId = chargingStationId;
    }

    public long getChargingId() {
        return chargingId;
    }

    public void setChargingId(long chargingId) {
        this.chargingId = chargingId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Resets only the temporary ids and the cancel flag. Position, search state and the real ids
     * are kept.
     */
    public void clearTempData() {
        setChargeStationIdTemp(0);
        setChargingIdTemp(0);
        setCancelAppoint(false);
    }


    /**
     * 没有预约
     */
    public boolean getIsNotSame() {
        // True when no station is picked (id 0), or when an appointment exists for another
        // station. For example, appoint 5 and picked 7 gives true, appoint 0 and picked 7 gives
        // false, and picked 0 gives true whatever the appointment.
        return (getAppointStationId() != getChargingStationId() && getAppointStationId() != 0) || (getChargingStationId() == 0);
    }

    public boolean getChargingAndAppointSame() {
        // True only when both ids are equal and non-zero. For example, 5 and 5 gives true, while 0
        // and 0 gives false, so two missing ids never count as a match.
        return getAppointStationId() == getChargingStationId() && getAppointStationId() != 0 && getChargingStationId() != 0;
    }

    /**
     * Needs both the id match from getChargingAndAppointSame and a true isWindowInfoShow. For
     * example, matching ids with a hidden window give false.
     */
    public boolean isAppoint(boolean isWindowInfoShow) {
        boolean isAppoint = getChargingAndAppointSame();
        System.out.println("doCancelAppointAction    isAppoint" + "  isAppoint=" + isAppoint);

        if (!isAppoint) {
            return false;
        } else {
            boolean result = true;
            // 判断是原生的窗口是否 显示 预约 icon
            result = isWindowInfoShow;
            System.out.println("doCancelAppointAction    isAppoint" + "  result=" + "isWindowInfoShow=" + result);
            return result;
        }
    }


    /**
     * The result always equals getIsNotSame().
     */
    public boolean isNotAppoint(boolean isBlue) {
        boolean isNotSame = getIsNotSame();
        System.out.println("doCancelAppointAction    isNotAppoint" + "=" + getIsNotSame());
        if (!isNotSame) {
            return false;
        } else {
            if (isNotSame) {
                return isNotSame;
            } else {
                return isBlue;
            }
        }
    }
}
