/*
 * Runs one continuously updating AMap location client per process and spreads each fix it reports.
 * The SDK callback stores the fix, copies city, codes and coordinates into the shared AmapEntity,
 * posts EventBus events and forwards the result to every registered OnLocationListener. Readiness
 * is the application-wide MyApplication.isFirstLoc flag, which the first successful fix clears.
 * Callers register through initLocation(listener) and detach with stopListener; the client is
 * built once and never rebuilt here.
 */
package com.qualaria.auto.chargingPile.widget.amaps;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.qualaria.auto.chargingPile.base.application.MyApplication;
import com.qualaria.auto.chargingPile.config.AmapConfig;
import com.qualaria.auto.chargingPile.config.AmapEntity;
import com.qualaria.auto.chargingPile.event.GetCityEvent;
import com.qualaria.auto.chargingPile.event.GetLocationEvent;
import com.qualaria.auto.chargingPile.utils.AmapUtils;
import com.qualaria.auto.chargingPile.utils.StringUtil;

import java.util.HashSet;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能简述 ：获取定位
 */
public class LocationUtils {

    /**
     * When created through getInstance this holds the application context; the public constructor
     * stores whatever context it is given.
     */
    private Context context;
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /**
     * A set, so registering the same listener twice still gives it one call per event.
     */
    private HashSet<OnLocationListener> onLocationChangedListenerSet = new HashSet<>();
    /**
     * Both coordinates stay 0.0 until the first successful fix, so getLocation returns LatLng(0,
     * 0) before then.
     */
    private double mLongitude;//经度
    private double mLatitude;//纬度
    private AMapLocation mLocation;
    /**
     * Starts empty, so the first successful fix that carries a non-empty city code and city name
     * always counts as a city change.
     */
    private String mCityCode = "";//当前所在城市cityCode
    private String adCode = "";
    public static LocationUtils locationUtils;

    public LocationUtils(Context context) {
        this.context = context;
    }


    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    /**
     * Only the first call's context is used; later calls return the existing instance whatever
     * context they pass.
     */
    public static LocationUtils getInstance(Context context) {
        if (locationUtils == null) {
            locationUtils = new LocationUtils(context.getApplicationContext());
        }
        return locationUtils;
    }

    /**
     * 是否定位成功
     */
    public boolean isLocationPrepared() {
        // Reads the application-wide flag that the listener clears on its first successful fix.
        return !MyApplication.isFirstLoc;
    }

    /**
     * 获取定位经纬度
     */
    public LatLng getLocation() {
        return new LatLng(mLatitude, mLongitude);
    }


    /**
     * 获取定位信息
     */
    public AMapLocation getAmapLocation() {
        // Returns null until the first success; after that it returns the latest callback's
        // location, which can be a failed one because mLocation is stored before the error code is
        // checked.
        if (isLocationPrepared()) {
            return mLocation;
        } else {
            return null;
        }
    }



    /**
     * 获取定位code
     */
    public int getLocationCode() {
        // Reports the error code of the most recent callback, where 0 means success.
        return mLocation.getErrorCode();
    }

    public double getLongitude() {
        return mLongitude;
    }

    public double getLatitude() {
        return mLatitude;
    }

    /**
     * The listener is added even when the client already exists and initLocation returns early, so
     * it still gets later callbacks, but onLocationComplete only if no successful fix has happened
     * yet.
     */
    public void initLocation(OnLocationListener onLocationListener) {
        this.onLocationChangedListenerSet.add(onLocationListener);
        initLocation();
    }

    /**
     * 初始化定位
     *
     */
    public void initLocation() {

        // This guard makes setup one-time: later calls neither rebuild nor restart the client.
        if (locationClient != null) {
            return;
        }
        //初始化client
        locationClient = new AMapLocationClient(context);
        // 设置定位参数
        locationOption = getDefaultOption();
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
        startLocation();
    }


    /**
     * 开始定位
     *
     */
    private void startLocation() {
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }

    public void stopListener(OnLocationListener onLocationListener) {
        if (onLocationChangedListenerSet != null && onLocationChangedListenerSet.contains(onLocationListener))
            this.onLocationChangedListenerSet.remove(onLocationListener);
    }

    /**
     * 获取定位声明
     */
    private AMapLocationClientOption getDefaultOption() {
        // Continuous mode with a 3000 ms interval means the listener fires about every 3 seconds
        // until the client is stopped.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度
        mOption.setGpsFirst(false);//不优先使用gps
        mOption.setHttpTimeOut(10 * 1000);//网络请求超时时间10秒
        mOption.setInterval(3 * 1000);//定位间隔3秒
        mOption.setNeedAddress(true);//返回逆地理地址信息
        mOption.setOnceLocation(false);//持续定位
        mOption.setOnceLocationLatest(false);//不等待wifi刷新
        // This is a static setter, so the protocol applies to every AMap location client in the
        // process, not only to this option object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//网络请求使用HTTP协议
        mOption.setSensorEnable(false);//不使用传感器
        mOption.setWifiScan(true); //开启wifi扫描
        mOption.setLocationCacheEnable(true); //使用缓存定位

        return mOption;
    }


    /**
     * 定位监听
     */
    private AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // A null result is passed on as onLocationError(null) to every listener.
            if (null != location) {
                mLocation = location;
                //解析定位结果
                if (location.getErrorCode() == 0) {
                    AmapEntity amapEntity = AmapConfig.getAmapEntity();
                    // The field adCode follows every successful fix, while amapEntity.adCode
                    // changes only when the city code changes.
                    LocationUtils.this.adCode = location.getAdCode();
                    // Example: fixes repeating city code A post nothing; the first fix with city
                    // code B posts one GetCityEvent and records B, so only changes are sent.
                    if (!mCityCode.equals(location.getCityCode()) && !StringUtil.isNullOrEmpty(location.getCityCode()) && !StringUtil.isNullOrEmpty(location.getCity())) {
                        mCityCode = location.getCityCode();
                        System.out.println("-------------------------------" + AmapUtils.getCityNoShi(location.getCity()));
                        amapEntity.city = AmapUtils.getCityNoShi(location.getCity());
                        String cityCode = location.getCityCode();
                        String adCode = location.getAdCode();
                        amapEntity.adCode = adCode;
                        amapEntity.cityCode = cityCode;
                        //只传每次定位城市变化的定位信息
                        EventBus.getDefault().post(new GetCityEvent(AmapUtils.getCityNoShi(location.getCity())));
                    }
                    // The flag is cleared before onLocationComplete runs, so listeners already see
                    // isLocationPrepared() as true; the fix time and elapsedRealtime are saved
                    // together as a start reference.
                    if (MyApplication.isFirstLoc) {
                        mLongitude = location.getLongitude();
                        mLatitude = location.getLatitude();
                        MyApplication.isFirstLoc = false;
                        for (OnLocationListener onLocationListener : new java.util.ArrayList<>(onLocationChangedListenerSet)) {
                            if (null != onLocationListener) {
                                onLocationListener.onLocationComplete();
                            }
                        }
                        MyApplication.getInstances().setStart_time(location.getTime());
                        MyApplication.getInstances().setStart_elapsedRealtime(SystemClock.elapsedRealtime());
                    } else {
                        mLongitude = location.getLongitude();
                        mLatitude = location.getLatitude();
                    }
                    // The shared entity gets fresh coordinates on every success, even when the
                    // city did not change.
                    amapEntity.latitude = location.getLatitude();
                    amapEntity.longitude = location.getLongitude();
                    AmapConfig.refreshAmapEntity(amapEntity);
                    //只传每次定位的经纬度信息
                    EventBus.getDefault().post(new GetLocationEvent(mLongitude, mLatitude));
                    // a copy: a listener may stop listening from inside its callback
                    for (OnLocationListener onLocationListener : new java.util.ArrayList<>(onLocationChangedListenerSet)) {
                        if (null != onLocationListener) {
                            onLocationListener.onLocationChanged(location);
                        }
                    }

                } else {
                    //定位失败
                    Log.e("MainActivity", new StringBuffer().append("定位失败" + "\n")
                            .append("错误码:" + location.getErrorCode() + "\n")
                            .append("错误信息:" + location.getErrorInfo() + "\n")
                            .append("错误描述:" + location.getLocationDetail() + "\n").toString());

                    // A failure leaves the coordinates, the flag and the shared entity unchanged;
                    // only mLocation and the listeners see it.
                    for (OnLocationListener onLocationListener : new java.util.ArrayList<>(onLocationChangedListenerSet)) {
                        if (null != onLocationListener) {
                            onLocationListener.onLocationError(location);
                        }
                    }
                }
            } else {
                for (OnLocationListener onLocationListener : new java.util.ArrayList<>(onLocationChangedListenerSet)) {
                    if (null != onLocationListener) {
                        onLocationListener.onLocationError(null);
                    }
                }
            }

        }
    };

    /**
     * onLocationComplete fires once per process, at the first successful fix, and only for
     * listeners registered by then; the other two callbacks fire on each later result.
     */
    public interface OnLocationListener {
        /**
         * 定位完成
         */
        public void onLocationComplete();


        /**
         * 定位成功后的获取信息
         */
        public void onLocationChanged(AMapLocation location);

        /**
         * 定位失败
         */
        public void onLocationError(AMapLocation location);

    }
}
