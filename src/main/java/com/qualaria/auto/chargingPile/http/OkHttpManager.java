package com.qualaria.auto.chargingPile.http;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The two shared OkHttp clients. Both carry GlobalParameterInterceptor, which adds the user's token
 * and sends each request to the server AppConfig holds. The long-connection client waits longer,
 * for calls that wait on the charging pile (appoint, start charging).
 */
public class OkHttpManager {
    private static OkHttpClient mOkHttpClient;
    private static OkHttpClient mOkHttpClientLong;

    //短连接
    public static synchronized OkHttpClient getInstance() {
        // Built once and shared. Synchronized, so concurrent first calls still get one client and
        // one pool.
        if (mOkHttpClient == null) {
            mOkHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(new GlobalParameterInterceptor())
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .build();
        }
        return mOkHttpClient;
    }

    //长连接
    public static synchronized OkHttpClient getInstanceLongConnect() {
        if (mOkHttpClientLong == null) {
            // Connect stays at 15 s. Only read and write wait 60 s, for replies that wait on the
            // pile.
            mOkHttpClientLong = new OkHttpClient.Builder()
                    .addInterceptor(new GlobalParameterInterceptor())
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build();
        }
        return mOkHttpClientLong;
    }
}
