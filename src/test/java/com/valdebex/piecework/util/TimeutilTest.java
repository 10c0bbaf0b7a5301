/*
 * Checks Timeutil's seconds-to-duration text in a long and a short unit form, and its naming of
 * timestamps from today and yesterday. Each case pairs one input with the exact string expected.
 */
package com.valdebex.piecework.util;

import static org.junit.Assert.assertEquals;

import com.valdebex.piecework.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Timeutil's duration and date formats at their boundaries. */
@RunWith(RobolectricTestRunner.class)
public class TimeutilTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @Test
    public void secondsBecomeHoursMinutesSeconds() {
        // The inputs sit on unit edges: 60 stays in seconds, 61 gives one minute and one second,
        // 3600 is exactly one hour, 3661 uses all three units, and 7200 shows that empty minutes
        // and seconds are left out.
        int[] secs = {60, 61, 3600, 3661, 7200};
        String[] longForm = {"60秒", "1分1秒", "1小时", "1小时1分1秒", "2小时"};
        String[] shortForm = {"60秒", "1分1秒", "1时", "1时1分1秒", "2时"};
        for (int i = 0; i < secs.length; i++) {
            assertEquals(longForm[i], Timeutil.getMiaototime(secs[i]));
            assertEquals(shortForm[i], Timeutil.getMiaototimes(secs[i]));
        }
    }

    @Test
    public void todayAndYesterdayAreNamedOlderDatesKept() {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        long now = System.currentTimeMillis();
        String today = day.format(new Date(now));
        // The dates come from the current clock, so the checks cover both ends of yesterday as
        // well as a date two days back, which must come back unchanged.
        String yesterday = day.format(new Date(now - 86400000L));
        String older = day.format(new Date(now - 2 * 86400000L)) + " 23:59:59";
        assertEquals("今天 00:00:00", Timeutil.getdatetime(today + " 00:00:00"));
        assertEquals("昨天 23:59:59", Timeutil.getdatetime(yesterday + " 23:59:59"));
        assertEquals("昨天 00:00:00", Timeutil.getdatetime(yesterday + " 00:00:00"));
        assertEquals(older, Timeutil.getdatetime(older));
    }
}
