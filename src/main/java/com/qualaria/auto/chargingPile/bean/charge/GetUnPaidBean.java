/*
 * Response envelope for an unpaid charging order: code, an untyped message, and data as a
 * ChargeOrderBean.
 */
package com.qualaria.auto.chargingPile.bean.charge;

public class GetUnPaidBean {

    /**
     * code : 1
     * message : null
     * data : {"id":0,"userId":0,"orderId":0,"orderStatus":0,"chargingType":0,"chargingValue":0,"currentValue":1.23,"pileType":0,"provinceId":0,"cityId":0,"areaId":0,"chargingStationId":0,"chargingStationName":"string","chargingPileId":0,"chargingPileNo":"string","chargingId":0,"chargingNo":"string","cardId":0,"cardNo":"string","chargingCarId":"string","chargingScanType":"string","reserveTime":"some date","reserveEndTime":"string","chargingStopType":"string","chargingStartTime":"string","chargingEndTime":"string","chargingTime":60.5,"chargingPower":7.86,"chargingStartPower":1.23,"chargingEndPower":1.23,"parkAmt":1.23,"chargingAmt":1.23,"serviceAmt":1.23,"totalAmt":1.23,"remark":"string","status":0,"createtime":1547526456381,"updatetime":"string"}
     */


    public int code;
    public Object message;
    /**
     * ChargeOrderBean declares only some of the sample's keys, such as ids, times and amounts.
     * Keys like userId, pileType or remark have no field there.
     */
    public ChargeOrderBean data;
}
