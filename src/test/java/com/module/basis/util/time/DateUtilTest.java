package com.module.basis.util.time;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;
import java.util.Calendar;

public class DateUtilTest {

    @Test
    public void weekTokensAndHourMatchTheChatTimeRule() {
        Calendar day = Calendar.getInstance();
        day.set(2024, Calendar.JUNE, 3, 17, 5, 0);
        String[] week = new String[7];
        for (int i = 0; i < 7; i++, day.add(Calendar.DATE, 1)) {
            week[i] = DateUtil.getWeekOfDate(day.getTime());
        }
        assertEquals("周一,周二,周三,周四,周五", String.join(",", Arrays.copyOf(week, 5)));
        assertEquals("周六周日", week[5] + week[6]);
        assertEquals("17:05", DateUtil.getFormatTime(day.getTimeInMillis()));
    }

    @Test
    public void messageTimes() {
        long now = System.currentTimeMillis();
        assertEquals(DateUtil.getFormatTime(now), DateUtil.formatKf5Time(now));
        Calendar old = Calendar.getInstance();
        old.set(2020, Calendar.JUNE, 1, 8, 0);
        assertEquals("2020-06-01 08:00", DateUtil.formatKf5Time(old.getTimeInMillis()));
    }
}
