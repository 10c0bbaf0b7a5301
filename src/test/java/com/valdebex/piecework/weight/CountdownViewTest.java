package com.valdebex.piecework.weight;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valdebex.piecework.R;
import com.valdebex.piecework.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 22: a countdown shows the time left to a future moment. */
@RunWith(RobolectricTestRunner.class)
public class CountdownViewTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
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
