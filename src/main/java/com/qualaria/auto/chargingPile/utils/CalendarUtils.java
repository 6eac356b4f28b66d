/*
 * Date helpers for a calendar view and for showing times: month lengths, day totals over coming
 * months, a month grid of day labels, relative day names, and conversions between date strings,
 * Date values and second or minute counts. Months follow Calendar's zero-based numbering. The
 * three static fields snapshot the current day, month and year when the class loads. The parsing
 * helpers catch every exception and return "-" or null instead.
 */
package com.qualaria.auto.chargingPile.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CalendarUtils {

    /**
     * Index 0 is Sunday, matching Calendar.DAY_OF_WEEK minus one.
     */
    public static final String[] week = {"日", "一", "二", "三", "四", "五", "六"};

    public static int dayOfMonth = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    public static int monthOfYear = Calendar.getInstance().get(Calendar.MONTH);
    public static int curYear = Calendar.getInstance().get(Calendar.YEAR);

    /**
     * month is a zero-based Calendar constant, and any value outside 0 to 11 throws. February
     * follows the Gregorian rule, so a year divisible by 100 but not by 400 gets 28 days.
     */
    public static int getDaysInMonth(int month, int year) {
        switch (month) {
            case Calendar.JANUARY:
            case Calendar.MARCH:
            case Calendar.MAY:
            case Calendar.JULY:
            case Calendar.AUGUST:
            case Calendar.OCTOBER:
            case Calendar.DECEMBER:
                return 31;
            case Calendar.APRIL:
            case Calendar.JUNE:
            case Calendar.SEPTEMBER:
            case Calendar.NOVEMBER:
                return 30;
            case Calendar.FEBRUARY:
                return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0) ? 29
                        : 28;
            default:
                throw new IllegalArgumentException("Invalid Month");
        }

    }

    /**
     * Sums the lengths of the flowMonth months after the current one. From January of a non-leap
     * year, 2 gives 28 + 31 = 59. Zero or negative input gives 0.
     */
    public static int getFlowMonthDays(int flowMonth) {
        int mFlowMonth = 0;
        for (int i = 0; i < flowMonth; i++) {
            Calendar c = Calendar.getInstance();
            // Only the shifted month and year are read, so day overflow when adding months does
            // not affect the sum.
            c.add(Calendar.MONTH, i + 1);
            int month = c.get(Calendar.MONTH);
            int year = c.get(Calendar.YEAR);
            mFlowMonth += CalendarUtils.getDaysInMonth(month, year);
        }
        return mFlowMonth;
    }

    public static int currentMonthRemainDays() {
        Calendar currentPerson = Calendar.getInstance();
        int month = currentPerson.get(Calendar.MONTH);
        int year = currentPerson.get(Calendar.YEAR);
        int monthDays = CalendarUtils.getDaysInMonth(month, year);
        int dayOfMonth = currentPerson.get(Calendar.DAY_OF_MONTH);

        // Today counts as remaining: on day 30 of a 30-day month the result is 1.
        return monthDays - dayOfMonth + 1;
    }

    /**
     * Counts the month boundaries between startTime and the last of days days, with startTime as
     * day one. A span inside one month gives 0.
     */
    public static int throughMonth(Calendar startTime, int days) {
        long startTimeYear = startTime.get(Calendar.YEAR);

        Calendar endTime = (Calendar) startTime.clone();
        endTime.add(Calendar.DATE, days - 1);
        long endTimeYear = endTime.get(Calendar.YEAR);
        long start_mouth = startTime.get(Calendar.MONTH);
        long end_mouth = endTime.get(Calendar.MONTH);
        // Each year of difference adds 12: start month 11 and end month 0 of the next year give 0
        // - 11 + 12 = 1.
        long result = end_mouth - start_mouth + ((endTimeYear - startTimeYear) * 12);

        return (int) result;
    }

    /**
     * Builds labels for a Sunday-first month grid: blank strings before day 1, then "1" up to the
     * month's last day. The input Calendar is cloned and left unchanged.
     */
    public static String[] getDaysOfMonth(Calendar date) {
        Calendar calendar = (Calendar) date.clone();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        String[] dayOfMonthArray;
        int monthBase = 0;
        int k = 1;
        if (calendar.get(Calendar.DAY_OF_WEEK) == 1) {
            monthBase = 0;
            dayOfMonthArray = new String[calendar.getActualMaximum(Calendar.DATE) + monthBase];
        } else {
            // DAY_OF_WEEK runs from 1 (Sunday) to 7, so monthBase - 1 blanks are needed. The loop
            // writes monthBase blanks, and numbering from index monthBase - 1 overwrites the last
            // one. A 31-day month starting on Wednesday (4) gives length 34, three blanks and "1"
            // at index 3.
            monthBase = calendar.get(Calendar.DAY_OF_WEEK);
            dayOfMonthArray = new String[calendar.getActualMaximum(Calendar.DATE) + monthBase - 1];
            for (int i = 0; i < monthBase + 0; i++) {
                dayOfMonthArray[i] = "";
            }
            k = monthBase;
        }

        int day = 1;
        for (int i = k - 1; i < dayOfMonthArray.length; i++, day++) {
            dayOfMonthArray[i] = day + "";
        }
        return dayOfMonthArray;
    }





    /**
     * Labels showDay as 今天, 明天 or 后天 by comparing day numbers only; other days get 周 plus the
     * weekday chosen through daysOfWeek.
     */
    public static String getDateTypeStr(int position, int daysOfWeek, int showDay, int showMonth) {

        String dateType = "";

        Calendar currentPerson = Calendar.getInstance();
        int showCurMonth = currentPerson.get(Calendar.MONTH);
        int showCurYear = currentPerson.get(Calendar.YEAR);

        // curYear and monthOfYear are fixed at class load, so once the live month moves past them
        // every day takes the weekday branch.
        if (showCurYear == curYear && showCurMonth == monthOfYear) {
            int dayOfMonth = currentPerson.get(Calendar.DAY_OF_MONTH);

            if (showDay == dayOfMonth) {
                dateType = "今天";
            } else if (showDay == dayOfMonth + 1) {
                dateType = "明天";
            } else if (showDay == dayOfMonth + 2) {
                dateType = "后天";
            } else {
                // The weekday name is picked from daysOfWeek modulo 7.
                dateType = "周" + week[daysOfWeek % 7];
            }

        } else {
            dateType = "周" + week[daysOfWeek % 7];
        }

        return dateType;
    }

    public static String getTime(String slicense) {
        Calendar currentPerson = Calendar.getInstance();
        // slicense is the SimpleDateFormat pattern applied to the current moment; an invalid
        // pattern throws IllegalArgumentException to the caller.
        SimpleDateFormat df = new SimpleDateFormat(slicense);
        String createtime = df.format(currentPerson.getTime());
        return createtime;
    }

    public static String getTime(String message, String showType) {
        // Empty or null input gives "", while a parse or pattern failure falls through to "-".
        if (TextUtils.isEmpty(message)) {
            return "";
        }
        try {
            SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date t = format1.parse(message);
            if (t != null) {
                SimpleDateFormat df = new SimpleDateFormat(showType);
                String createtime = df.format(t);
                return createtime;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "-";
    }

    /**
     * Same as the two-argument version, but the input pattern is given by currentType.
     */
    public static String getTime(String message, String currentType, String showType) {
        if (TextUtils.isEmpty(message)) {
            return "";
        }
        try {
            SimpleDateFormat format1 = new SimpleDateFormat(currentType);
            Date t = format1.parse(message);
            if (t != null) {
                SimpleDateFormat df = new SimpleDateFormat(showType);
                String createtime = df.format(t);
                return createtime;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "-";
    }

    /**
     * Parses a yyyy-MM-dd string and returns null on failure.
     */
    public static Date getDay(String message) {
        try {
            SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
            Date t = format1.parse(message);
            return t;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Date getDay(String message, String currentType) {
        try {
            SimpleDateFormat format1 = new SimpleDateFormat(currentType);
            Date t = format1.parse(message);
            return t;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getDayStr(Date time, String showType) {
        try {
            SimpleDateFormat format1 = new SimpleDateFormat(showType);
            String t = format1.format(time);
            return t;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getTimeStr(int sec) {
        // Hours are not capped at 24: 3725 gives "01:02:05" and 90000 gives "25:00:00".
        int h = sec / 3600;
        int m = sec % 3600 / 60;
        int s = sec % 3600 % 60;
        StringBuilder sb = new StringBuilder();
        if (h < 10) {
            sb.append("0" + h);
        } else {
            sb.append(h);
        }
        sb.append(":");
        if (m < 10) {
            sb.append("0" + m);
        } else {
            sb.append(m);
        }
        sb.append(":");
        if (s < 10) {
            sb.append("0" + s);
        } else {
            sb.append(s);
        }
        return sb.toString();
    }

    public static String getTimeStr(int sec, boolean show_h) {
        int h = sec / 3600;
        int m = sec % 3600 / 60;
        int s = sec % 3600 % 60;
        StringBuilder sb = new StringBuilder();
        // Without hours the minutes still wrap at 60, so 3725 gives "02:05".
        if (show_h) {
            if (h < 10) {
                sb.append("0" + h);
            } else {
                sb.append(h);
            }
            sb.append(":");
        }
        if (m < 10) {
            sb.append("0" + m);
        } else {
            sb.append(m);
        }
        sb.append(":");
        if (s < 10) {
            sb.append("0" + s);
        } else {
            sb.append(s);
        }
        return sb.toString();
    }

    public static String getTimeStrZh(int time) {
        // Splits into days, hours within the day, minutes and seconds: 90061 gives "1天1小时01分01秒".
        // Days and hours appear only when positive, but minutes and seconds always appear, so 45
        // gives "0分45秒".
        int d = time / 3600 / 24;

        int h = time % (24 * 3600) / 3600;
        int m = time % 3600 / 60;
        int s = time % 3600 % 60;
        StringBuilder sb = new StringBuilder();
        if (d > 0) {
            sb.append(d + "天");
        }

        if (h > 0) {
            sb.append(h + "小时");
        }
        if (m < 10 && m > 0) {

            sb.append("0" + m + "分");
        } else {
            sb.append(m + "分");
        }

        if (s < 10 && s > 0) {

            sb.append("0" + s + "秒");
        } else {
            sb.append(s + "秒");
        }
        return sb.toString();
    }

    public static String getMinutesStr(int m) {
        // 125 gives "2小时05分钟", while 120 gives "2小时" because zero minutes are dropped after the
        // hours.
        if (m == 0) return "0分钟";

        int h = m / 60;
        m = m % 60;
        StringBuilder sb = new StringBuilder();

        if (h > 0) {
            sb.append(h + "小时");
        }
        if (m < 10 && m > 0) {

            sb.append("0" + m + "分钟");
        } else if (m >= 10) {

            sb.append(m + "分钟");
        }

        return sb.toString();
    }
}
