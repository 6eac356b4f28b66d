/*
 * Detail view of one charging order. It holds the order record as a ChargeOrderBean, the comment
 * text and image strings, activity info with an id and discount, and which kind of activity or
 * coupon applied. Being Serializable, it requires every referenced type to be serializable too;
 * ChargeOrderBean and ActivityInfo implement the interface.
 */
package com.qualaria.auto.chargingPile.bean.charge;

import com.qualaria.auto.chargingPile.bean.coupon.CouponBean;

import java.io.Serializable;
import java.util.List;

public class ChargeOrderDetailBean implements Serializable {
    /**
     * orderChargingComment : string
     * orderChargingCommentImages : ["string"]
     * activityInfo : {}
     * orderCharging : {"data":[{"id":1,"userId":1,"orderId":1,"orderStatus":3,"chargingType":1,"chargingValue":10,"currentValue":1.23,"pileType":1,"provinceId":1,"cityId":1,"areaId":1,"chargingStationId":1,"chargingStationName":"测试充电站1","chargingPileId":1,"chargingPileNo":"001","chargingId":1,"chargingNo":"zxcv-123-zxz","cardId":1,"cardNo":"100","chargingCarId":"325632(一号车)","chargingScanType":"扫码充电|枪都复充","reserveEndTime":null,"chargingStopType":null|超过充满自动停止充电 充电桩:YH03067101 枪号:01","chargingStartTime":"2017-09-03 14:13:32","chargingEndTime":"2017-09-03 14:13:32","chargingTime":60.5,"chargingPower":7.86,"chargingStartPower":111.92,"chargingEndPower":113.48,"parkAmt":0,"chargingAmt":23.56,"serviceAmt":18.85,"totalAmt":42.41,"remark":"线上退款-充值余额退款","status":0|,"createtime":1503642103000,"updatetime":"2017-09-03 14:13:32"}}]
     */

    public String orderChargingComment;
    public ChargeOrderBean orderCharging;
    public ActivityInfo activityInfo;
    public List<String> orderChargingCommentImages;//评论显示的图片
    public Boolean discountBln;//true=折扣 false=登记
    /**
     * Boxed, so null means no type was set; check for null or compare with equals before treating
     * it as 1, 2 or 3.
     */
    public Integer activityCouponType;//1 折扣 2 减免 3 优惠券
    public CouponBean coupon;//优惠券信息

    @Override
    public String toString() {
        return "ChargeOrderDetailBean{" +
                "orderChargingComment='" + orderChargingComment + '\'' +
                ", orderChargingCommentImages=" + orderChargingCommentImages +
                ", activityInfo=" + activityInfo +
                ", orderCharging=" + orderCharging +
                '}';
    }

    /**
     * A non-static inner class, so each instance holds a hidden reference to its enclosing
     * ChargeOrderDetailBean, and serializing it writes that outer object as well. Creating one
     * needs an outer instance, as in detail.new ActivityInfo().
     */
    public class ActivityInfo implements Serializable {
        public long id;
        public double discount;
    }
}
