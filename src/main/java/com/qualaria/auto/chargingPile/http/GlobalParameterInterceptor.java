/*
 * Rewrites each outgoing OkHttp request before it is sent. It adds a "token" header from
 * UserConfigs unless the path is one of four exempt endpoints. It also moves the request to the
 * scheme, host and port of the server configured in AppConfig, except for calls to the weibo and
 * weixin API hosts, and keeps the original path and query.
 */
package com.qualaria.auto.chargingPile.http;

import android.util.Log;

import com.qualaria.auto.chargingPile.config.AppConfig;
import com.qualaria.auto.chargingPile.config.UserConfigs;

import java.io.IOException;
import java.net.URI;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Http请求拦截器，用于自动添加请求所必须的参数
 */
public class GlobalParameterInterceptor implements Interceptor {
    private String TAG = getClass().getSimpleName();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        //这里添加token

        HttpUrl.Builder modifiedUrl = request.url()
                .newBuilder()
                .scheme(request.url().scheme())
                .host(request.url().host());
        Request.Builder requestBuilder = request.newBuilder()
                .method(request.method(), request.body());


        // 新的请求
        Request newRequest = requestBuilder.build();

        HttpUrl httpUrl=newRequest.url();
        String host=httpUrl.host();
        System.out.println("host=="+host);
        String encodePath=httpUrl.encodedPath();
        System.out.println("encodePath="+encodePath);
        // Only these four paths are sent without the token header.
        if (!encodePath.equals("/station/getAllData") && !encodePath.equals("/clientversion/getnewest")
                && !encodePath.equals("/versionManage/getList") && !encodePath.equals("/user/anno/loginBasic")){
            String token = UserConfigs.getToken();
            requestBuilder.addHeader("token", token).url(modifiedUrl.build());
        }

        System.out.println("---------------globalencodedPath="+encodePath+"host="+host);
        //如果请求为 weibo相关或者微信请求。这个是不需要添加统一请求

        if(host.startsWith("api.weibo.com")||host.startsWith("api.weixin.qq.com")){
            System.out.println("----------------------not find Url");
        }else {
        // The server is read from AppConfig on each request, so a changed server setting applies
        // to the next request whatever base URL the Retrofit instance was built with.
        URI baseUri = URI.create(AppConfig.getmServer());
    	String schme=baseUri.getScheme();
    	int port=baseUri.getPort();
    	HttpUrl url=null;
    	// URI.getPort returns -1 when the server string names no port; the scheme's default is
    	// then used, e.g. 443 for https or 80 for http.
    	if (port!=-1){
    		url=newRequest.url().newBuilder().scheme(schme).host(baseUri.getHost()).port(port).encodedPath(encodePath).build();
    	}else {
    		url=newRequest.url().newBuilder().scheme(schme).host(baseUri.getHost()).port(HttpUrl.defaultPort(schme)).encodedPath(encodePath).build();
    	}
        System.out.println("----------------------url="+ url);
        requestBuilder.url(url);}
     
        Response response=chain.proceed(requestBuilder.build());

        // newRequest was built before the token header was added, so the logged headers do not
        // include it.
        Log.e(TAG, newRequest.headers().toString());
        return response;
    }
}
