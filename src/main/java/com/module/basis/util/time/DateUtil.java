/*
 * Turns dates and epoch milliseconds into Chinese display text in the default time zone: a weekday
 * label, a 24-hour clock time, and a message timestamp whose pattern gets shorter as the time gets
 * closer to today. Each call builds its own Calendar and SimpleDateFormat, so no formatter is
 * shared between threads.
 */
package com.module.basis.util.time;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * desc : 时间工具
 */
public class DateUtil {
    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * 星期几，"周一".."周日"，与老师工作日 workDays 中的写法相同
     */
    public static String getWeekOfDate(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one gives an index into
        // the array, which starts at Sunday.
        return WEEK_DAYS[cal.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * "HH:mm"（24 小时制）
     */
    public static String getFormatTime(long millis) {
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(millis));
    }

    /**
     * 消息时间：今天 "HH:mm"，昨天 "昨天 HH:mm"，今年 "MM-dd HH:mm"，更早 "yyyy-MM-dd HH:mm"
     */
    public static String formatKf5Time(long millis) {
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(millis);
        String pattern = "yyyy-MM-dd HH:mm";
        if (now.get(Calendar.YEAR) == time.get(Calendar.YEAR)) {
            // The day difference is only taken within the same calendar year, so 1 January against
            // 31 December of the previous year gets the full-date pattern rather than 昨天; a later
            // day this year gives a negative count and the MM-dd pattern.
            int days = now.get(Calendar.DAY_OF_YEAR) - time.get(Calendar.DAY_OF_YEAR);
            pattern = days == 0 ? "HH:mm" : days == 1 ? "昨天 HH:mm" : "MM-dd HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(time.getTime());
    }
}
