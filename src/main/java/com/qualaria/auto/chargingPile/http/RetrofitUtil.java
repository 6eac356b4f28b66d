/*
 * Builds and hands out Retrofit instances for the app's API interfaces. There are two instances,
 * one on OkHttpManager's default client and one on its long-connection client. Both use
 * ChargeJavaCallAdapter and a Gson converter with NullStringToEmptyAdapterFactory, and both take
 * FengChao_URL as their base URL at the moment they are built. setUrl switches the configured
 * server by index and refreshes FengChao_URL. The static get...Api methods create service proxies
 * from the short-connection instance, or from either instance for ChargeApi.
 */
package com.qualaria.auto.chargingPile.http;

import com.google.gson.GsonBuilder;
import com.qualaria.auto.chargingPile.config.AppConfig;
import com.qualaria.auto.chargingPile.config.entity.ServerEntityRaw;
import com.qualaria.auto.chargingPile.http.api.ChargeApi;
import com.qualaria.auto.chargingPile.http.api.CouponApi;
import com.qualaria.auto.chargingPile.http.api.MessageApi;
import com.qualaria.auto.chargingPile.http.api.PayApi;
import com.qualaria.auto.chargingPile.http.api.StationApi;
import com.qualaria.auto.chargingPile.http.api.UserApi;
import com.qualaria.auto.chargingPile.http.util.NullStringToEmptyAdapterFactory;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitUtil {
    /**
     * Read from AppConfig when the class is initialized and refreshed by setUrl. The Retrofit
     * instances copy it only when they are constructed, so later changes do not alter their base
     * URL.
     */
    public static String FengChao_URL = AppConfig.getmServer();
    private final Retrofit retrofit;
    private static StationApi mStationApi;
    private static UserApi mUserApi;
    private static CouponApi mCouponApi;
    private static PayApi mPayApi;
    private static ChargeApi chargeApi;
    private static MessageApi mMessageApi;

    public static String setUrl(int count){
        System.out.println("--------MyApplication dbVersion" + count);
        // count is an index into AppConfig's server list; that entry's URL and the entry itself
        // become the current server.
        ServerEntityRaw serverEntityRaw = (ServerEntityRaw) AppConfig.getmServerList().get(count);
        AppConfig.setmServerUrl(serverEntityRaw.getServerUrl());
        AppConfig.setmServerBean(serverEntityRaw);
        FengChao_URL=AppConfig.getmServer();

        System.out.println("--------MyApplication FengChao_URL=" + FengChao_URL + "count=" +  count);
        return FengChao_URL;
    }

    //单例模式->Retrofit2。0
    private static class ApiHolder {
        /**
         * Both singletons are created together the first time ApiHolder is touched, i.e. on the
         * first getInstance call, so the FengChao_URL set at that moment becomes the base URL of
         * both.
         */
        private final static RetrofitUtil retrofitUtil = new RetrofitUtil();
        private final static RetrofitUtil retrofitUtilLong = new RetrofitUtil(true);
        Boolean isLongConnect;

        public ApiHolder(Boolean isLongConnect) {
            this.isLongConnect = isLongConnect;
        }
    }

    public static RetrofitUtil getInstance() {
        return ApiHolder.retrofitUtil;
    }

    /**
     * true selects the long-connection instance, false the same instance getInstance() returns.
     */
    public static RetrofitUtil getInstance(boolean isLongConnect) {
        if (isLongConnect) {
            return ApiHolder.retrofitUtilLong;
        } else {
            return ApiHolder.retrofitUtil;
        }
    }

    //短连接
    private RetrofitUtil() {
        System.out.println("----------------RetrofitUtil=" + FengChao_URL);
        OkHttpClient okHttpClient = OkHttpManager.getInstance();

        retrofit = new Retrofit.Builder().client(okHttpClient)
                .addCallAdapterFactory(ChargeJavaCallAdapter.create())//自定义的方法，在这里会转化为model
                .addConverterFactory(GsonConverterFactory.create(
                        new GsonBuilder().registerTypeAdapterFactory(
                           new NullStringToEmptyAdapterFactory()).create()
                ))
                .baseUrl(FengChao_URL)
                .build();
    }

    //长连接
    private RetrofitUtil(boolean is) {
        OkHttpClient okHttpClient = OkHttpManager.getInstanceLongConnect();

        retrofit = new Retrofit.Builder().client(okHttpClient)
                .addCallAdapterFactory(ChargeJavaCallAdapter.create())
                .addConverterFactory(GsonConverterFactory.create(
                        new GsonBuilder().registerTypeAdapterFactory(
                                new NullStringToEmptyAdapterFactory()).create()
                ))
                .baseUrl(FengChao_URL)
                .build();
    }

    /**
     * Each call makes a new proxy from this instance's Retrofit.
     */
    public <T> T getService(Class<T> clazz) {
        return retrofit.create(clazz);
    }

    public static UserApi getUserApi(){
        // The cached field is returned when it is set; otherwise a proxy is made from the
        // short-connection instance.
        if (mUserApi == null) {
            return RetrofitUtil.getInstance().getService(UserApi.class);
        }
        return mUserApi;
    }

    public static MessageApi getMessageApi() {
        if (mMessageApi == null) {
            return RetrofitUtil.getInstance().getService(MessageApi.class);
        }
        return mMessageApi;
    }

    public static StationApi getStationApi(){
        if (mStationApi == null) {
            return RetrofitUtil.getInstance().getService(StationApi.class);
        }
        return mStationApi;
    }

    public static ChargeApi getChargeApi(){
        return getChargeApi(false);
    }

    /**
     * Can choose Long connect
     */
    public static ChargeApi getChargeApi(boolean isLongConnect) {
        // isLongConnect only matters when no ChargeApi is cached; a cached one is returned
        // whatever the flag.
        if (chargeApi == null) {
            return RetrofitUtil.getInstance(isLongConnect).getService(ChargeApi.class);
        }
        return chargeApi;
    }

    public static CouponApi getCouponApi(){
        if (mCouponApi == null) {
            return RetrofitUtil.getInstance().getService(CouponApi.class);
        }
        return mCouponApi;
    }

    public static PayApi getPayApi(){
        if (mPayApi == null) {
            return RetrofitUtil.getInstance().getService(PayApi.class);
        }
        return mPayApi;
    }
}
