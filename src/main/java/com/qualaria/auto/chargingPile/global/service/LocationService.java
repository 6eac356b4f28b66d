/*
 * Keeps an AMap location client running while the service is started, using the options from
 * getDefaultOption, and stores the last successful longitude and latitude in fields.
 * onStartCommand builds and starts the client, onLocationChanged receives each fix, and onDestroy
 * stops and releases the client and then posts a sticky EventBusCustom event.
 */
package com.qualaria.auto.chargingPile.global.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.qualaria.auto.chargingPile.event.EventBusCustom;

import org.greenrobot.eventbus.EventBus;

public class LocationService extends Service implements AMapLocationListener {

    private double lastLng;
    private double lastLag;
    private double count;
    private double count2;

    /********************定位需要的声明*********************/
    //声明AMapLocationClient类对象
    private AMapLocationClient locationClient = null;
    //声明AMapLocationClientOption对象
    private AMapLocationClientOption locationOption = null;


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Each start command makes a new client, stopping and destroying the previous one first.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = new AMapLocationClient(getApplicationContext());
        //初始化定位参数
        locationOption = getDefaultOption();
        //设置定位监听
        locationClient.setLocationListener(this);
        startLocation();
        // Service's default result is START_STICKY, so after a kill the system may restart the
        // service with a null intent, which runs this setup again.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 开始定位
     */
    public void startLocation() {
        if (locationClient == null) {
            locationClient = new AMapLocationClient(getApplicationContext());
            locationOption = getDefaultOption();
            locationClient.setLocationListener(this);

        }
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        //启动定位
        locationClient.startLocation();
    }

    /**
     * 停止定位
     */
    private void stopLocation() {
        // 停止定位
        if (null != locationClient) {
            locationClient.stopLocation();
        }
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        //可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //可选，设置是否gps优先，只在高精度模式下有效。默认关闭
        mOption.setGpsFirst(false);
        //可选，设置网络请求超时时间。默认为30秒。在仅设备模式下无效
        mOption.setHttpTimeOut(300000);
        //可选，设置定位间隔。默认为2秒
        mOption.setInterval(3000);
        //可选，设置是否返回逆地理地址信息。默认是true
        mOption.setNeedAddress(true);
        //可选，设置是否单次定位。默认是false
        mOption.setOnceLocation(false);
        //可选，设置是否等待wifi刷新，默认为false.如果设置为true,会自动变为单次定位，持续定位时不要使用
        mOption.setOnceLocationLatest(false);
        //可选，设置网络请求的协议
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        //可选，设置是否使用传感器。默认是false
        mOption.setSensorEnable(false);
        //可选，设置是否开启wifi扫描。默认为true，如果设置为false会同时停止主动刷新，停止以后完全依赖于系统刷新，定位位置可能存在误差
        mOption.setWifiScan(true);
        //可选，设置是否使用缓存定位，默认为true
        mOption.setLocationCacheEnable(true);

        return mOption;
    }

    /**
     * 定位监听
     *
     * @method onLocationChanged
     * @see AMapLocationListener#onLocationChanged(AMapLocation)
     */
    @Override
    public void onLocationChanged(final AMapLocation amapLocation) {
        try {

            // Error code 0 means a successful fix; failed fixes leave the stored coordinates
            // alone. The doubles are compared exactly, so any movement replaces them, and the
            // first fix always does unless it lands on exactly 0,0.
            if (amapLocation.getErrorCode() == 0) {
                if (lastLng == amapLocation.getLongitude() && lastLag == amapLocation.getLatitude()) {
                    //位置未变化
                } else {
                    lastLng = amapLocation.getLongitude();
                    lastLag = amapLocation.getLatitude();
                }

            }
        } catch (Exception e) {
            // A null location or any other exception is printed here rather than thrown back into
            // the location client.
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping comes before the client's onDestroy, and the fields are nulled afterwards so a
        // later startLocation builds a fresh client.
        stopLocation();


        //销毁定位客户端，同时销毁本地定位服务。
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
        // Sticky, so a subscriber that registers after the service is gone still receives event
        // 12.
        EventBus.getDefault().postSticky(new EventBusCustom(12,0,null));
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
