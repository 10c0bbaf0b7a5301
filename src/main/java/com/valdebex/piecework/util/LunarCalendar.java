/*
 * Converts a Gregorian date into lunar text for the calendar cells. It counts the days since
 * 1900-01-31 and then walks the lunar years and months in LUNAR_INFO, subtracting each length
 * until the remaining offset falls inside one month. yearDays, leapMonth, leapDays and monthDays
 * each decode one lunar year's int. The remaining offset plus one is the lunar day, and the day
 * and month names are built from the three text tables.
 */
package com.valdebex.piecework.util;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * 公历转农历：日历格子里显示的农历日（初一…三十），每月初一显示月名（正月…腊月，闰月前加"闰"）。
 * Covers 1900-01-31 (lunar 1900 正月初一) to the end of lunar 2100. The text never contains a dot,
 * since CalendarAdapter splits its cells on ".".
 */
public class LunarCalendar {

    /**
     * 1900-2100 农历年数据：低 4 位为闰月月份（0 为无闰月），bit15..bit4 依次为正月到腊月的大小
     * （1 为 30 天，0 为 29 天），bit16 为闰月的大小。
     */
    private static final int[] LUNAR_INFO = {
            0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2, //1900
            0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977, //1910
            0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970, //1920
            0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950, //1930
            0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557, //1940
            0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0, //1950
            0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0, //1960
            0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6, //1970
            0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570, //1980
            0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0, //1990
            0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5, //2000
            0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930, //2010
            0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530, //2020
            0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45, //2030
            0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0, //2040
            0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0, //2050
            0x092e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4, //2060
            0x052d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0, //2070
            0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160, //2080
            0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252, //2090
            0x0d520 //2100
    };

    /**
     * Lunar month names. A month number from 1 to 12 is used as the index minus one.
     */
    private static final String[] MONTH_NAME = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] NUMBER = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
    /**
     * The tens prefix. Index (day - 1) / 10 is 0, 1 or 2 for days 1 to 30.
     */
    private static final String[] TENS = {"初", "十", "廿", "三"};

    /**
     * month is 1-based and may be 0 or 13, and day may run past the month's end: both are
     * normalised by a lenient Calendar, so (2024, 0, 31) is 2023-12-31.
     * isFullDate false gives the day text (the month's name on its first day); true gives the
     * month and day, e.g. "闰二月初一".
     */
    public String getLunarDate(int year, int month, int day, boolean isFullDate) {
        // UTC has no daylight-saving shifts, so every day in the difference is exactly 86400000 ms
        // and the division below gives a whole number of days.
        TimeZone utc = TimeZone.getTimeZone("UTC");
        Calendar cal = Calendar.getInstance(utc);
        cal.clear();
        cal.set(year, month - 1, day);
        Calendar base = Calendar.getInstance(utc);
        base.clear();
        base.set(1900, 0, 31);  //1900-01-31 为农历 1900 年正月初一
        // Example: for 1900-02-05 the offset is 5, which is lunar 1900 正月初六. The date must lie
        // inside the table's range, because each helper indexes LUNAR_INFO with year - 1900.
        int offset = (int) ((cal.getTimeInMillis() - base.getTimeInMillis()) / 86400000L);

        int lunarYear = 1900;
        // Whole lunar years are taken off the offset first. When the loop ends, lunarYear is the
        // lunar year of the date and offset counts days within that year.
        while (offset >= yearDays(lunarYear)) {
            offset -= yearDays(lunarYear);
            lunarYear++;
        }
        int leap = leapMonth(lunarYear);
        int lunarMonth = 1;
        boolean isLeap = false;
        // Months are walked in order, with the leap month placed right after the month of the same
        // number. For example, with leap = 2 the order is 正月, 二月, 闰二月, 三月. The loop ends once the
        // offset falls inside the current month.
        while (true) {
            int days = isLeap ? leapDays(lunarYear) : monthDays(lunarYear, lunarMonth);
            if (offset < days) {
                break;
            }
            offset -= days;
            if (isLeap) {
                isLeap = false;
                lunarMonth++;
            } else if (lunarMonth == leap) {
                isLeap = true;  //闰月紧跟在同名月之后
            } else {
                lunarMonth++;
            }
        }
        // offset is 0-based within the month, so an offset of 0 is day 1, 初一.
        int lunarDay = offset + 1;

        String monthText = (isLeap ? "闰" : "") + MONTH_NAME[lunarMonth - 1] + "月";
        String dayText;
        // Days 20 and 30 are special-cased because the general formula would give "十十" for 20 and
        // "廿十" for 30.
        if (lunarDay == 20) {
            dayText = "二十";
        } else if (lunarDay == 30) {
            dayText = "三十";
        } else {
            // Examples: day 10 gives TENS[0] + NUMBER[9] = "初十", day 15 gives TENS[1] + NUMBER[4]
            // = "十五", and day 21 gives TENS[2] + NUMBER[0] = "廿一".
            dayText = TENS[(lunarDay - 1) / 10] + NUMBER[(lunarDay - 1) % 10];
        }
        if (isFullDate) {
            return monthText + dayText;
        }
        // On day 1 the cell shows the month name instead of "初一". For example, lunar 1900 正月初一
        // gives "正月".
        return lunarDay == 1 ? monthText : dayText;
    }

    //农历某年的总天数
    private static int yearDays(int y) {
        // Every lunar year has 12 regular months of at least 29 days each, which is where the 348
        // comes from.
        int sum = 348;  //12 个小月
        // i runs from 0x8000 down to 0x10, covering bits 15 to 4. Each set bit is a 30-day month
        // and adds one day to the total.
        for (int i = 0x8000; i > 0x8; i >>= 1) {
            if ((LUNAR_INFO[y - 1900] & i) != 0) {
                sum++;
            }
        }
        return sum + leapDays(y);
    }

    //闰哪个月，0 为没有闰月
    private static int leapMonth(int y) {
        return LUNAR_INFO[y - 1900] & 0xf;
    }

    //闰月的天数
    private static int leapDays(int y) {
        if (leapMonth(y) == 0) {
            return 0;
        }
        // Bit 16 sets the leap month's length only when a leap month exists, that is, when the low
        // 4 bits are non-zero.
        return (LUNAR_INFO[y - 1900] & 0x10000) != 0 ? 30 : 29;
    }

    //农历某年某月（非闰月）的天数
    private static int monthDays(int y, int m) {
        // m = 1 tests bit 15 (0x8000) and m = 12 tests bit 4 (0x10). This matches the bits that
        // yearDays counts.
        return (LUNAR_INFO[y - 1900] & (0x10000 >> m)) != 0 ? 30 : 29;
    }
}
