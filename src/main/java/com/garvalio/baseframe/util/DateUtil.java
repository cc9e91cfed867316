/*
 * Parses date strings and renders how long ago a date was.
 */
package com.garvalio.baseframe.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    public static Date parseDate(String dateStr, String parsePattern){
        Date d = null;
        // A null or empty pattern falls back to yyyy-MM-dd HH:mm:ss; a string that does not parse
        // makes the method return null.
        String pattern = TextUtils.isEmpty(parsePattern) ? "yyyy-MM-dd HH:mm:ss" : parsePattern;
        try {
            d = new SimpleDateFormat(pattern).parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d;
    }


    /**
     * Returns only the count of the largest unit exceeded, with no unit text: 90 minutes ago is
     * 5,400,000 ms, which is above one hour, so the result is 1. A gap of a minute or less, or a
     * future date, gives 刚刚; a year is counted as 12 months of 31 days.
     */
    public static String formatTimeAgo(Date date) {
        if (date == null){
            return null;
        }
        long dayIns = 1000L * 60 * 60 * 24;
        int hourIns = 1000 * 60 * 60;
        int minuteIns = 1000 * 60;
        long time = new Date().getTime() - date.getTime();
        String r = "刚刚";
        if (time > 31 * dayIns * 12){
            r = time / (31 * dayIns * 12) + "";
        } else if (time > 31 * dayIns){
            r = time / (31 * dayIns) + "";
        } else if (time > dayIns){
            r = time / (dayIns) + "";
        } else if (time > hourIns){
            r = time / (hourIns) + "";
        } else if (time > minuteIns){
            r = time / (minuteIns) + "";
        }
        return r;
    }

}
