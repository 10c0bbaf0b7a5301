/*
 * Drives the whole app under Robolectric with native graphics on a fixed 360x640dp xhdpi screen.
 * It starts the local PieceworkServer and sets gatewayauth.phoneNumber from the "phone" system
 * property. It then builds the launcher and follows its next started intent into MainActivity.
 * Each tab is reached by clicking its bottom-bar button, and save renders the window into a PNG
 * under target/. Every save first drains the main looper, so queued work is drawn before the
 * capture.
 */
package com.valdebex.piecework;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.valdebex.piecework.util.SharedUtil;
import com.valdebex.piecework.view.main.activity.MainActivity;
import com.valdebex.piecework.view.main.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (README), not part of `mvn test`: Robolectric hosts the app. Starts the stand-in
 * server, gives the one-click-login stand-in a phone number, starts the launcher, follows it to the
 * main screen, visits the three tabs and saves a picture of each under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        TestServer.start();
        System.setProperty("gatewayauth.phoneNumber", System.getProperty("phone", "13800138000"));
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Waits until login has stored a userID, so the first picture shows a logged-in screen;
        // waitFor fails the run after ten seconds.
        TestServer.waitFor(() -> SharedUtil.getString("userID") != null);
        save(main, "screen-1-piecework");
        main.findViewById(R.id.bottom_navigation_bar_2).performClick();
        // A constant-true waitFor only idles the looper once; the half-second sleep gives
        // off-thread work time before save idles the looper again.
        TestServer.waitFor(() -> true);
        Thread.sleep(500);
        save(main, "screen-2-overtime");
        main.findViewById(R.id.bottom_navigation_bar_5).performClick();
        // The My tab is captured only after its myphonely view exists and is visible.
        TestServer.waitFor(() -> main.findViewById(R.id.myphonely) != null
                && main.findViewById(R.id.myphonely).getVisibility() == View.VISIBLE);
        save(main, "screen-3-my");
    }

    private static void save(Activity activity, String name) throws Exception {
        TestServer.waitFor(() -> true);
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; a view not yet laid out has width or
        // height 0, which makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, so target/ must already exist
        // or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/" + name + ".png");
    }
}
