package com.qualaria.auto.chargingPile.http.api;

import com.qualaria.auto.chargingPile.bean.BaseBean;
import com.qualaria.auto.chargingPile.bean.gunbean.GunTypeBean;
import com.qualaria.auto.chargingPile.bean.station.CreateFaultBean;
import com.qualaria.auto.chargingPile.bean.station.ErrorTypeBean;
import com.qualaria.auto.chargingPile.bean.station.GetAllStationVersionBean;
import com.qualaria.auto.chargingPile.bean.station.GetCommentListBean;
import com.qualaria.auto.chargingPile.bean.station.GetStationBean;
import com.qualaria.auto.chargingPile.bean.station.GetStationListBean;
import com.qualaria.auto.chargingPile.bean.station.ScanStakeBean;
import com.qualaria.auto.chargingPile.bean.station.StationBean;
import com.qualaria.auto.chargingPile.bean.station.StationDataBean;
import com.qualaria.auto.chargingPile.bean.station.request.BuildStakeRequest;
import com.qualaria.auto.chargingPile.bean.station.request.CreateFaultRequest;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit interface for stations, piles, guns, comments, fault reports and new-station requests.
 * GlobalParameterInterceptor sends /station/getAllData and /versionManage/getList without token.
 */
public interface StationApi {
    //全部充电站（地图点）
    @GET("/station/getAllData")
    Observable<BaseBean<GetAllStationVersionBean>> getAllStation();

    //本地版本之后变化的充电站
    @GET("/versionManage/getList")
    Observable<BaseBean<List<StationDataBean>>> getVersionStation(@Query("version") long version);

    //城市充电站列表
    @GET("/station/list")
    Observable<BaseBean<GetStationListBean>> getAllStationList(@Query("page") int page, @Query("size") int size,
                                                               @Query("type") int type, @Query("cityId") String cityId);

    //搜索充电站
    @GET("/station/search")
    Observable<BaseBean<GetStationListBean>> getSearchStationList(@Query("page") int page, @Query("size") int size,
                                                                  @Query("keyword") String keyword);

    //按id取一组充电站
    @POST("/station/getByIds")
    Observable<BaseBean<List<StationBean>>> getStationRemote(@Body List<Long> ids);

    //充电站详情
    @GET("/station/get")
    Observable<BaseBean<GetStationBean>> getStation(@Query("chargingStationId") long chargingStationId);

    //充电站及其充电桩列表
    @GET("/station/getStationAndChargeList")
    Observable<BaseBean<GetStationBean>> getStationAndChargeList(@Query("chargingStationId") String chargingStationId);

    //充电枪费率
    @GET("/charging/getChargingRate")
    Observable<BaseBean<GunTypeBean>> getChargingRate(@Query("chargingId") long chargingId);

    //扫码取充电枪
    @GET("/charging/scan")
    Observable<BaseBean<GunTypeBean>> scanCharging0330(@Query("chargingNo") String chargingNo,
                                                        @Query("chargingPileNo") String chargingPileNo,
                                                        @Query("scanType") byte scanType);

    //按桩编号取充电枪
    @GET("/charging-pile/getByNo")
    Observable<ScanStakeBean> getChargingPileNo(@Query("chargingPileNo") String chargingPileNo);

    //充电站评价
    @GET("/comment/getall")
    Observable<BaseBean<GetCommentListBean>> getComments(@Query("chargingStationId") long chargingStationId,
                                                         @Query("page") int page, @Query("size") int size);

    //故障类型（系统参数）
    @GET("/sysparam/getByType")
    Observable<BaseBean<List<ErrorTypeBean>>> getErrorType(@Query("paramType") String paramType);

    //故障上报
    @POST("/fault-report/insert")
    Observable<BaseBean<CreateFaultBean>> createFault(@Body CreateFaultRequest request);

    //申请建桩
    @POST("/station-apply/insert")
    Observable<BaseBean> applyCreate(@Body BuildStakeRequest request);
}
