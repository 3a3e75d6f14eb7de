/*
 * Formats date strings for display: cutting off the time part, picking a short form by comparing
 * the parsed date with the current calendar, and turning a millisecond gap into countdown text.
 * Parsing goes through a strict helper that returns null instead of throwing.
 */
package cn.galdeRex.app.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化工具
 */
public class DateUtils {

    /**
     * 截去时间部分，只留日期：“2015-03-01 08:00:00” → “2015-03-01”，空值为 ""
     */
    public static String subTimeString(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        int space = time.indexOf(' ');
        // A space at index 0 or no space at all returns the string unchanged.
        return space > 0 ? time.substring(0, space) : time;
    }

    /**
     * 发布时间显示：今天 → “HH:mm”，今年 → “MM-dd”，更早 → “yyyy-MM-dd”；
     * 接受 “yyyy-MM-dd HH:mm:ss” 或 “yyyy-MM-dd”，无法解析时原样返回
     */
    public static String getMCurrentTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        // A date-only string fails this pattern for lack of a time and is then read with the
        // date-only pattern as midnight.
        Date date = parse(time, "yyyy-MM-dd HH:mm:ss");
        if (date == null) {
            date = parse(time, "yyyy-MM-dd");
        }
        if (date == null) {
            return time;
        }
        Calendar now = Calendar.getInstance();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        String pattern;
        // Year is compared first, so an equal DAY_OF_YEAR below means the same calendar day; other
        // days of this year, including future ones, get the month-day form.
        if (cal.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd";
        } else if (cal.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)) {
            pattern = "HH:mm";
        } else {
            pattern = "MM-dd";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 倒计时显示：不足一天 “HH:mm:ss”，否则 “d天HH:mm:ss”
     */
    public static String getShortTime(long timeGap) {
        // Example: 90061000 ms is 90061 s, one whole day and 3661 s left, giving "1天01:01:01";
        // under one day only the hh:mm:ss part is returned.
        long seconds = timeGap / 1000;
        long days = seconds / 86400;
        String hms = String.format(Locale.CHINA, "%02d:%02d:%02d",
                seconds % 86400 / 3600, seconds % 3600 / 60, seconds % 60);
        return days > 0 ? days + "天" + hms : hms;
    }

    private static Date parse(String time, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        // Non-lenient, so out-of-range fields such as month 13 make parsing fail instead of
        // rolling over.
        format.setLenient(false);
        try {
            return format.parse(time.trim());
        } catch (ParseException e) {
            return null;
        }
    }
}
