/*
 * Shows short toasts. The overloads without a context use the application context from
 * MyApplication, so they need no activity, and every path ends in the three-argument showShort.
 */
package com.qualaria.auto.chargingPile.utils;

import android.content.Context;
import android.widget.Toast;

import com.qualaria.auto.chargingPile.base.application.MyApplication;

/**
 * Short toasts on the application context.
 */
public class ToastUtils {

    public static void showShort(CharSequence message) {
        showShort(MyApplication.getAppContext(), message);
    }

    public static void showShort(int resId) {
        Context context = MyApplication.getAppContext();
        // The resource id is turned into text here, so the single Context overload does all the
        // showing.
        showShort(context, context.getString(resId));
    }

    public static void showShort(Context context, CharSequence message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Toast for an AMap search error code.
     */
    public static void showerror(Context context, int rCode) {
        String message;
        switch (rCode) {
            // Codes 1802, 1804 and 1806 share the network message; any code not listed falls to
            // default, which appends the number, e.g. 3000 ends the text with 3000.
            case 1802:
            case 1804:
            case 1806:
                message = "网络连接异常，请检查网络";
                break;
            case 1901:
                message = "参数无效";
                break;
            default:
                message = "查询失败，错误码：" + rCode;
                break;
        }
        showShort(context, message);
    }
}
