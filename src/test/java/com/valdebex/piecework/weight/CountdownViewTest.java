package com.valdebex.piecework.weight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valdebex.piecework.R;
import com.valdebex.piecework.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.LongConsumer;

/** A countdown shows the time left to a future moment. */
@RunWith(RobolectricTestRunner.class)
public class CountdownViewTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String clock(View v) {
        return text(v, R.id.hourid) + ":" + text(v, R.id.minuteid) + ":" + text(v, R.id.secondid);
    }

    @Test
    public void detachStopsTheCountdownReattachResumesItAndANewTargetReplacesIt() {
        AppCompatActivity act = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LinearLayout root = new LinearLayout(act);
        act.setContentView(root);
        CountdownView a = new CountdownView(act);
        CountdowngoldenView b = new CountdowngoldenView(act);
        DateCountdownView c = new DateCountdownView(act);
        DateCountdownsView d = new DateCountdownsView(act);
        DateCountdownssView e = new DateCountdownssView(act);
        View[] views = {a, b, c, d, e};
        LongConsumer[] set = {a::setlongtime, b::setlongtime, c::setlongtime, d::setlongtime, e::setlongtime};
        for (int i = 0; i < views.length; i++) {
            View v = views[i];
            root.addView(v);
            set[i].accept(System.currentTimeMillis() + 3605500);
            shadowOf(Looper.getMainLooper()).idle();
            String shown = clock(v);
            assertTrue(shown, shown.startsWith("01:00:0"));
            root.removeView(v);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals(shown, clock(v));
            root.addView(v);
            shadowOf(Looper.getMainLooper()).idle();
            String resumed = clock(v);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertNotEquals(resumed, clock(v));
            set[i].accept(System.currentTimeMillis() + 7205500);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("02", text(v, R.id.hourid));
        }
    }

    @Test
    public void calendarViewShowsItsLayout() {
        AppCompatActivity act = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        assertTrue(new CalendarView(act).getChildCount() > 0);
    }

    @Test
    public void futureTimeShowsDaysHoursMinutesSecondsLeft() {
        AppCompatActivity act = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CountdownView clock = new CountdownView(act);
        DateCountdownView dated = new DateCountdownView(act);
        CountdownView past = new CountdownView(act);
        // 2 天 1 小时 2 分 5.5 秒之后
        long end = System.currentTimeMillis() + 2 * 86400000L + 3725500;
        clock.setlongtime(end);
        dated.setlongtime(end);
        past.setlongtime(System.currentTimeMillis() - 5000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("01:02:05", text(clock, R.id.hourid) + ":" + text(clock, R.id.minuteid) + ":" + text(clock, R.id.secondid));
        assertEquals("02 01:02:05", text(dated, R.id.dateid) + " " + text(dated, R.id.hourid) + ":"
                + text(dated, R.id.minuteid) + ":" + text(dated, R.id.secondid));
        assertEquals("00", text(past, R.id.secondid));
    }
}
