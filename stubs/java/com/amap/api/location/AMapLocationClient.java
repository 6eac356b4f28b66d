// Stand-in for the AMap location SDK's AMapLocationClient (com.amap.api.location), written from the app's callers.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Locates the device. The stand-in has no device: each fix is the position and address of a setting,
 * the system properties below (read at each fix), delivered to the listener on the main thread,
 * the first one right after startLocation(), then one every interval unless once-only, until
 * stopLocation() or onDestroy().
 * <ul>
 * <li>amap.location.lat, amap.location.lng (default 22.5431, 114.0579)</li>
 * <li>amap.location.province, .city, .district (广东省, 深圳市, 福田区)</li>
 * <li>amap.location.citycode, .adcode (0755, 440304)</li>
 * <li>amap.location.street, .streetnum, .address (福中三路, 2012号, 广东省深圳市福田区福中三路2012号)</li>
 * <li>amap.location.error: error code of the fix, 0 (located) by default; any other code gives a
 * failed fix without position or address.</li>
 * </ul>
 */
public class AMapLocationClient {
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;
    private final Runnable fix = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            boolean once = option.isOnceLocation() || option.isOnceLocationLatest();
            if (once) started = false;
            else main.postDelayed(this, option.getInterval());
            if (listener != null) listener.onLocationChanged(currentFix(option.isNeedAddress()));
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        main.removeCallbacks(fix);
        started = true;
        main.post(fix);
    }

    public void stopLocation() {
        started = false;
        main.removeCallbacks(fix);
    }

    public boolean isStarted() {
        return started;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /** The fix of the setting now. */
    static AMapLocation currentFix(boolean needAddress) {
        AMapLocation location = new AMapLocation("lbs");
        location.setTime(System.currentTimeMillis());
        int error = Integer.parseInt(System.getProperty("amap.location.error", "0"));
        location.setErrorCode(error);
        if (error != 0) {
            location.setErrorInfo("定位失败");
            location.setLocationDetail("error " + error + " (amap.location.error)");
            return location;
        }
        location.setLatitude(Double.parseDouble(System.getProperty("amap.location.lat", "22.5431")));
        location.setLongitude(Double.parseDouble(System.getProperty("amap.location.lng", "114.0579")));
        // Accuracy is always 30 m in this stub, while the AMap location SDK reports the measured
        // accuracy of each fix.
        location.setAccuracy(30f);
        if (needAddress) {
            String province = System.getProperty("amap.location.province", "广东省");
            String city = System.getProperty("amap.location.city", "深圳市");
            String district = System.getProperty("amap.location.district", "福田区");
            String street = System.getProperty("amap.location.street", "福中三路");
            String streetNum = System.getProperty("amap.location.streetnum", "2012号");
            location.setCountry("中国");
            location.setProvince(province);
            location.setCity(city);
            location.setDistrict(district);
            location.setStreet(street);
            location.setNumber(streetNum);
            location.setCityCode(System.getProperty("amap.location.citycode", "0755"));
            location.setAdCode(System.getProperty("amap.location.adcode", "440304"));
            location.setAddress(System.getProperty("amap.location.address",
                    province + city + district + street + streetNum));
        }
        return location;
    }
}
