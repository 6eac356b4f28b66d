/*
 * Describes one appointment at a charging station: the user, station, pile and gun it binds, its
 * time window and status, and a snapshot of DC and AC gun counts. Fields mirror the keys of the
 * sample record in the comment below. The last six fields go beyond that sample.
 */
package com.qualaria.auto.chargingPile.bean.charge;

import java.io.Serializable;

/**
 * Serializable with no serialVersionUID, so adding or removing a field changes the derived
 * version.
 */
public class AppoimentBean implements Serializable{
    /**
     * id : 1
     * userId : 1
     * appointmentStatus : 1
     * chargingStationId : 1
     * chargingStationName : 测试充电站1
     * chargingPileId : 1
     * chargingPileNo : 001
     *
     * chargingId : 1
     * chargingNo : zxcv-123-zxz
     * startTime : 2017-09-03 14:13:32
     * endTime : 2017-09-03 14:13:32
     * remark : 注释内容
     * status : 0
     * parkNo : A02
     * createtime : 2017-09-03 14:13:32
     * updatetime : 2017-09-03 14:13:32
     */

    public int id;
    public int userId;
    public int appointmentStatus;
    /**
     * Station, pile and charging ids are long while id and userId are int, so values above
     * 2147483647 fit only in the long fields.
     */
    public long chargingStationId;
    public String chargingStationName;
    public long chargingPileId;
    public String chargingPileNo;

    public long chargingId;
    public String chargingNo;
    /**
     * Times are kept as text in the yyyy-MM-dd HH:mm:ss form of the sample, so comparing or
     * measuring them needs parsing first.
     */
    public String startTime;
    public String endTime;
    public String remark;
    public int status;
    public String parkNo;
    public String createtime;
    public String updatetime;
    public String nowDate;
    public int chargingType;
    /**
     * The DC and AC counts are ints that default to 0, so a count that was never set can't be told
     * apart from a real zero.
     */
    public int dcChargingCnt;
    public int acChargingCnt;
    public int freeDcChargingCnt;
    public int freeAcChargingCnt;

    @Override
    public String toString() {
        return "AppoimentBean{" +
                "id=" + id +
                ", userId=" + userId +
                ", appointmentStatus=" + appointmentStatus +
                ", chargingStationId=" + chargingStationId +
                ", chargingStationName='" + chargingStationName + '\'' +
                ", chargingPileId=" + chargingPileId +
                ", chargingPileNo='" + chargingPileNo + '\'' +
                ", chargingId=" + chargingId +
                ", chargingNo='" + chargingNo + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", remark='" + remark + '\'' +
                ", status=" + status +
                ", parkNo='" + parkNo + '\'' +
                ", createtime='" + createtime + '\'' +
                ", updatetime='" + updatetime + '\'' +
                ", nowDate='" + nowDate + '\'' +
                ", chargingType=" + chargingType +
                ", dcChargingCnt=" + dcChargingCnt +
                ", acChargingCnt=" + acChargingCnt +
                ", freeDcChargingCnt=" + freeDcChargingCnt +
                ", freeAcChargingCnt=" + freeAcChargingCnt +
                '}';
    }
}
