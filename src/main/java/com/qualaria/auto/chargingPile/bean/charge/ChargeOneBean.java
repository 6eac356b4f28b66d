/*
 * Response for a single charging order's detail. data holds the station, pile and gun, the times
 * and energy, and the fee breakdown with optional discount, coupon and received amounts. It also
 * holds the user's comment with its images. Comment images appear twice, in
 * data.orderChargingCommentImages and again inside orderChargingComment.commentImages, both as
 * CommentImagesBean lists.
 */
package com.qualaria.auto.chargingPile.bean.charge;

import com.qualaria.auto.chargingPile.bean.station.CommentImagesBean;

import java.util.List;

public class ChargeOneBean {
    /**
     * "code": 1,
     * "message": null,
     * "data": {
     */

    public int code;
    public Object message;
    public DataBean data;

    @Override
    public String toString() {
        return "ChargeOneBean{" +
                "code=" + code +
                ", message=" + message +
                ", data=" + data +
                '}';
    }

    /**
     * Static nested class, so instances need no enclosing ChargeOneBean.
     */
    public static class DataBean {
        public int id;
        public int orderStatus;
        public int chargingType;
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
         * discountAmt, couponAmt and realAmt are boxed Double and stay null until assigned, so
         * unboxing them for arithmetic throws a NullPointerException. The base amounts above are
         * primitives that read 0.0 when unset.
         */
        public Double discountAmt;//折扣优惠
        public Double couponAmt;//优惠金额
        public Double realAmt;//实收金额
        /**
         * Null until assigned; check it before reading score or content.
         */
        public OrderChargingCommentBean orderChargingComment;
        /**
         * Uses the same element type from the station package as
         * OrderChargingCommentBean.commentImages.
         */
        public List<CommentImagesBean> orderChargingCommentImages;
        public String activityName;//优惠活动名称

        /**
         * Leaves out activityName but prints orderChargingComment and the image list through their
         * own toString.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "id=" + id +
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
                    ", discountAmt=" + discountAmt +
                    ", couponAmt=" + couponAmt +
                    ", realAmt=" + realAmt +
                    ", orderChargingComment=" + orderChargingComment +
                    ", orderChargingCommentImages=" + orderChargingCommentImages +
                    '}';
        }

        /**
         * One user comment on the order: its score, text and images, plus the commenter's
         * telephone and avatar.
         */
        public static class OrderChargingCommentBean {
            public int id;
            public int userId;
            public int orderId;
            /**
             * Typed Object here, unlike the String in DataBean, so it needs a type check or
             * String.valueOf before display.
             */
            public Object chargingStationName;
            public int score;
            public String content;
            public int status;
            public String createtime;
            public Object updatetime;
            public List<CommentImagesBean> commentImages;
            public String telephone;
            public String avatar;

            @Override
            public String toString() {
                return "OrderChargingCommentBean{" +
                        "id=" + id +
                        ", userId=" + userId +
                        ", orderId=" + orderId +
                        ", chargingStationName=" + chargingStationName +
                        ", score=" + score +
                        ", content='" + content + '\'' +
                        ", status=" + status +
                        ", createtime='" + createtime + '\'' +
                        ", updatetime=" + updatetime +
                        ", commentImages=" + commentImages +
                        ", telephone='" + telephone + '\'' +
                        ", avatar='" + avatar + '\'' +
                        '}';
            }
        }
    }


}
