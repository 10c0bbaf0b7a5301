/*
 * Checks launcher-to-main navigation and bottom-tab switching under Robolectric. setUp starts the
 * shared PieceworkServer and stores its address in the app settings before each test. The first
 * test follows WelcomeActivity's started intent into MainActivity and compares the day list and
 * month label with the device calendar. The second clicks tabs in a mixed order and checks which
 * fragment is visible and which button is selected.
 */
package com.valdebex.piecework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valdebex.piecework.view.main.activity.MainActivity;
import com.valdebex.piecework.view.main.activity.WelcomeActivity;
import com.valdebex.piecework.view.main.fragment.MyFragment;
import com.valdebex.piecework.view.main.fragment.OvertimeFragment;
import com.valdebex.piecework.view.main.fragment.PieceworkFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/** The launcher reaches the main screen, and the three tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @Test
    public void launcherOpensMainWithThisMonthsDays() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        // The launcher must both hand off to MainActivity and finish itself.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TestServer.waitFor(() -> true);
        RecyclerView days = main.findViewById(R.id.rltime);
        Calendar today = Calendar.getInstance();
        // The day list holds one row per day of this month so far, so on the 15th it must have 15
        // items.
        assertEquals(today.get(Calendar.DAY_OF_MONTH), days.getAdapter().getItemCount());
        // Calendar.MONTH is zero-based, hence the +1: March gives 2, which must be shown as "3月".
        assertEquals((today.get(Calendar.MONTH) + 1) + "月", ((TextView) main.findViewById(R.id.monthtext)).getText().toString());
        assertTrue(((TextView) main.findViewById(R.id.conttext)).getText().toString().contains("好"));
    }

    @Test
    public void eachTabShowsItsFragmentAndMarksItsButton() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] tabs = {R.id.bottom_navigation_bar_1, R.id.bottom_navigation_bar_2, R.id.bottom_navigation_bar_5};
        Class<?>[] fragments = {PieceworkFragment.class, OvertimeFragment.class, MyFragment.class};
        // The order 1, 2, 0 leaves the first tab before returning to it, so its state is checked
        // after a switch back, not only at start.
        for (int i : new int[]{1, 2, 0}) {
            main.findViewById(tabs[i]).performClick();
            TestServer.waitFor(() -> true);
            Fragment shown = null;
            // The last non-hidden fragment wins; if every fragment is hidden, shown stays null and
            // the getClass call below throws.
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (!f.isHidden()) {
                    shown = f;
                }
            }
            assertEquals(fragments[i], shown.getClass());
            // Exactly the clicked button must be selected; for i = 2 the expected values run
            // false, false, true.
            for (int t = 0; t < tabs.length; t++) {
                View tab = main.findViewById(tabs[t]);
                assertEquals(t == i, tab.isSelected());
            }
        }
    }
}
