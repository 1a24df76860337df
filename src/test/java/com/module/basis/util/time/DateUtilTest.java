/*
 * Checks the weekday names and time formats of DateUtil in plain JUnit, using the JVM's default
 * time zone.
 */
package com.module.basis.util.time;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Calendar;

public class DateUtilTest {

    @Test
    public void chatTimeTokensAndMessageTimes() {
        Calendar day = Calendar.getInstance();
        day.set(2020, Calendar.JUNE, 1, 17, 5);
        StringBuilder week = new StringBuilder(DateUtil.formatKf5Time(day.getTimeInMillis()));
        // 2020-06-01 is a Monday, so seven one-day steps give 周一 to 周日, leaving `day` on June 8 at
        // 17:05.
        for (int i = 0; i < 7; i++, day.add(Calendar.DATE, 1)) {
            week.append(',').append(DateUtil.getWeekOfDate(day.getTime()));
        }
        assertEquals("2020-06-01 17:05,周一,周二,周三,周四,周五,周六,周日", week.toString());
        long now = System.currentTimeMillis();
        // For the current time both formatters give the same text.
        assertEquals(DateUtil.getFormatTime(now), DateUtil.formatKf5Time(now));
        assertEquals("17:05", DateUtil.getFormatTime(day.getTimeInMillis()));
    }
}
