/*
 * Pairs one activity with the coupons attached to it. toString nests the activity's own toString
 * and the list's toString, which in turn calls CouponBean.toString on each element. Nothing here
 * links or checks the two parts.
 */
package com.qualaria.auto.chargingPile.bean.coupon;

import java.util.List;

public class CounponActivityBean {

    /**
     * May be null; toString then prints activity=null instead of failing.
     */
    public ActivityBean activity;
    /**
     * May be null or empty; printing gives coupons=null or coupons=[] respectively.
     */
    public List<CouponBean> coupons;

    @Override
    public String toString() {
        return "CounponActivityBean{" +
                "activity=" + activity +
                ", coupons=" + coupons +
                '}';
    }

    /**
     * Static nested class, so it can be created without an enclosing CounponActivityBean. The int
     * and long fields read as 0 until set. The Object-typed fields accept any value and print
     * through that value's own toString.
     */
    public static class ActivityBean {
        public int id;
        public String activityName;
        public int activityType;
        public int priority;
        /**
         * Typed Object, so callers must check the runtime type before treating it as a number or a
         * string.
         */
        public Object timeLimit;
        public String startTime;
        public String endTime;
        public Object expiryDate;
        public int operateType;
        public int receiveType;
        public int userType;
        public int activityState;
        public String activityImage;
        public String activityProfile;
        public String activityDesc;
        public String activityUrl;
        public Object status;
        public String createtime;
        public Object updatetime;
        public Object createBy;
        public Object updateBy;
        public Object auditTime;
        public Object auditBy;
        public Object auditRemark;
        public int activityDescType;
        public Object rule;
        public Object discountPercent;
        public Object limitAmt;
        public Object discountAmt;
        public Object triesLimit;
        public Object readFlag;
        /**
         * Primitive long, so a missing value reads as 0, which cannot be told apart from an actual
         * 0.
         */
        public long activityReceiveId;

        /**
         * String fields are wrapped in single quotes and Object fields are not. A null
         * activityName therefore prints as activityName='null', while a null rule prints as
         * rule=null.
         */
        @Override
        public String toString() {
            return "ActivityBean{" +
                    "id=" + id +
                    ", activityName='" + activityName + '\'' +
                    ", activityType=" + activityType +
                    ", priority=" + priority +
                    ", timeLimit=" + timeLimit +
                    ", startTime='" + startTime + '\'' +
                    ", endTime='" + endTime + '\'' +
                    ", expiryDate=" + expiryDate +
                    ", operateType=" + operateType +
                    ", receiveType=" + receiveType +
                    ", userType=" + userType +
                    ", activityState=" + activityState +
                    ", activityImage='" + activityImage + '\'' +
                    ", activityProfile='" + activityProfile + '\'' +
                    ", activityDesc='" + activityDesc + '\'' +
                    ", activityUrl='" + activityUrl + '\'' +
                    ", status=" + status +
                    ", createtime='" + createtime + '\'' +
                    ", updatetime=" + updatetime +
                    ", createBy=" + createBy +
                    ", updateBy=" + updateBy +
                    ", auditTime=" + auditTime +
                    ", auditBy=" + auditBy +
                    ", auditRemark=" + auditRemark +
                    ", activityDescType=" + activityDescType +
                    ", rule=" + rule +
                    ", discountPercent=" + discountPercent +
                    ", limitAmt=" + limitAmt +
                    ", discountAmt=" + discountAmt +
                    ", triesLimit=" + triesLimit +
                    ", readFlag=" + readFlag +
                    ", activityReceiveId=" + activityReceiveId +
                    '}';
        }
    }

}
