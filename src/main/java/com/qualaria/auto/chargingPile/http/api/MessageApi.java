package com.qualaria.auto.chargingPile.http.api;

import com.qualaria.auto.chargingPile.bean.BaseBean;
import com.qualaria.auto.chargingPile.bean.BaseMoreListBean;
import com.qualaria.auto.chargingPile.bean.message.AllMessageNoReadNumbBean;
import com.qualaria.auto.chargingPile.bean.message.MessageIdBean;
import com.qualaria.auto.chargingPile.bean.message.PromotionMessageBean;
import com.qualaria.auto.chargingPile.bean.message.ReadAllMessageBean;
import com.qualaria.auto.chargingPile.bean.message.SendSmsBean;
import com.qualaria.auto.chargingPile.bean.message.SmsSendRequest;
import com.qualaria.auto.chargingPile.bean.message.SystemMessageBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit interface for SMS codes and the message centre.
 */
public interface MessageApi {
    //发送短信验证码（handleType 1注册 2绑定手机 4换绑手机 7忘记密码）
    @POST("/sms/anno/send")
    Observable<SendSmsBean> smsSend(@Body SmsSendRequest request);

    //系统消息
    @GET("/message/list")
    Observable<BaseBean<BaseMoreListBean<SystemMessageBean>>> getMessageList(@Query("page") int page, @Query("size") int size,
                                                                             @Query("readFlag") boolean readFlag);

    //活动消息
    @GET("/message/activity")
    Observable<BaseBean<List<PromotionMessageBean>>> getAllHDMessage();

    //未读消息和优惠券数
    @GET("/message/noRead")
    Observable<BaseBean<AllMessageNoReadNumbBean>> getNoReadMessageAndCoup();

    //单条消息已读
    @POST("/message/read")
    Observable<BaseBean> readMessage(@Body MessageIdBean request);

    //全部消息已读
    @POST("/message/readAll")
    Observable<ReadAllMessageBean> readAllMessage();
}
