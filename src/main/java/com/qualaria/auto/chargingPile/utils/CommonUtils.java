/*
 * Static helpers for the app's display and session tasks. They trim server timestamp strings,
 * parse them into Date values, and turn durations, weights and money into Chinese-labelled text.
 * They also mask phone numbers, send users without a token to the login screen, and read the
 * device's IPv4 address. Every method stands alone with no shared state, so they can be called in
 * any order. getIp is the one exception to independence: it delegates either to getLocalIpAddress
 * or to intToIp depending on which network is connected.
 */
package com.qualaria.auto.chargingPile.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.qualaria.auto.chargingPile.config.UserConfigs;
import com.qualaria.auto.chargingPile.module.account.login.view.activity.LoginActivity;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

public class CommonUtils {
    boolean isNeedHeader = false;

    /**
     * Cuts an ISO-like timestamp down to minutes and swaps the T separator for a space, e.g. a
     * 19-character "yyyy-MM-ddTHH:mm:ss" becomes "yyyy-MM-dd HH:mm". Input containing T must be at
     * least 16 characters, or substring throws.
     */
    public static String formartReturnDateString(String dataStr){
        String returnStr = "";
        if(TextUtils.isEmpty(dataStr)){
            return returnStr;
        }
        if(dataStr.length() == 19){
            dataStr = dataStr.substring(0,16);
        }
        if(dataStr.contains("T")){
            returnStr = dataStr.substring(0,16).replace("T"," ");
        }else{
            returnStr = dataStr;
        }

        return returnStr;
    }
    /**
     * Keeps seconds, so input containing T must be at least 19 characters long. Strings without T
     * pass through untouched.
     */
    public static String formartReturnDateStringWithSecond(String dataStr){
        String returnStr = "";
        if(TextUtils.isEmpty(dataStr)){
            return returnStr;
        }
        if(dataStr.contains("T")){
            returnStr = dataStr.substring(0,19).replace("T"," ");
        }else{
            returnStr = dataStr;
        }
        return returnStr;
    }
    public static String getImageUrl(boolean isHeader){
        return "";
    }

    @NonNull
    public static String getStringDecimalValue(Double value) {
        // The pattern always prints two decimals, e.g. 3.5 gives "3.50".
        // getStringDecimalFormedValue below drops trailing zeros instead, giving "3.5", and 3.0
        // gives "3".
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        return decimalFormat.format(value);
    }
    @NonNull
    public static String getStringDecimalFormedValue(Double value) {
        DecimalFormat decimalFormat = new DecimalFormat("0.##");
        return decimalFormat.format(value);
    }

    @NonNull
    public static String getSecToDay(double durationSec) {
        String durationStr = "";
        // Adding 60 before the integer division lifts the minute count by one, e.g. 3600 s gives
        // 61 min, so the result is "0天1时1分". 90 s gives 2 min.
        long durationMin = (int) ((durationSec+60) / 60);
        int min = (int)(durationMin % 60);
        long hour = durationMin / 60;
        long dayNum = hour/24;
        durationStr += dayNum + "天";
        durationStr += (hour % 24) + "时";
        durationStr += min + "分";
        return durationStr;
    }

    @NonNull
    public static Date getFormatTime(String timeStr) {
        if(timeStr == null){
            return null;
        }

        // Expects "yyyy-MM-dd HH:mm:ss". When parsing fails the exception is only printed and null
        // is returned.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Date date = null;
        try {
            date = dateFormat.parse(timeStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }
    @NonNull
    public static Date getFormatDate(String timeStr) {
        if(timeStr == null){
            return null;
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        Date date = null;
        try {
            date = dateFormat.parse(timeStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }
    @NonNull
    public static String getFormatMonthDay(String timeStr) {
        if(timeStr == null){
            return "";
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Reparses a "yyyy-MM-dd" string and reprints it as month and day. An unparseable input
        // yields "".
        SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM月dd日");
        String monthDayStr = "";
        try {
            Date monthDay = dateFormat.parse(timeStr);
            monthDayStr = monthDayFormat.format(monthDay);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return monthDayStr;
    }
    
    @NonNull
    public static String getMinToDay(int durationMin) {
        String durationStr = "";
        // Worked example: 1500 minutes gives min 0, hour 25 and day 1, printed as "1天1时0分".
        int min = durationMin % 60;
        long hour = (long) (durationMin / 60);
        long dayNum = (long) (hour/24);
        durationStr += dayNum + "天";
        durationStr += (hour % 24) + "时";
        durationStr += min + "分";
        return durationStr;
    }

    public static String getFormedTime(String timeStr){
        if(timeStr == null){
            return "";
        }
        // Keeps at most the first 16 characters, the minute precision of "yyyy-MM-dd HH:mm".
        if(timeStr.length() <= 16){
            return timeStr;
        }
        return timeStr.substring(0,16);
    }
    public static String getFormedDate(String timeStr){
        if(timeStr == null){
            return "";
        }
        if(timeStr.length() <= 10){
            return timeStr;
        }
        return timeStr.substring(0,10);
    }
    public static String getFormedPhone(String phone){
        if(phone == null){
            return "";
        }
        // Only 11-character numbers are masked. The first 3 and last 4 characters stay, with the
        // middle four replaced by ****.
        if(phone.length() != 11){
            return phone;
        }
        String prefix = phone.substring(0,3);
        String suffix = phone.substring(7);
        return new StringBuffer().append(prefix).append("****").append(suffix).toString();
    }

    public static String getFormedWeight(double number){
        // The comparison is strict, so 1000 prints "1000kg" while 1500 prints "1.5吨".
        if(number > 1000){
            return getStringDecimalFormedValue(number / 1000) + "吨";
        }
        return getStringDecimalFormedValue(number) + "kg";
    }

    /**
     * An empty token both opens LoginActivity and returns false, so callers should stop their
     * action on false.
     */
    public static boolean checkLogin(Context context){
        if(TextUtils.isEmpty(UserConfigs.getToken())){
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
            return false;
        }else{
            return true;
        }
    }

    public static String getIp(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        String ip = "";
        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Mobile data is checked before Wi-Fi. If neither is connected the result is "", and
        // getLocalIpAddress may return null.
        if (mobile != null && mobile.isConnected()) {
            ip = getLocalIpAddress();
            System.out.println("本地ip-----"+ip);
            return ip;
        } else if (wifi != null && wifi.isConnected()) {
            WifiManager wifiManager = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiinfo = wifiManager.getConnectionInfo();
            // WifiInfo packs the address with the first octet in the low byte, which is why
            // intToIp reads from the low end.
            ip = intToIp(wifiinfo.getIpAddress());
            System.out.println("wifi_ip地址为------"+ip);
            return ip;

        }
        return ip;

    }


    /**
     * Walks every interface in enumeration order and returns the first non-loopback IPv4 address.
     * It returns null if there is none or a SocketException occurs.
     */
    public static String getLocalIpAddress(){
        try{
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        }
        catch (SocketException ex){
        }
        return null;
    }
    public static String intToIp(int i) {
        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "."
                + ((i >> 16) & 0xFF) + "." + (i >> 24 & 0xFF);
    }
}
