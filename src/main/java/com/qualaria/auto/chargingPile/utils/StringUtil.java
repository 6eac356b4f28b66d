package com.qualaria.auto.chargingPile.utils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Number formatting and text checks.
 */
public class StringUtil {

    private static String format(String pattern, double value) {
        // US symbols keep the decimal separator a "." whatever the device locale.
        DecimalFormat df = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
        // HALF_UP rounds ties away from zero: 0.125 with "0.##" gives "0.13", and 2.5 with "0"
        // gives "3".
        df.setRoundingMode(RoundingMode.HALF_UP);
        return df.format(value);
    }

    /**
     * At most two decimals, trailing zeros dropped: 12.50 gives "12.5", 3.0 gives "3".
     */
    public static String decimalFormat0LeftZero(double value) {
        return format("0.##", value);
    }

    /**
     * No decimals: 50.0 gives "50".
     */
    public static String decimalFormat0Left0(double value) {
        return format("0", value);
    }

    /**
     * At most one decimal, trailing zero dropped: 8.5 gives "8.5", 10.0 gives "10".
     */
    public static String decimalFormat0Lefgt1(double value) {
        return format("0.#", value);
    }

    /**
     * Always two decimals: 3 gives "3.00".
     */
    public static String decimalFormat2(double value) {
        return format("0.00", value);
    }

    public static boolean isNullOrEmpty(String s) {
        // Text of only spaces counts as not empty.
        return s == null || s.length() == 0;
    }

    public static boolean isPhoneNumber(String s) {
        return PhoneUtil.isChinaPhoneLegal(s);
    }
}
