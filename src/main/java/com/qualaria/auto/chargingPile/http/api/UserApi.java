/*
 * Declares the app's HTTP calls for Retrofit, which builds the implementation. Each method maps to
 * one endpoint and returns an RxJava Observable that sends the request when it is subscribed to
 * and emits the parsed reply; each new subscription sends a fresh request. Request objects marked
 * @Body are serialized by the configured converter, @Query values go into the URL, and @Multipart
 * methods send form parts. Paths that start with a slash resolve from the host root of the base
 * URL, while the three methods with full URLs go to external hosts instead. The interface holds no
 * state, so every call is independent.
 */
package com.qualaria.auto.chargingPile.http.api;

import com.qualaria.auto.chargingPile.bean.BaseBean;
import com.qualaria.auto.chargingPile.bean.BaseMoreListBean;
import com.qualaria.auto.chargingPile.bean.UserResponseWarpper;
import com.qualaria.auto.chargingPile.bean.collect.CollectBean;
import com.qualaria.auto.chargingPile.bean.collect.CollectBeans;
import com.qualaria.auto.chargingPile.bean.collect.CollectionBean;
import com.qualaria.auto.chargingPile.bean.station.RepairStationBean;
import com.qualaria.auto.chargingPile.bean.user.BindBean;
import com.qualaria.auto.chargingPile.bean.user.BindUserTelBean;
import com.qualaria.auto.chargingPile.bean.user.BindUserTelRequest;
import com.qualaria.auto.chargingPile.bean.user.ChangePasswordRequest;
import com.qualaria.auto.chargingPile.bean.user.ChangeUserInfoBean;
import com.qualaria.auto.chargingPile.bean.user.ChangeUserPhoneBean;
import com.qualaria.auto.chargingPile.bean.user.ChargingStationIdRequest;
import com.qualaria.auto.chargingPile.bean.user.CheckPayPasswordBean;
import com.qualaria.auto.chargingPile.bean.user.CheckRegBean;
import com.qualaria.auto.chargingPile.bean.user.CheckTelBean;
import com.qualaria.auto.chargingPile.bean.user.FeedBackRequest;
import com.qualaria.auto.chargingPile.bean.user.InserUserHistoryRequest;
import com.qualaria.auto.chargingPile.bean.user.InsertUserSearchHistroyBean;
import com.qualaria.auto.chargingPile.bean.user.LoginRequest;
import com.qualaria.auto.chargingPile.bean.user.LostPasswordBean;
import com.qualaria.auto.chargingPile.bean.user.NewRegBean;
import com.qualaria.auto.chargingPile.bean.user.OneUpLoadBean;
import com.qualaria.auto.chargingPile.bean.user.ProblemBean;
import com.qualaria.auto.chargingPile.bean.user.RegisterBean;
import com.qualaria.auto.chargingPile.bean.user.SocialNumberBean;
import com.qualaria.auto.chargingPile.bean.user.UpLoadImagesBean;
import com.qualaria.auto.chargingPile.bean.user.request.BindNumberRequest;
import com.qualaria.auto.chargingPile.bean.user.request.ChangeUserPhoneRequest;
import com.qualaria.auto.chargingPile.bean.user.request.DeleteUserSearchHistoryBean;
import com.qualaria.auto.chargingPile.bean.user.request.GetHistoryBean;
import com.qualaria.auto.chargingPile.bean.user.request.LostPasswordRequest;
import com.qualaria.auto.chargingPile.bean.user.request.RegisterRequest;
import com.qualaria.auto.chargingPile.bean.user.request.UnBindRequest;
import com.qualaria.auto.chargingPile.bean.user.request.UserRequest;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Return types matter to the call adapter. The one method returning Response emits for any HTTP
 * status. The others send a non-2xx status to onError as an HttpException whose message has the
 * form HTTP code reason, for example HTTP 401 Unauthorized. Methods that share a path, such as the
 * several image uploads, differ only in how the request or the reply is shaped.
 */
public interface UserApi {
    @GET("/user/anno/checkReg")
    Observable<CheckRegBean> checkReg(@Query("telephone") String tel);

    //登录
    @POST("/user/anno/loginBasic")
    Observable<BaseBean<RegisterBean>> login(@Body LoginRequest request);

    //换绑手机
    @POST("/user/updateUserTel")
    Observable<ChangeUserPhoneBean> changeUserPhone(@Body ChangeUserPhoneRequest r);

    //注册
    @POST("/user/anno/register")
    Observable<BaseBean<RegisterBean>> register(@Body RegisterRequest request);

    //绑定手机和密码
    @POST("/user/anno/bindUserTelAndPwd")
    Observable<BaseBean<RegisterBean>> bindUserTelAndPassword(@Body BindUserTelRequest request);

    //绑定手机
    @POST("/user/anno/bindUserTel")
    Observable<BindUserTelBean> bindUserTel(@Body BindUserTelRequest request);

    //修改用户信息
    @POST("/user/changeuser")
    Observable<ChangeUserInfoBean> changeUserInfo(@Body UserRequest r);

    //换绑手机
    @GET("/user/anno/checkTel")
    Observable<CheckTelBean> checkTel(@QueryMap Map<String, Object> params);

    //更新用户信息
    @GET("/user/getUserInfo")
    Observable<Response<RegisterBean>> login(@Query("telephone") String userTel);

    //更新用户信息
    @GET("/user/getUserInfo")
    Observable<BaseBean<UserResponseWarpper>> getUserInfo();

    //获取最新版本
    @GET("/clientversion/getnewest")
    Observable<BaseBean<NewRegBean>> getNewest(@Query("platformType") String platformType, @Query("versionCode") String versionCode);

    //获取最新版本
    @GET("/clientversion/getnewest")
    Observable<String> getNewestString(@Query("platformType") String platformType);


    //绑定社会账户
    @POST("/user/bindEscrowAccount")
    Observable<BindBean> bindSocialAccount(@Body BindNumberRequest r);

    //查看社会账户
    @GET("/user/getUserEscrowAccount")
    Observable<SocialNumberBean> showSocialBind(@Query("userId") int userId);

    //查看社会账户
    @Deprecated
    @GET("/user/getUserEscrowAccount")
    Observable<SocialNumberBean> showSocialNumber(@Query("userId") int userId);

    //解绑社会账户
    @POST("/user/relieveBindEscrowAccount")
    Observable<SocialNumberBean> unBindSocialAccount(@Query("userEscrowAccountId") long id);

    //解绑社会账户
    @POST("/user/relieveBindEscrowAccount")
    Observable<SocialNumberBean> unBindSocialAccount(@Body UnBindRequest r);

    //上传图片
    @Multipart
    @POST("/image/upload")
    Observable<BaseBean> uploadImageMore(@Part MultipartBody.Part file);

    //上传图片
    @Multipart
    @POST("/image/upload")
    Observable<ResponseBody> uploadImageProgress(@Part("description") RequestBody requestBody, @Part MultipartBody.Part file);

    //上传图片
    @Multipart
    @POST("/image/upload")
    Observable<BaseBean<OneUpLoadBean>> uploadImage(@Part("description") RequestBody requestBody, @Part MultipartBody.Part file);

    //反馈
    @POST("/user-feedback/insert")
    Observable<BaseBean> insertFeedback(@Body FeedBackRequest r);

    //忘记密码
    @POST("/user/anno/lost-password")
    Observable<LostPasswordBean> lostPassword(@Body LostPasswordRequest r);

    //获取系统常见问题
    @GET("/syscommonquestion/getall")
    Observable<BaseBean<BaseMoreListBean<ProblemBean>>> getSystemQuestion(@Query("page") int page, @Query("size") int size);

    //获取全部收藏
    @GET("/user-collect/getall")
    Observable<BaseBean<BaseMoreListBean<CollectionBean>>> getColectList(@Query("page") int page, @Query("size") int size);

    //判断是否收藏
    @GET("/user-collect/checkCollect")
    Observable<CollectBeans> checkCollect(@Query("chargingStationId") String chargingStationId);

    //添加收藏
    @POST("/user-collect/insert")
    Observable<CollectBean> collectStation(@Body ChargingStationIdRequest r);

    //取消收藏
    @POST("/user-collect/delete")
    Observable<CollectBean> unCollectStation(@Body ChargingStationIdRequest r);

    //查询维修站
    @GET("/repair-station/around")
    Observable<BaseBean<List<RepairStationBean>>> getRepairStation(@Query("page") int page, @Query("size") int size, @Query("stationLng") String longitude, @Query("stationLat") String latitude);

    //插入用户用户搜索结果
    @POST("/userSearchHistory/insert")
    Observable<InsertUserSearchHistroyBean> insertUserSearchHistory(@Body InserUserHistoryRequest r);

    //获取用户搜索结果
    @GET("/userSearchHistory/get")
    Observable<BaseBean<List<GetHistoryBean>>> getUserSearchHistory();

    //删除用户搜索结果
    @POST("/userSearchHistory/delete")
    Observable<DeleteUserSearchHistoryBean> deteteUserSearchHistroy();

    //分享回调
    @POST("/user/shareCallback")
    Observable<BaseBean> share(@Query("shareType") String shareType);

    /**
     * Each map entry becomes one form part named by its key and carries the RequestBody's own
     * content type. Parts follow the map's iteration order, and the reply is parsed into
     * UpLoadImagesBean rather than BaseBean.
     */
    @Multipart
    @POST("/image/uploadImages")
    Observable<UpLoadImagesBean> uploadImages(@PartMap Map<String, RequestBody> map);

    /**
     * The RequestBody is sent as the whole request body, so it must already be a complete
     * multipart body.
     */
    @POST("/image/upload")
    Observable<BaseBean> uploadImageRequestBody(@Body RequestBody requestBody);

    /**
     * Sends the phone number as a query parameter. The reply type is CheckPayPasswordBean, not a
     * BaseBean wrapper.
     */
    @GET("/user/checkPayPassword")
    Observable<CheckPayPasswordBean> checkPayPassword(@Query("telephone") String telephone);

    /**
     * Takes no parameters, so Retrofit attaches an empty request body to this POST. The reply is
     * delivered as a String, which needs a converter that can produce String from the response
     * body.
     */
    @POST("/logout")
    Observable<String> logout();

    @GET("https://api.weixin.qq.com/sns/oauth2/access_token")
    Observable<String> getWeChatAccessToekn(@Query("appid") String appId, @Query("secret") String secret
            , @Query("code") String code, @Query("grant_type") String grantType);

    /**
     * Also bypasses the base URL. The token and open id come from the access-token reply, so this
     * call follows that one.
     */
    @GET("https://api.weixin.qq.com/sns/userinfo")
    Observable<String> getWeChatUserInfo(@Query("access_token") String accessToken, @Query("openid") String openId);

    /**
     * Same full-URL pattern for a second external service. The token and user id go in the query,
     * and the profile comes back as an unparsed String.
     */
    @GET("https://api.weibo.com/2/users/show.json")
    Observable<String> getWeiboUserInfo(@Query("access_token") String accessToken, @Query("uid") String uid);

    /**
     * The request bean is serialized as the JSON body. The reply has the same
     * BaseBean<RegisterBean> shape as login and register, so the same handling code can read it.
     */
    @POST("/user/change-password")
    Observable<BaseBean<RegisterBean>> changePassword(@Body ChangePasswordRequest request);
}
