/*
 * Checks LunarCalendar's day texts and CalendarAdapter's month arithmetic under Robolectric. The
 * helper month builds an adapter from a move offset, a base year and a base month, with its last
 * constructor argument fixed at 1. getLunarDate must return the month name on the first day of a
 * lunar month and the day text on other days. That includes months 0 and 13, which roll over into
 * the neighbouring year.
 */
package com.valdebex.piecework.adapter;

import static org.junit.Assert.assertEquals;

import com.valdebex.piecework.util.LunarCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The overtime grid's lunar day texts and its month stepping across year ends. */
@RunWith(RobolectricTestRunner.class)
public class CalendarAdapterTest {

    private static CalendarAdapter month(int move, int year, int month) {
        return new CalendarAdapter(RuntimeEnvironment.getApplication(), move, year, month, 1);
    }

    @Test
    public void lunarDaysAcrossALeapMonthAndYearEnds() {
        LunarCalendar lc = new LunarCalendar();
        // 2023 闰二月 (3-22 .. 4-19); 春节 2023-01-22 and 2024-02-10; 2025 闰六月
        String[][] known = {{"2023", "1", "21", "三十"}, {"2023", "1", "22", "正月"}, {"2023", "3", "21", "三十"},
                {"2023", "3", "22", "闰二月"}, {"2023", "4", "19", "廿九"}, {"2023", "4", "20", "三月"},
                {"2024", "1", "11", "腊月"}, {"2024", "2", "9", "三十"}, {"2024", "2", "10", "正月"},
                {"2024", "2", "19", "初十"}, {"2024", "2", "29", "二十"}, {"2025", "7", "25", "闰六月"},
                {"2024", "0", "31", "十九"}, {"2023", "13", "1", "二十"}};
        // Each assert message names the solar date, so a failing row points straight at its input.
        for (String[] k : known) {
            assertEquals(k[0] + "-" + k[1] + "-" + k[2], k[3], lc.getLunarDate(Integer.parseInt(k[0]),
                    Integer.parseInt(k[1]), Integer.parseInt(k[2]), false));
        }
        // the grid asks for month 0 (January's head) and month 13 (December's tail)
        assertEquals("31.十九.2023-12-31", month(0, 2024, 1).getDateByClickItem(0));
        // Item 36 of the December 2023 grid falls on the first day of the next year.
        assertEquals("1.二十.2024-01-01", month(0, 2023, 12).getDateByClickItem(36));
    }

    @Test
    public void monthStepsCrossYearEnds() {
        // Each row holds base year, base month, move, expected year and expected month. For
        // example, 2024-1 moved by -12 gives 2023-1, and one month further (-13) gives 2022-12.
        int[][] steps = {{2024, 1, -1, 2023, 12}, {2024, 12, 1, 2025, 1}, {2024, 11, 1, 2024, 12},
                {2024, 12, -12, 2023, 12}, {2024, 1, -12, 2023, 1}, {2024, 1, -13, 2022, 12},
                {2024, 1, -24, 2022, 1}, {2024, 12, 13, 2026, 1}};
        for (int[] s : steps) {
            CalendarAdapter a = month(s[2], s[0], s[1]);
            // getShowMonth is one-based, as the expected values 12 and 1 show.
            assertEquals(s[3] + "-" + s[4], a.getShowYear() + "-" + a.getShowMonth());
        }
    }
}
