/*
 * Coupon record that also implements MultiItemEntity from the BaseRecyclerViewAdapterHelper
 * library, so a multi-type list adapter can pick a row layout from getItemType. Several getters
 * turn null fields into defaults (empty text, 0.0, "3"), so display and arithmetic code does not
 * meet null. toString, by contrast, prints the raw fields. The class is Serializable so a coupon
 * can be passed along as a whole object.
 */
package com.qualaria.auto.chargingPile.bean.coupon;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class CouponBean implements MultiItemEntity, Serializable {

    /**
     * These three codes are also the only values getItemType returns.
     */
    public static final int MJ = 1;//MJ--减免券
    public static final int XJ = 2;//XJ--现金券
    public static final int ZK = 3;//ZK--折扣券
    public long activityId;
    public long activityReceiveId;
    /**
     * This is a plain public field, separate from usingCondition and its getter.
     */
    public double getCondition;
    public int couponCnt;
    /**
     * Private, but settable only through setUserId(int).
     */
    private long userId;
    private long couponId;
    /**
     * 收券时间
     */
    private String receiveTime;
    /**
     * 有效状态，1-有效，2-无效
     */
    private String state;
    private String couponName;
    /**
     * 卡券编号
     */
    private String couponNo;
    private int couponType;
    private Double discount;
    private Double usingCondition;
    /**
     * 使用范围
     */
    private String usingRange;
    /**
     * 适用范围
     */
    private String fixedRange;
    /**
     * 生效时间
     */
    private String startTime;
    /**
     * 结束时间
     */
    private String endTime;
    /**
     * 过期时间
     */
    private String expiryDate;
    /**
     * 设置当前优惠券的状态 订单使用 --- 挂起 ----恢复 ---使用
     */
    private int couponState;
    private String couponDesc;
    /**
     * Public, and also read through getId().
     */
    public long id;
    public String createtime;
    public String updatetime;
    public int createBy;
    public int updateBy;
    public Object auditRemark;
    public Object auditBy;
    public Object auditTime;


    public CouponBean() {
    }

    /**
     * The int couponId widens into the long field. Every other field keeps its default, so state
     * is null (getState returns "3") and couponState is 0.
     */
    public CouponBean(int couponType, int couponId, Double discount) {
        this.couponType = couponType;
        this.couponId = couponId;
        this.discount = discount;
    }

    public long getId() {
        return id;
    }

    public long getUserId() {
        return userId;
    }

    public long getCouponId() {
        return couponId;
    }

    public String getReceiveTime() {
        return receiveTime;
    }

    /**
     * A null state is reported as "3", which is distinct from the documented 1 and 2, so callers
     * never receive null.
     */
    public String getState() {
        if (state == null)
            return "3";
        return state;
    }

    /**
     * Returns "" for null so text can be shown directly.
     */
    public String getCouponName() {
        if (couponName == null) return "";
        return couponName;
    }

    public String getCouponNo() {
        return couponNo;
    }

    public int getCouponType() {
        return couponType;
    }

    /**
     * Returns 0.0 for null, so callers can unbox the result for arithmetic without a
     * NullPointerException.
     */
    public Double getDiscount() {
        if (discount == null) {
            return 0.0;
        }
        return discount;
    }

    /**
     * Same null-to-0.0 rule as getDiscount.
     */
    public Double getUsingCondition() {
        if (usingCondition == null) return 0.0;
        return usingCondition;
    }

    public String getUsingRange() {
        return usingRange;
    }

    public String getFixedRange() {
        return fixedRange;
    }

    /**
     * Returns "" for null so the date text can be shown directly.
     */
    public String getStartTime() {
        if (startTime == null) return "";
        return startTime;
    }

    /**
     * Returns "" for null, like getStartTime.
     */
    public String getEndTime() {
        if (endTime == null) return "";
        return endTime;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public int getCouponState() {
        return couponState;
    }

    public String getCouponDesc() {
        return couponDesc;
    }

    /**
     * Types 0 and 1 both give MJ, while 2 and 3 map to themselves. Any other value, for example 7,
     * skips every case and also gives MJ, so the result is always 1, 2 or 3.
     */
    @Override
    public int getItemType() {
        switch (couponType) {
            case 0:
            case CouponBean.MJ:
                return MJ;
            case CouponBean.XJ:
                return XJ;
            case CouponBean.ZK:
                return ZK;
        }
        return MJ;
    }

    /**
     * Takes an int that is widened into the long field, so values set this way are limited to the
     * int range.
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setCouponId(long couponId) {
        this.couponId = couponId;
    }

    public void setReceiveTime(String receiveTime) {
        this.receiveTime = receiveTime;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public void setCouponNo(String couponNo) {
        this.couponNo = couponNo;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    public void setUsingCondition(Double usingCondition) {
        this.usingCondition = usingCondition;
    }

    public void setUsingRange(String usingRange) {
        this.usingRange = usingRange;
    }

    public void setFixedRange(String fixedRange) {
        this.fixedRange = fixedRange;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setCouponState(int couponState) {
        this.couponState = couponState;
    }

    public void setCouponDesc(String couponDesc) {
        this.couponDesc = couponDesc;
    }

    /**
     * Prints the raw fields rather than the getters. A null state therefore shows as state='null'
     * even though getState() returns "3", and a null discount shows as null rather than 0.0.
     */
    @Override
    public String toString() {
        return "CouponBean{" +
                "activityId=" + activityId +
                ", activityReceiveId=" + activityReceiveId +
                ", getCondition=" + getCondition +
                ", couponCnt=" + couponCnt +
                ", userId=" + userId +
                ", couponId=" + couponId +
                ", receiveTime='" + receiveTime + '\'' +
                ", state='" + state + '\'' +
                ", couponName='" + couponName + '\'' +
                ", couponNo='" + couponNo + '\'' +
                ", couponType=" + couponType +
                ", discount=" + discount +
                ", usingCondition=" + usingCondition +
                ", usingRange='" + usingRange + '\'' +
                ", fixedRange='" + fixedRange + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", expiryDate='" + expiryDate + '\'' +
                ", couponState=" + couponState +
                ", couponDesc='" + couponDesc + '\'' +
                ", id=" + id +
                ", createtime='" + createtime + '\'' +
                ", updatetime='" + updatetime + '\'' +
                ", createBy=" + createBy +
                ", updateBy=" + updateBy +
                ", auditTime=" + auditTime +
                ", auditBy=" + auditBy +
                ", auditRemark=" + auditRemark +
                '}';
    }
}
