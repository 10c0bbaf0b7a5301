/*
 * Checks MainActivity's version check against the version that PieceworkServer serves. setUp logs
 * a new user in so the screen's requests carry a token. Each test then sets the served version and
 * text before building the activity. A higher number must open an update dialog that back cannot
 * dismiss. An equal number, or one with a non-digit, must open none.
 */
package com.valdebex.piecework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.valdebex.piecework.util.SharedUtil;
import com.valdebex.piecework.view.main.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.PieceworkServer;

/** The version check on the main screen and the update dialog. */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {

    private PieceworkServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        TestServer.login("13800000018");
    }

    @Test
    public void higherVersionShowsUpdateDialogThatStaysUntilConfirmed() {
        server.setVersion("2", "新版本内容");
        Robolectric.buildActivity(MainActivity.class).setup();
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("新版本内容", ((TextView) dialog.findViewById(R.id.versiontext)).getText().toString());
        // Back must leave the dialog showing; only the confirm button closes it, and that click
        // also raises the "正在下载" toast.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.confirm).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("正在下载", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void equalOrNonDigitVersionShowsNoDialog() {
        server.setVersion("1", "同一版本");
        Robolectric.buildActivity(MainActivity.class).setup();
        // 同版本时置 showinvitation，说明回复已处理
        TestServer.waitFor(() -> SharedUtil.getBoolean("showinvitation"));
        assertNull(ShadowDialog.getLatestDialog());

        server.setVersion("1.2", "非数字版本");
        Robolectric.buildActivity(MainActivity.class).setup();
        // A version with a non-digit sets no flag the test can wait on, so the looper is simply
        // pumped for one second before checking that no dialog appeared.
        long end = System.currentTimeMillis() + 1000;
        TestServer.waitFor(() -> System.currentTimeMillis() > end);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
