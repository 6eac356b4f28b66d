package com.qualaria.auto.chargingPile.bean.charge;

import java.io.Serializable;

/**
 * Serializable order row used in lists and details; the numeric fields are primitives, so keys
 * arriving null read as 0.
 */
public class ChargeOrderBean implements Serializable {

    /**
     * "data": [
     * {
     * "id": null,
     * "userId": null,
     * "orderId": null,
     * "orderStatus": null,
     * "chargingType": null,
     * "chargingValue": null,
     * "currentValue": null,
     * "pileType": null,
     * "provinceId": null,
     * "cityId": null,
     * "areaId": null,
     * "chargingStationId": null,
     * "chargingStationName": null,
     * "chargingPileId": null,
     * "chargingPileNo": null,
     * "chargingId": null,
     * "chargingNo": null,
     * "cardId": null,
     * "cardNo": null,
     * "chargingCarId": null,
     * "chargingScanType": null,
     * "reserveTime": null,
     * "reserveEndTime": null,
     * "chargingStopType": null,
     * "chargingStartTime": "string",
     * "chargingEndTime": "string",
     * "chargingTime": 0,
     * "chargingPower": 0,
     * "chargingStartPower": 0,
     * "chargingEndPower": 0,
     * "parkAmt": 0,
     * "chargingAmt": 0,
     * "serviceAmt": 0,
     * "totalAmt": 0,
     * "remark": null,
     * "status": null,
     * "createtime": null,
     * "updatetime": null
     * }
     */

    public long id;
    public long orderId;
    public int orderStatus;
    public int chargingType;
    public int chargingRemind;//充电结束提醒类型 1 充满 2 充足
    public double chargingValue;

    public String chargingStationName;//充电站名称
    public String stationImage;//充电站图片

    public String chargingPileNo;
    public String chargingNo;
    public String chargingStartTime;
    public String chargingEndTime;
    public double chargingTime;
    public double chargingPower;
    public double parkAmt;//停车费
    public double chargingAmt;//充电费用
    public double serviceAmt;//服务费
    public double totalAmt;//实际支付金额

    /**
     * Together these four ids name the discount used, and read 0 when absent.
     */
    public long couponId;//优惠券ID
    public long discountId;//折扣ID
    public long activityId;//活动优惠ID
    public long couponUserId;//优惠券用户ID
    /**
     * Actual amount received, kept apart from totalAmt.
     */
    public double realAmt;//实收金额

    public long chargingStationId;
    public long chargingPileId;
    public long chargingId;


    public ChargeOrderBean() {
    }

    /**
     * Takes chargingTime as a long and widens it into the double field, so callers can only pass
     * whole units. It leaves chargingValue, chargingRemind and the coupon, discount and activity
     * ids at 0.
     */
    public ChargeOrderBean(long id, long orderId, int orderStatus, int chargingType, String chargingStationName, String stationImage, String chargingPileNo, String chargingNo, String chargingStartTime, String chargingEndTime, long chargingTime, double chargingPower, double parkAmt, double chargingAmt, double serviceAmt, double totalAmt, long chargingStationId, long chargingPileId, long chargingId, double realAmt) {
        this.id = id;
        this.orderId = orderId;
        this.orderStatus = orderStatus;
        this.chargingType = chargingType;
        this.chargingStationName = chargingStationName;
        this.stationImage = stationImage;
        this.chargingPileNo = chargingPileNo;
        this.chargingNo = chargingNo;
        this.chargingStartTime = chargingStartTime;
        this.chargingEndTime = chargingEndTime;
        this.chargingTime = chargingTime;
        this.chargingPower = chargingPower;
        this.parkAmt = parkAmt;
        this.chargingAmt = chargingAmt;
        this.serviceAmt = serviceAmt;
        this.totalAmt = totalAmt;
        this.chargingStationId = chargingStationId;
        this.chargingPileId = chargingPileId;
        this.chargingId = chargingId;
        this.realAmt = realAmt;
    }

    @Override
    public String toString() {
        // The output leaves out chargingValue, chargingRemind, the coupon, discount and activity
        // ids, and realAmt.
        return "ChargeOrderBean{" +
                "id=" + id +
                ", orderId=" + orderId +
                ", orderStatus=" + orderStatus +
                ", chargingType=" + chargingType +
                ", chargingStationName='" + chargingStationName + '\'' +
                ", stationImage='" + stationImage + '\'' +
                ", chargingPileNo='" + chargingPileNo + '\'' +
                ", chargingNo='" + chargingNo + '\'' +
                ", chargingStartTime='" + chargingStartTime + '\'' +
                ", chargingEndTime='" + chargingEndTime + '\'' +
                ", chargingTime=" + chargingTime +
                ", chargingPower=" + chargingPower +
                ", parkAmt=" + parkAmt +
                ", chargingAmt=" + chargingAmt +
                ", serviceAmt=" + serviceAmt +
                ", totalAmt=" + totalAmt +
                ", chargingStationId=" + chargingStationId +
                ", chargingPileId=" + chargingPileId +
                ", chargingId=" + chargingId +
                '}';
    }
}
