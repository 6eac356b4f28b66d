/*
 * Converts dp to pixels by the display density, adding 0.5 so the cast rounds: 10 dp at density
 * 2.75 is 27.5 + 0.5, which gives 28 px.
 */
package com.qualaria.auto.chargingPile.utils;

import android.content.Context;

/**
 * Dp to pixel conversion and screen size.
 */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
