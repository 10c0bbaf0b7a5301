/*
 * Tests PieceworkFragment's month paging and totals. setUp resets the static jumpMonth through
 * reflection, and fragment() builds MainActivity and looks the fragment up by its class-name tag.
 * The tests post product records to the server and read the piece-count and wage texts, step
 * between months, call the private loaddate through reflection to check year rollover and row
 * counts, and load cached ProductRecord JSON into calculationtotal to show that only the shown
 * month is summed.
 */
package com.valdebex.piecework.view.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdebex.piecework.R;
import com.valdebex.piecework.TestServer;
import com.valdebex.piecework.util.SharedUtil;
import com.valdebex.piecework.view.main.activity.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/** Month back/forward with totals, month stepping over year ends, the month sum. */
@RunWith(RobolectricTestRunner.class)
public class PieceworkFragmentTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // jumpMonth is static, so a value left by one test would shift the month the next test
        // opens on; it is zeroed before each test.
        Field jump = PieceworkFragment.class.getDeclaredField("jumpMonth");
        jump.setAccessible(true);
        jump.setInt(null, 0);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Posts one addProduct record; the caller passes a total it has already worked out, for
     * example 3 × 2.5 = "7.50".
     */
    private void record(String token, Calendar day, String num, String price, String total) {
        TestServer.post("addProduct", "userToken=" + token + "&workingDate="
                + new SimpleDateFormat("yyyy-MM-dd").format(day.getTime())
                + "&productName=" + TestServer.enc("螺丝") + "&num=" + num + "&price=" + price + "&allTotal=" + total);
    }

    private PieceworkFragment fragment() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.waitFor(() -> true);
        return (PieceworkFragment) main.getSupportFragmentManager().findFragmentByTag(PieceworkFragment.class.getName());
    }

    @Test
    public void monthBackAndForwardShowThatMonthsTotals() {
        // The phone number is built from the last eight digits of nanoTime, giving a new user so
        // that earlier records do not reach these totals.
        String token = TestServer.login(String.format("139%08d", System.nanoTime() % 100000000));
        Calendar now = Calendar.getInstance(), last = Calendar.getInstance();
        // last is the first day of the previous month, which holds the single older record.
        last.set(Calendar.DAY_OF_MONTH, 1);
        last.add(Calendar.MONTH, -1);
        record(token, now, "3", "2.5", "7.50");
        record(token, now, "7", "0.3", "2.10");
        record(token, last, "4", "0.3", "1.20");
        fragment();
        // This month's totals are 3 + 7 = 10 pieces and 7.50 + 2.10 = 9.60 yuan; last month's 4
        // pieces are not counted, and nextMonth is hidden on the current month.
        TestServer.waitFor(() -> text(R.id.timenumber).equals("10个"));
        assertEquals("9.60元", text(R.id.wagestext));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.nextMonth).getVisibility());

        main.findViewById(R.id.prevMonth).performClick();
        assertEquals(last.get(Calendar.YEAR) + "年" + (last.get(Calendar.MONTH) + 1) + "月", text(R.id.currentMonth));
        // A past month lists one row for every day it has, while the current month lists days only
        // up to today (see the loaddate cases).
        assertEquals(last.getActualMaximum(Calendar.DAY_OF_MONTH),
                ((RecyclerView) main.findViewById(R.id.rltime)).getAdapter().getItemCount());
        assertEquals("4个", text(R.id.timenumber));
        assertEquals("1.20元", text(R.id.wagestext));
        assertEquals(View.VISIBLE, main.findViewById(R.id.nextMonth).getVisibility());

        main.findViewById(R.id.nextMonth).performClick();
        // Going forward again restores this month's figures and hides nextMonth once more.
        assertEquals((now.get(Calendar.MONTH) + 1) + "月", text(R.id.monthtext));
        assertEquals("10个", text(R.id.timenumber));
        assertEquals("9.60元", text(R.id.wagestext));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.nextMonth).getVisibility());
    }

    @Test
    public void viewRebuiltOnTheSameFragmentRegistersOnceAgain() {
        PieceworkFragment f = fragment();
        // Detaching destroys the fragment's view but keeps the instance; the EventBus registration
        // must follow the view, being dropped on detach and made again on attach.
        main.getSupportFragmentManager().beginTransaction().detach(f).commitNow();
        assertFalse(EventBus.getDefault().isRegistered(f));
        main.getSupportFragmentManager().beginTransaction().attach(f).commitNow();
        assertTrue(EventBus.getDefault().isRegistered(f));
        // The rebuilt view starts on the current month, so nextMonth is hidden again.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.nextMonth).getVisibility());
    }

    @Test
    public void monthStepsAcrossYearEnds() throws Exception {
        PieceworkFragment f = fragment();
        Method loaddate = PieceworkFragment.class.getDeclaredMethod("loaddate", int.class, int.class, int.class, int.class);
        loaddate.setAccessible(true);
        // {jump, year, month, expected year, expected month, expected rows}; today is the 5th
        int[][] cases = {{-1, 2027, 1, 2026, 12, 31}, {0, 2027, 1, 2027, 1, 5}, {1, 2026, 12, 2027, 1, 31},
                {0, 2026, 12, 2026, 12, 5}, {-13, 2027, 1, 2025, 12, 31}, {-12, 2027, 1, 2026, 1, 31}};
        for (int[] c : cases) {
            // loaddate takes the jump, year, month and today's day of month; its result is read
            // from stepYear, stepMonth and the row count of rltime. For example, jump -1 from
            // 2027-1 gives 2026-12 with 31 rows, jump 0 gives 5 rows because the current month
            // lists only days up to the 5th, and jump -13 from 2027-1 lands on 2025-12.
            loaddate.invoke(f, c[0], c[1], c[2], 5);
            String at = c[0] + " from " + c[1] + "-" + c[2];
            assertEquals(at, c[3], f.stepYear);
            assertEquals(at, c[4], f.stepMonth);
            assertEquals(at, c[5], ((RecyclerView) main.findViewById(R.id.rltime)).getAdapter().getItemCount());
        }
    }

    @Test
    public void monthSumCountsOnlyTheShownMonth() {
        PieceworkFragment f = fragment();
        // Only 2026-12-01 and 2026-12-31 fall in December 2026: 3 + 4 + 1 = 8 pieces and 0.1 + 0.2
        // + 1.05 = 1.35 yuan. The entries for 2026-11-30, 2025-12-15 and 2027-01-01 sit at the
        // month and year edges and must be left out.
        SharedUtil.putString("ProductRecord", "{\"code\":1,\"data\":["
                + "{\"workingDate\":\"2026-12-01\",\"productList\":[{\"num\":\"3\",\"allTotal\":\"0.1\"},{\"num\":\"4\",\"allTotal\":\"0.2\"}]},"
                + "{\"workingDate\":\"2026-12-31\",\"productList\":[{\"num\":\"1\",\"allTotal\":\"1.05\"}]},"
                + "{\"workingDate\":\"2026-11-30\",\"productList\":[{\"num\":\"5\",\"allTotal\":\"9.99\"}]},"
                + "{\"workingDate\":\"2025-12-15\",\"productList\":[{\"num\":\"7\",\"allTotal\":\"1.00\"}]},"
                + "{\"workingDate\":\"2027-01-01\",\"productList\":[{\"num\":\"9\",\"allTotal\":\"2.00\"}]}]}");
        f.stepYear = 2026;
        f.stepMonth = 12;
        f.calculationtotal();
        assertEquals("8个", text(R.id.timenumber));
        assertEquals("1.35元", text(R.id.wagestext));
        // October has no entries, so the totals fall to "0个" and "0元"; a zero total is shown
        // without decimals, unlike 1.35.
        f.stepMonth = 10;
        f.calculationtotal();
        assertEquals("0个", text(R.id.timenumber));
        assertEquals("0元", text(R.id.wagestext));
    }
}
