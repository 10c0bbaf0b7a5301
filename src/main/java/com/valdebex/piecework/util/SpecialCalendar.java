/*
 * Gives the Gregorian leap-year rule, the length of a month, and the weekday of a month's first
 * day, which is enough to lay out a month grid.
 */
package com.valdebex.piecework.util;

import java.util.Calendar;

//用于判断闰年以及返回每月的最大天数
public class SpecialCalendar {

    //判断是否是闰年
    public boolean isLeapYear(int iyear) {
        // For example, 2000 is leap by this branch, 2024 by the next, and 1900 fails both and
        // returns false.
        if (iyear % 100 == 0 && (iyear % 400) == 0) {
            return true;
        } else if ((iyear % 100) != 0 && (iyear % 4) == 0) {
            return true;
        } else {
            return false;
        }
    }

    private int daysOfMonth = 0; //某月的天数
    //取得某月的天数
    public int getDaysOfMonth(boolean isLeapyear, int imonth) {
        // A month outside 1 to 12 matches no case, so the previous value of the field is returned,
        // which is 0 if it was never set.
        switch (imonth) {
            case 1,3,5,7,8,10,12 ->
                    daysOfMonth = 31;
            case 2 -> {
                if (isLeapyear)
                    daysOfMonth = 29;
                else
                    daysOfMonth = 28;
            }
            case 4,6,9,11 ->
                    daysOfMonth = 30;
        }
        return daysOfMonth;
    }

    private int dayOfWeek = 0; //具体某一天是星期几
    //取某月第一天是星期几（0为星期日）
    public int getWeekdayOfMonth(int iyear, int imonth) {
        Calendar cal = Calendar.getInstance();
        // Calendar months start at 0, hence imonth - 1. DAY_OF_WEEK runs from 1 for Sunday to 7,
        // so subtracting 1 gives 0 to 6.
        cal.set(iyear, imonth - 1, 1);
        dayOfWeek = cal.get(Calendar.DAY_OF_WEEK) - 1;
        return dayOfWeek;
    }
}
