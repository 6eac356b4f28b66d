/*
 * Static helpers that decide whether a location source is usable, turn metre counts into short
 * kilometre or metre strings, measure straight-line distance between coordinates with the AMap
 * SDK, and trim a city name. The coordinate overloads build LatLng values and delegate to the
 * LatLng pair version. That version measures, truncates to whole metres and formats, taking its
 * decimal digits from getTwoIntFrom.
 */
package com.qualaria.auto.chargingPile.utils;

import android.content.Context;
import android.location.LocationManager;
import android.util.Log;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.qualaria.auto.chargingPile.widget.amaps.LocationUtils;

import java.text.DecimalFormat;

public class AmapUtils {
    public static boolean isGPSOpen(Context context) {
        LocationManager locationManager =
                (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            boolean isGpsProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean isNetProvider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            // The network provider only counts while NetWorkUtils.isNetWorkConnected reports a
            // connection, so an enabled provider with no link is treated as off.
            if (!NetWorkUtils.isNetWorkConnected(context)) {
                isNetProvider = false;
            }


            if (isGpsProvider || isNetProvider) {
                return true;
            }
            return false;
        }
        return false;
    }

    public static String getFormedDistance(int distanceM) {
        String distanceString;
        // Integer division truncates to one decimal: 1234 gives 12 / 10 = 1 and 12 % 10 = 2, so
        // "1.2km", and 1299 also gives "1.2km".
        if (distanceM >= 1000) {
            distanceString = distanceM / 100 / 10 + "."
                    + distanceM / 100 % 10 + "km";
        } else {
            distanceString = distanceM + "m";
        }
        return distanceString;
    }

    public static String getFormedChineseDistance(int distanceM) {
        String distanceString;
        // Same truncation with Chinese units: 2560 gives "2.5公里" and 999 gives "999米".
        if (distanceM >= 1000) {
            distanceString = distanceM / 100 / 10 + "."
                    + distanceM / 100 % 10 + "公里";
        } else {
            distanceString = distanceM + "米";
        }
        return distanceString;
    }

    public static String getFormedDistanceBetweenTwoPoints(LatLng latLng, LatLng myLatLng) {
        int distanceM = 0;
        // A coordinate at exactly 0 latitude or 0 longitude counts as no location, leaving the
        // distance at 0 and the result "0m".
        if (myLatLng.latitude != 0 && myLatLng.longitude != 0) {
            distanceM = (int) AMapUtils.calculateLineDistance(latLng, myLatLng);
        }

        String distanceString;
        if (distanceM >= 1000) {
            // v holds hundreds of metres: 3450 m gives v = 34, so "3." plus getTwoIntFrom(4) =
            // "40", i.e. "3.40km".
            int v = distanceM / 100;
            distanceString = v / 10 + "."
                    + getTwoIntFrom(v % 10) + "km";
        } else {
            distanceString = distanceM + "m";
        }
        return distanceString;
    }

    public static String getTwoIntFrom(int distance) {
        String distanceS;
        // Pads a single digit with a trailing zero (4 to "40", 0 to "00") and cuts anything above
        // 99 to its first two digits (123 to "12").
        if (distance > 99) {
            distanceS = String.valueOf(distance).substring(0, 2);
        } else if (distance < 10) {
            distanceS = String.valueOf(distance) + "0";
        } else {
            distanceS = String.valueOf(distance);
        }
        return distanceS;
    }

    public static String getFormedDistanceBetweenTwoPoints(double lat1, double lng,
                                                           double lat2, double lng2) {
        return getFormedDistanceBetweenTwoPoints(
                new LatLng(lat1, lng), new LatLng(lat2, lng2));
    }

    public static String getFormedDistanceBetweenTwoPoints(LatLng self,
                                                           double lat2, double lng2) {
        return getFormedDistanceBetweenTwoPoints(
                self, new LatLng(lat2, lng2));
    }

    @Deprecated
    private String getDistance(Marker marker) {
        LatLng markerLatLng = marker.getPosition();
        LatLng currentLatLng = LocationUtils.locationUtils.getLocation();
        float distance = com.amap.api.maps2d.AMapUtils.calculateLineDistance(new com.amap.api.maps2d.model.LatLng(currentLatLng.latitude, currentLatLng.longitude),
                new com.amap.api.maps2d.model.LatLng(markerLatLng.latitude, markerLatLng.longitude));
        Log.e("AmapUtils", "onMarkerClick: " + distance);
        float km = distance / 1000.0f;
        // Above 1 km it gives one decimal in km, e.g. 1500 m as "1.5km"; otherwise it gives the
        // metre float, e.g. "800.0m".
        if (km > 1) {
            return new DecimalFormat("#.0").format(km) + "km";
        } else {
            return new DecimalFormat("#.0").format(distance) + "m";
        }
    }

    public static String getCityNoShi(String city) {
        if (city == null || city.isEmpty()) {
            city = "";
        } else {
            int originLength = city.length();
            // Any occurrence of 市 anywhere causes the last character to be removed, not the 市
            // itself; null or empty input becomes "".
            int index = city.indexOf("市");
            if (index != -1) {
                city = city.substring(0, originLength - 1);
            }
        }
        return city;
    }
}
