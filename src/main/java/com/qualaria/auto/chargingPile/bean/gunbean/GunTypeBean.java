/*
 * Holds one charging connector's record: station, pile and connector identifiers, location and
 * state fields, rates and a selection flag. A seven-argument constructor fills the values the
 * caller already has, and toString prints every field. Many fields are typed Object, so what they
 * hold depends on whoever fills them, and toString relies on each value's own toString.
 */
package com.qualaria.auto.chargingPile.bean.gunbean;

import java.io.Serializable;

public class GunTypeBean implements Serializable {

    public int id;
    public long chargingStationId;
    public long chargingPileId;
    /**
     * Object-typed fields like these stay null unless assigned after construction, since the
     * constructor never sets them.
     */
    public Object provinceId;
    public Object cityId;
    public Object areaId;
    public Object chargingName;
    public String chargingStationName;
    /**
     * @deprecated 弃用
     */
    @Deprecated
    public String stationName;
    public String chargingNo;
    public String pileNo;
    public Object onlineState;
    /**
     * This is a boxed Integer, so it can hold null, but the constructor always stores a value in
     * it.
     */
    public Integer workState;
    public Object connectorState;
    public String parkNo;
    public Object parkState;
    public Object lockState;
    public Object chargingLine;
    public Object userId;
    public Object orderId;
    public Object status;
    public Object createtime;
    public Object updatetime;
    public Object createBy;
    public Object updateBy;
    public String stationLng;
    public String stationLat;
    public String stationAddr;
    /**
     * This selection flag is set first by the constructor and can be changed freely afterwards.
     */
    public boolean isChecked;
    /**
     * These rates are primitive doubles and read 0.0 until assigned, because no constructor
     * argument covers them.
     */
    public double peakTimeRate;
    public double parkRate;
    public int pileCurrentType;
    public long chargingId;

    /**
     * chargingId arrives as an int and is widened into the long field, so only values within int
     * range get there this way. workState is autoboxed into its Integer field. Every field not
     * named here keeps its default.
     */
    public GunTypeBean(int workState, int id, int chargingId, long chargingPileId, String chargingNo, String pileNo, boolean isChecked) {
        this.workState = workState;
        this.id = id;
        this.chargingId = chargingId;
        this.chargingPileId = chargingPileId;
        this.chargingNo = chargingNo;
        this.pileNo = pileNo;
        this.isChecked = isChecked;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and the rest are printed bare. A null String
        // therefore shows as 'null' in quotes, while a null Object shows as null without them.
        return "GunTypeBean{" +
                "id=" + id +
                ", chargingStationId=" + chargingStationId +
                ", chargingPileId=" + chargingPileId +
                ", provinceId=" + provinceId +
                ", cityId=" + cityId +
                ", areaId=" + areaId +
                ", chargingName=" + chargingName +
                ", chargingStationName='" + chargingStationName + '\'' +
                ", stationName='" + stationName + '\'' +
                ", chargingNo='" + chargingNo + '\'' +
                ", pileNo='" + pileNo + '\'' +
                ", onlineState=" + onlineState +
                ", workState=" + workState +
                ", connectorState=" + connectorState +
                ", parkNo='" + parkNo + '\'' +
                ", parkState=" + parkState +
                ", lockState=" + lockState +
                ", chargingLine=" + chargingLine +
                ", userId=" + userId +
                ", orderId=" + orderId +
                ", status=" + status +
                ", createtime=" + createtime +
                ", updatetime=" + updatetime +
                ", createBy=" + createBy +
                ", updateBy=" + updateBy +
                ", stationLng='" + stationLng + '\'' +
                ", stationLat='" + stationLat + '\'' +
                ", stationAddr='" + stationAddr + '\'' +
                ", isChecked=" + isChecked +
                ", peakTimeRate=" + peakTimeRate +
                ", parkRate=" + parkRate +
                ", pileCurrentType=" + pileCurrentType +
                ", chargingId=" + chargingId +
                '}';
    }
}
