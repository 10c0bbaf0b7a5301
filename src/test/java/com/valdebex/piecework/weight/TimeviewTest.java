package com.valdebex.piecework.weight;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.valdebex.piecework.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The overtime dialog's duration picker: "hour.tenth" in and out, and dragging its wheels. */
@RunWith(RobolectricTestRunner.class)
public class TimeviewTest {

    @Test
    public void valueRoundTripsAsHourAndTenth() {
        Timeview t = new Timeview(RuntimeEnvironment.getApplication());
        assertEquals("0.0", t.gettime());
        for (String v : new String[]{"8.7", "23.9", "2.5", "0.1"}) {
            t.settime(v);
            assertEquals(v, t.gettime());
        }
        t.settime("12");
        assertEquals("12.0", t.gettime());
        EasyPickerView m = t.findViewById(R.id.epv_m);
        m.moveTo(45);  // 45 分钟记作 .7，再设回去是 42 分钟
        assertEquals("12.7", t.gettime());
        t.settime(t.gettime());
        assertEquals("12.7", t.gettime());
        m.moveTo(5);
        assertEquals("12.0", t.gettime());

        // 向上拖两项多一点，松手停在第二项
        EasyPickerView h = t.findViewById(R.id.epv_h);
        float item = 40 * h.getResources().getDisplayMetrics().density;
        drag(h, MotionEvent.ACTION_DOWN, 300);
        drag(h, MotionEvent.ACTION_MOVE, 300 - 2.2f * item);
        drag(h, MotionEvent.ACTION_UP, 300 - 2.2f * item);
        assertEquals("14.0", t.gettime());
        drag(h, MotionEvent.ACTION_DOWN, 0);
        drag(h, MotionEvent.ACTION_MOVE, 0.7f * item);
        drag(h, MotionEvent.ACTION_UP, 0.7f * item);
        assertEquals("13.0", t.gettime());
    }

    private static void drag(EasyPickerView v, int action, float y) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, y, 0));
    }
}
