package com.qualaria.auto.chargingPile.http.api;

import com.qualaria.auto.chargingPile.bean.BaseBean;
import com.qualaria.auto.chargingPile.bean.BaseMoreListBean;
import com.qualaria.auto.chargingPile.bean.charge.ChargeGetOneIdBean;
import com.qualaria.auto.chargingPile.bean.charge.ChargeIngBeanRate;
import com.qualaria.auto.chargingPile.bean.charge.ChargeLunBean;
import com.qualaria.auto.chargingPile.bean.charge.ChargeOrderBean;
import com.qualaria.auto.chargingPile.bean.charge.ChargeSelectCounponBean;
import com.qualaria.auto.chargingPile.bean.charge.CheckBalanceBean;
import com.qualaria.auto.chargingPile.bean.charge.GetAppointBean;
import com.qualaria.auto.chargingPile.bean.charge.GetUnPaidBean;
import com.qualaria.auto.chargingPile.bean.charge.GetUnPaidDetailBean;
import com.qualaria.auto.chargingPile.bean.charge.StartChargeBeans;
import com.qualaria.auto.chargingPile.bean.city.CityMutiBean;
import com.qualaria.auto.chargingPile.bean.charge.request.CommitOrderRequset;
import com.qualaria.auto.chargingPile.bean.charge.request.GetAppointRequest;
import com.qualaria.auto.chargingPile.bean.charge.request.StartChargeObjectRequest;
import com.qualaria.auto.chargingPile.bean.station.AddCommentBean;
import com.qualaria.auto.chargingPile.bean.station.GetCityIdBean;
import com.qualaria.auto.chargingPile.bean.station.request.AddCommentRequest;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit interface for appointments, charging, charging orders and comments.
 */
public interface ChargeApi {
    //预约充电枪
    @POST("/appointment/appoint")
    Observable<GetAppointBean> appoint(@Body GetAppointRequest request);

    //查询未完成的预约
    @GET("/appointment/get")
    Observable<GetAppointBean> getAppoint();

    //充电前检查（余额等）
    @POST("/order-charging/beforeCharging")
    Observable<BaseBean> beforeCharging(@Body StartChargeObjectRequest request);

    //开始充电
    @POST("/order-charging/startCharging")
    Observable<StartChargeBeans> startChargingObject(@Body StartChargeObjectRequest request);

    /**
     * Raw reply; its "data" is 0 nothing unfinished, 1 an appointment, 2 charging, 3 an unpaid order.
     */
    @GET("/order-charging/unFinished")
    Observable<String> chargingUnFinished();

    //查询正在充电的订单
    @GET("/order-charging/charging")
    Observable<ChargeLunBean> getCharging();

    //充电中的费率详情
    @GET("/order-charging/chargingDetail")
    Observable<ChargeIngBeanRate> getChargingDetail(@Query("chargingStationId") long chargingStationId);

    //按订单id查询充电记录
    @GET("/order-charging/getOneById")
    Observable<ChargeGetOneIdBean> getOneById(@Query("orderId") long orderId);

    //查询未支付订单
    @GET("/order/unpaid")
    Observable<GetUnPaidBean> getUnpaidOrder();

    //订单详情
    @GET("/order/detail")
    Observable<GetUnPaidDetailBean> getUnpaidOrderDetail(@Query("orderId") long orderId);

    //选择优惠券/活动后计算订单金额
    @POST("/order/selectCouponActivity")
    Observable<ChargeSelectCounponBean> selectCouponActivity(@Body CommitOrderRequset request);

    //充电记录
    @GET("/order/list")
    Observable<BaseBean<BaseMoreListBean<ChargeOrderBean>>> getChargeList(@Query("page") int page, @Query("size") int size);

    //检查余额是否够充电
    @GET("/wallet/checkBalance")
    Observable<BaseBean<CheckBalanceBean>> checkBalance();

    //定位城市换成服务端城市id
    @GET("/area/getCityId")
    Observable<BaseBean<GetCityIdBean>> getCityId(@Query("locationId") String locationId);

    //城市列表（城市选择）
    @GET("/area/getCityList")
    Observable<BaseBean<List<CityMutiBean>>> getCityList();

    //发表评价
    @POST("/comment/insert")
    Observable<AddCommentBean> addComment(@Body AddCommentRequest request);
}
