/*
 * Response envelope with one charging record in data and a separate soc value beside it.
 */
package com.qualaria.auto.chargingPile.bean.charge;

public class ChargeLunBean {

    /**
     * code : 1
     * message : null
     * data : {"id":1,"userId":4,"orderId":4,"orderStatus":1,"chargingType":1,"chargingValue":10,"currentValue":null,"pileType":1,"provinceId":9,"cityId":81,"areaId":7426,"chargingStationId":1,"chargingStationName":"测试充电站1","chargingPileId":1,"chargingPileNo":"001","chargingId":1,"chargingNo":"zxcv-123-zxz","cardId":1,"cardNo":"100","chargingCarId":null,"chargingScanType":null,"reserveTime":"2018-12-24","reserveEndTime":"2018-12-24","chargingStopType":null,"chargingStartTime":"2018-12-24","chargingEndTime":"2018-12-24","chargingTime":1.23,"chargingPower":1.23,"chargingStartPower":1.23,"chargingEndPower":1.23,"parkAmt":1.23,"chargingAmt":1.23,"serviceAmt":1.23,"totalAmt":1.23,"remark":"Remark数据","status":0,"createtime":1545996746000,"updatetime":"2018-12-28"}
     */

    public int code;
    public Object message;
    public ChargeIngBean data;
    /**
     * Unlike ChargeIngBean.soc, this copy has no clamping getter, so a value outside 0 to 100 is
     * read as it is.
     */
    public short soc;

    @Override
    public String toString() {
        // Prints code, message and data, with data expanded through ChargeIngBean.toString; soc is
        // not included.
        return "ChargeLunBean{" +
                "code=" + code +
                ", message=" + message +
                ", data=" + data +
                '}';
    }

}
