package com.qualaria.auto.chargingPile.utils.time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Server times are text "yyyy-MM-dd HH:mm:ss".
 */
public class DateUtil {

    public static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    /**
     * The date of a server time, or null when the text does not parse.
     */
    public static Date parseDate(String text) {
        if (text == null) {
            return null;
        }
        try {
            // A new formatter is made per call because SimpleDateFormat is not thread-safe.
            // Parsing is lenient and uses the device time zone.
            return new SimpleDateFormat(DATE_TIME, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Milliseconds of a server time, or 0 when the text does not parse.
     */
    public static long parseLong(String text) {
        Date date = parseDate(text);
        // 0 stands both for text that does not parse and for the epoch itself.
        return date == null ? 0 : date.getTime();
    }

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
