/*
 * Opens ExplainidActivity, checks its first text exactly and the start of its second, then taps
 * the close image and expects the activity to finish.
 */
package com.valdebex.piecework.view.sonview.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.valdebex.piecework.R;
import com.valdebex.piecework.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The explanation screen opens with its two texts and closes. */
@RunWith(RobolectricTestRunner.class)
public class ExplainidActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @Test
    public void opensWithItsTwoTextsAndCloses() {
        ExplainidActivity screen = Robolectric.buildActivity(ExplainidActivity.class).setup().get();
        assertEquals("该方式检测速度偏慢，但可以保证做到100%无打扰，0误删",
                ((TextView) screen.findViewById(R.id.text1)).getText().toString());
        // Only the opening of text2 is compared, so the rest of that text can change without
        // failing the test.
        assertTrue(((TextView) screen.findViewById(R.id.text2)).getText().toString().startsWith("特别注意：针对第2类用户"));
        screen.findViewById(R.id.imgclose).performClick();
        // isFinishing is already true right after the click, so no waiting is needed.
        assertTrue(screen.isFinishing());
    }
}
