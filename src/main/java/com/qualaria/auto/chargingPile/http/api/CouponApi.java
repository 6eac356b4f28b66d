package com.qualaria.auto.chargingPile.http.api;

import com.qualaria.auto.chargingPile.bean.BaseBean;
import com.qualaria.auto.chargingPile.bean.coupon.CounponActivityBean;
import com.qualaria.auto.chargingPile.bean.coupon.CouponBean;
import com.qualaria.auto.chargingPile.bean.coupon.UpdateNOReadCouponBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit interface for coupons and coupon activities.
 */
public interface CouponApi {
    //当前可领的优惠活动
    @GET("/activity/find")
    Observable<BaseBean<CounponActivityBean>> findActivity();

    //某处可领的优惠活动
    @GET("/activity/find")
    Observable<BaseBean<CounponActivityBean>> findActivity(@Query("activityType") short activityType);

    //已查看活动
    @POST("/activity/look")
    Observable<BaseBean> lookActivity(@Query("activityId") int activityId, @Query("activityReceiveId") long activityReceiveId);

    //领取活动优惠券
    @POST("/activity/receive")
    Observable<BaseBean> reveiveActivity(@Query("activityId") int activityId, @Query("activityReceiveId") long activityReceiveId);

    //我的优惠券
    @GET("/coupon/getUserCoupons")
    Observable<BaseBean<List<CouponBean>>> getUserCouponList(@Query("couponState") int couponState);

    //订单可用的优惠券
    @GET("/coupon/getAvailCoupons")
    Observable<BaseBean<List<CouponBean>>> getAvailCouponList(@Query("couponType") String couponType, @Query("orderId") long orderId,
                                                              @Query("couponState") String couponState);

    //优惠券置为已读
    @POST("/coupon/updateNoRead")
    Observable<UpdateNOReadCouponBean> updateNOReadCoupon();
}
