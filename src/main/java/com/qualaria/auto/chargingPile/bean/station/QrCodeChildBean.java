/*
 * Describes one charging connector with its pile numbers, work state, ids and peak-time rate, and
 * toString prints it field by field. It is marked @Deprecated, so the compiler warns wherever it
 * is used.
 */
package com.qualaria.auto.chargingPile.bean.station;

/**
 * 客户经理扫码的枪头
 */
@Deprecated
public class QrCodeChildBean {

    public int id;
    public String chargingNo;
    public String pileNo;
    public int pileCurrentType;
    public String parkNo;
    /**
     * workState and chargingId are boxed Integers and may be null, so unboxing either one into an
     * int throws NullPointerException.
     */
    public Integer workState;
    public Object chargingStationId;
    public int chargingPileId;
    public Integer chargingId;
    public Object chargingStationName;
    public double peakTimeRate;
    public Object parkRate;

    @Override
    public String toString() {
        return "QrCodeChildBean{" +
               "id=" + id +
               ", chargingNo='" + chargingNo + '\'' +
               ", pileNo='" + pileNo + '\'' +
               ", pileCurrentType=" + pileCurrentType +
               ", parkNo='" + parkNo + '\'' +
               ", workState=" + workState +
               ", chargingStationId=" + chargingStationId +
               ", chargingPileId=" + chargingPileId +
               ", chargingId=" + chargingId +
               ", chargingStationName=" + chargingStationName +
               ", peakTimeRate=" + peakTimeRate +
               ", parkRate=" + parkRate +
               '}';
    }
}
