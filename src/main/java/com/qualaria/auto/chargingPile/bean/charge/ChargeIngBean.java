/*
 * Models one charging session record: ids linking user, order, station, pile and gun, the
 * requested amount, timing, energy readings, the fee breakdown and a state-of-charge reading. The
 * public fields follow the sample keys in the comment, plus pileCurrentType, chargingRemind,
 * overTime, gunTime and soc. getSoc is the only accessor and clamps soc to a percentage. toString
 * prints exactly the sample's fields.
 */
package com.qualaria.auto.chargingPile.bean.charge;

import java.io.Serializable;

public class ChargeIngBean implements Serializable {

    /**
     * id : 1
     * userId : 4
     * orderId : 4
     * orderStatus : 1  正在充电中
     * chargingType : 1
     * chargingValue : 10
     * currentValue :
     * pileType : 1
     * provinceId : 9
     * cityId : 81
     * areaId : 7426
     * chargingStationId : 1
     * chargingStationName : 测试充电站1
     * chargingPileId : 1
     * chargingPileNo : 001
     * chargingId : 1
     * chargingNo : zxcv-123-zxz
     * cardId : 1
     * cardNo : 100
     * chargingCarId :
     * chargingScanType :
     * reserveTime : 2018-12-24
     * reserveEndTime : 2018-12-24
     * chargingStopType :
     * chargingStartTime : 2018-12-24
     * chargingEndTime : 2018-12-24
     * chargingTime : 1.23
     * chargingPower : 1.23
     * chargingStartPower : 1.23
     * chargingEndPower : 1.23
     * parkAmt : 1.23
     * chargingAmt : 1.23
     * serviceAmt : 1.23
     * totalAmt : 1.23
     * remark : Remark数据
     * status : 0
     * createtime : 2018-12-28 14:20
     * updatetime : 2018-12-28 14:21
     */

    public int id;
    public int userId;

    public long orderId;
    public int orderStatus;
    public int chargingType;//1 直流  2 交流
    public double chargingValue;//申请充电度数

    /**
     * currentValue, chargingCarId, chargingScanType and chargingStopType are typed Object, so
     * whatever value arrives keeps its runtime type, and callers must check it before casting.
     */
    public Object currentValue;

    public int pileType;//电桩类型  1 快充  2 慢充

    public int provinceId;
    public int cityId;
    public int areaId;
    public long chargingStationId;
    public String chargingStationName;
    public long chargingPileId;
    public String chargingPileNo;
    public long chargingId;
    public String chargingNo;
    public int cardId;
    public String cardNo;
    public Object chargingCarId;
    public Object chargingScanType;

    public String reserveTime;
    public String reserveEndTime;

    public Object chargingStopType;

    public String chargingStartTime;
    public String chargingEndTime;

    /**
     * Duration, energy and all amounts are double, so sums carry binary rounding: 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    public double chargingTime;//充电时长 持续时间
    public double chargingPower;//实际充电度数
    public double chargingStartPower;
    public double chargingEndPower;
    public double parkAmt;
    public double chargingAmt;//充电费用
    public double serviceAmt;
    public double totalAmt;

    /**
     * Deprecated here; ChargeIngBeanRate.DataBean carries its own pileCurrentType beside its
     * orderCharging record.
     */
    @Deprecated
    public int pileCurrentType;
    public int chargingRemind;//充电结束提醒类型 1 充满 2 充足


    public double overTime;
    public String gunTime;
    /**
     * Raw state-of-charge value; reading it through getSoc guarantees a result from 0 to 100.
     */
    public short soc;

    /**
     * Returns soc only when it lies in 0 to 100 inclusive, otherwise 0. For example, 57 gives 57,
     * 100 gives 100, and 101 or -1 gives 0, so an out-of-range reading looks the same as an empty
     * battery.
     */
    public short getSoc() {
        if (soc >= 0 && soc <= 100) {
            return soc;
        }
        return 0;
    }


    public String remark;
    public int status;
    public String createtime;
    public String updatetime;

    @Override
    public String toString() {
        // Covers id through updatetime but not pileCurrentType, chargingRemind, overTime, gunTime
        // or soc; remark and createtime print without quotes.
        return "ChargeIngBean{" +
                "id=" + id +
                ", userId=" + userId +
                ", orderId=" + orderId +
                ", orderStatus=" + orderStatus +
                ", chargingType=" + chargingType +
                ", chargingValue=" + chargingValue +
                ", currentValue=" + currentValue +
                ", pileType=" + pileType +
                ", provinceId=" + provinceId +
                ", cityId=" + cityId +
                ", areaId=" + areaId +
                ", chargingStationId=" + chargingStationId +
                ", chargingStationName='" + chargingStationName + '\'' +
                ", chargingPileId=" + chargingPileId +
                ", chargingPileNo='" + chargingPileNo + '\'' +
                ", chargingId=" + chargingId +
                ", chargingNo='" + chargingNo + '\'' +
                ", cardId=" + cardId +
                ", cardNo='" + cardNo + '\'' +
                ", chargingCarId=" + chargingCarId +
                ", chargingScanType=" + chargingScanType +
                ", reserveTime='" + reserveTime + '\'' +
                ", reserveEndTime='" + reserveEndTime + '\'' +
                ", chargingStopType=" + chargingStopType +
                ", chargingStartTime='" + chargingStartTime + '\'' +
                ", chargingEndTime='" + chargingEndTime + '\'' +
                ", chargingTime=" + chargingTime +
                ", chargingPower=" + chargingPower +
                ", chargingStartPower=" + chargingStartPower +
                ", chargingEndPower=" + chargingEndPower +
                ", parkAmt=" + parkAmt +
                ", chargingAmt=" + chargingAmt +
                ", serviceAmt=" + serviceAmt +
                ", totalAmt=" + totalAmt +
                ", remark=" + remark +
                ", status=" + status +
                ", createtime=" + createtime +
                ", updatetime='" + updatetime + '\'' +
                '}';
    }
}
