/*
 * Drives the overtime tab of MainActivity through its month grid. While logged out, a tap on a day
 * opens the login screen. After login, the hour and minute pickers set overtime on the first,
 * tenth and last days, and the values are checked in their cells, in the cached record JSON and on
 * the server. The test then steps to the previous month and back, checking the title, the empty
 * cells, the lunar label on the tenth, and that only today's cell has a background. The grid field
 * is shared with the helpers tap, text and set, which address cells by position.
 */
package com.valdebex.piecework.view.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.valdebex.piecework.R;
import com.valdebex.piecework.TestServer;
import com.valdebex.piecework.adapter.CalendarAdapter;
import com.valdebex.piecework.util.LunarCalendar;
import com.valdebex.piecework.util.SharedUtil;
import com.valdebex.piecework.view.main.activity.MainActivity;
import com.valdebex.piecework.view.sonview.my.login.LoginActivity;
import com.valdebex.piecework.weight.EasyPickerView;
import com.valdebex.piecework.weight.Timeview;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** Overtime hours per day on the month grid. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class OvertimeTest {
    private GridView grid;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @Test
    public void hoursSetOnDaysShowInTheirCellsAcrossMonths() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The second bottom tab brings up the overtime page that holds the gridview.
        main.findViewById(R.id.bottom_navigation_bar_2).performClick();
        TestServer.waitFor(() -> true);
        grid = main.findViewById(R.id.gridview);
        CalendarAdapter a = (CalendarAdapter) grid.getAdapter();
        // The adapter's start and end positions count seven leading entries, so subtracting 7
        // gives the grid positions of the month's first and last day; text(first + 9) is therefore
        // day 10.
        int first = a.getStartPositon() - 7, last = a.getEndPosition() - 7;
        tap(first);
        Intent next;
        // Started activities are drained until the login screen turns up; if it never does, next
        // ends up null and the assert below fails.
        while ((next = shadowOf(main).getNextStartedActivity()) != null
                && !next.getComponent().getClassName().equals(LoginActivity.class.getName())) {
        }
        assertNotNull("logged out opens login", next);

        // The values set below are 2h30 → 2.5, 0h06 → 0.1 and 8h45 → 8.7 (8.75 shown with one
        // decimal, not rounded up to 8.8).
        String token = TestServer.login("13800000007");
        set(first, 2, 30, "2.5");
        set(first + 9, 8, 45, "8.7");
        set(last, 0, 6, "0.1");
        // Reopening day one shows its stored 2.5 in the dialog's Timeview, and the set that
        // follows overwrites it with 3.2.
        tap(first);
        assertEquals("2.5", timeview().gettime());
        set(first, 3, 12, "3.2");
        // The server's record list must equal the JSON cached under Recordentity, and the
        // overwrite must leave no trace of 2.5.
        String records = TestServer.post("getOvertimeRecord", "userToken=" + token);
        assertEquals(records, SharedUtil.getString("Recordentity"));
        assertTrue(records, records.contains("\"dayDuration\":\"3.2\"") && !records.contains("2.5"));

        // 加班页自己的月份标题和切换按钮（计件页有同名的 id）
        View page = (View) grid.getParent();
        // c follows the month shown on the page as it is stepped back and forward.
        Calendar c = Calendar.getInstance();
        TextView month = page.findViewById(R.id.currentMonth);
        page.findViewById(R.id.prevMonth).performClick();
        TestServer.waitFor(() -> true);
        c.add(Calendar.MONTH, -1);
        assertEquals(c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月", month.getText().toString());
        CalendarAdapter prev = (CalendarAdapter) grid.getAdapter();
        int prevFirst = prev.getStartPositon() - 7;
        // Hours were set only in the current month, so every day of the previous month shows a
        // single space.
        for (int p = prevFirst; p <= prev.getEndPosition() - 7; p++) {
            assertEquals(" ", text(p, R.id.timetext));
        }
        // A day cell shows its number above the LunarCalendar date for that day.
        assertEquals("10\n" + new LunarCalendar().getLunarDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, 10, false),
                text(prevFirst + 9, R.id.tvtext));
        page.findViewById(R.id.nextMonth).performClick();
        TestServer.waitFor(() -> true);
        c.add(Calendar.MONTH, 1);
        assertEquals(c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月", month.getText().toString());

        // Today's cell is first plus the day of the month minus one; on the 5th, for example, that
        // is first + 4.
        int today = first + c.get(Calendar.DAY_OF_MONTH) - 1;
        String lunar = new LunarCalendar().getLunarDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, 10, false);
        // All 42 cells (six rows of seven), including days from the neighbouring months, are
        // checked: only the three days that were set carry hours.
        for (int p = 0; p < 42; p++) {
            String want = p == first ? "3.2h" : p == first + 9 ? "8.7h" : p == last ? "0.1h" : " ";
            assertEquals(want, text(p, R.id.timetext));
            if (p == today) {
                // Only today's cell has a background drawable; every other cell has none.
                assertNotNull(grid.getChildAt(p).getBackground());
            } else {
                assertNull(grid.getChildAt(p).getBackground());
            }
        }
        assertEquals("10\n" + lunar, text(first + 9, R.id.tvtext));
    }

    private void tap(int p) {
        // The cell's position is passed as both position and id.
        grid.performItemClick(grid.getChildAt(p), p, p);
    }

    private Timeview timeview() {
        // The latest dialog is the one opened by the most recent tap.
        return ShadowDialog.getLatestDialog().findViewById(R.id.timeview);
    }

    private String text(int p, int id) {
        return ((TextView) grid.getChildAt(p).findViewById(id)).getText().toString();
    }

    private void set(int p, int h, int m, String want) {
        tap(p);
        // moveTo selects the hour and minute values on the two pickers before confirm saves them.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EasyPickerView) d.findViewById(R.id.epv_h)).moveTo(h);
        ((EasyPickerView) d.findViewById(R.id.epv_m)).moveTo(m);
        d.findViewById(R.id.confirm).performClick();
        // Waiting until the cell shows the value plus "h" confirms that the save has come back to
        // the grid.
        TestServer.waitFor(() -> text(p, R.id.timetext).equals(want + "h"));
    }
}
