/*
 * Tests ContactmeActivity. The screen fetches a WeChat ID and QR image from the server, copies the
 * ID to the clipboard on tap, opens the dialer, and starts WebviewActivity with a title and URL
 * for the privacy and service pages. A type extra of 2 shows the cooperation line. The last test
 * holds back the IO work on a TestScheduler until the activity is destroyed, then releases it and
 * expects nothing to reach RxJava's error handler.
 */
package com.valdebex.piecework.view.sonview.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdebex.piecework.R;
import com.valdebex.piecework.TestServer;
import com.valdebex.piecework.view.main.activity.WebviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaHooks;
import rx.plugins.RxJavaPlugins;
import rx.schedulers.TestScheduler;
import stubserver.PieceworkServer;

/** The server's WeChat ID and QR image, copying the ID, dialling, both policy pages. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContactmeActivityTest {

    @Test
    public void showsServerContactCopiesDialsAndOpensPolicies() throws Exception {
        PieceworkServer server = TestServer.start();
        ContactmeActivity a = Robolectric.buildActivity(ContactmeActivity.class).setup().get();
        ImageView qr = a.findViewById(R.id.image);
        TextView id = a.findViewById(R.id.saveweixin);
        // The ID text appears only once the server's reply has been applied.
        TestServer.waitFor(() -> id.getText().toString().equals("jijian_kefu"));
        // Glide 从替身服务器加载的二维码代替了占位图
        TestServer.waitFor(() -> showsServedQr(qr, server.object("files/wxcode.png")));

        id.performClick();
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // Tapping the ID puts it on the clipboard as the first item of the primary clip.
        assertEquals("jijian_kefu", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("客服微信复制成功", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.gotophone).performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL only opens the dialer with the number filled in; it places no call.
        assertEquals("tel:4000000000", dial.getDataString());

        // views, titles and urls are parallel arrays, one entry per policy page.
        int[] views = {R.id.privacy, R.id.userpolicy};
        String[] titles = {"计件加班隐私政策", "计件加班服务条款"};
        int[] urls = {R.string.privacyPolicy, R.string.userPolicy};
        for (int i = 0; i < 2; i++) {
            a.findViewById(views[i]).performClick();
            Intent page = shadowOf(a).getNextStartedActivity();
            assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(titles[i], page.getStringExtra("title"));
            assertEquals(a.getString(urls[i]), page.getStringExtra("url"));
        }
    }

    @Test
    public void cooperationTypeShowsItsLine() throws Exception {
        TestServer.start();
        // With type 2 the hezuo line must be visible.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactmeActivity.class).putExtra("type", 2);
        ContactmeActivity a = Robolectric.buildActivity(ContactmeActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.hezuo).getVisibility());
    }

    @Test
    public void replyArrivingAfterTheScreenClosedIsDropped() throws Exception {
        TestServer.start();
        // 请求先压住，等界面关掉后再放出去
        TestScheduler io = new TestScheduler();
        List<Throwable> errors = new ArrayList<>();
        // Every use of the IO scheduler now goes to the TestScheduler, so no request runs until
        // triggerActions.
        RxJavaHooks.setOnIOScheduler(s -> io);
        // Collects every error passed to RxJava's plugin error handler; the list must stay empty.
        RxJavaPlugins.getInstance().registerErrorHandler(new RxJavaErrorHandler() {
            @Override
            public void handleError(Throwable e) {
                errors.add(e);
            }
        });
        try {
            ActivityController<ContactmeActivity> c = Robolectric.buildActivity(ContactmeActivity.class).setup();
            // The screen is destroyed before any request has run.
            c.pause().stop().destroy();
            // The held-back IO work runs now, after destroy, and idling the main looper delivers
            // whatever it posted there.
            io.triggerActions();
            shadowOf(getMainLooper()).idle();
            assertEquals(new ArrayList<Throwable>(), errors);
        } finally {
            // The hooks and the plugin handler are global, so they are reset in finally to leave
            // later tests on the normal schedulers with no handler registered.
            RxJavaHooks.reset();
            RxJavaPlugins.getInstance().reset();
        }
    }

    /** The server's picture is one plain colour, unlike the placeholder; compares the centre pixel. */
    private static boolean showsServedQr(ImageView view, byte[] png) {
        // Until the image has loaded, the drawable may not be a BitmapDrawable; returning false
        // keeps waitFor polling.
        if (!(view.getDrawable() instanceof BitmapDrawable)) {
            return false;
        }
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        Bitmap served = BitmapFactory.decodeByteArray(png, 0, png.length);
        // The served picture is a single colour, so its centre pixel matches the shown one
        // whatever scaling was applied.
        return served.getPixel(served.getWidth() / 2, served.getHeight() / 2)
                == shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }
}
