/*
 * Exercises the My page of MainActivity under Robolectric against the stub server. It covers
 * profile loading and pull-to-refresh, account cancellation, the share dialog, the settings screen
 * and the header's tap guard. Most tests sign in through TestServer.login, open the page with
 * openMyPage and wait for server-driven text before acting. Started activities are read from
 * Robolectric's queue, which some tests drain first so the assertion sees only the activity their
 * own tap started.
 */
package com.valdebex.piecework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valdebex.piecework.util.ShareArticle;
import com.valdebex.piecework.util.SharedUtil;
import com.valdebex.piecework.view.main.activity.MainActivity;
import com.valdebex.piecework.view.main.activity.WebviewActivity;
import com.valdebex.piecework.view.sonview.my.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaHooks;
import rx.plugins.RxJavaPlugins;
import rx.schedulers.TestScheduler;
import stubserver.PieceworkServer;

/** The my page. */
@RunWith(RobolectricTestRunner.class)
public class MyPageTest {

    private PieceworkServer server;
    /**
     * Set by openMyPage, and text reads from it, so openMyPage must run first.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    private void openMyPage() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.bottom_navigation_bar_5).performClick();
        TestServer.waitFor(() -> true);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Reaches SwipeRefreshLayout's private mListener by reflection and calls onRefresh directly,
     * as a pull gesture would after showing the spinner. It depends on that library field keeping
     * its name.
     */
    private void pull() throws Exception {
        SwipeRefreshLayout srl = main.findViewById(R.id.srl);
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        srl.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(srl)).onRefresh();
    }

    @Test
    public void profileFillsRefreshesAndUnknownTokenSendsToLogin() throws Exception {
        TestServer.login("13800001111");
        openMyPage();
        // The account number appearing marks the profile reply as handled.
        TestServer.waitFor(() -> text(R.id.mynumber).startsWith("账号：JJ"));
        assertEquals("13800001111", text(R.id.myphone));
        assertEquals("绑定微信", text(R.id.mynametext));
        assertEquals("退出登录", text(R.id.signoutid));
        // The profile reply also stores the registration time and the membership flags in the
        // "piecework" preferences.
        assertTrue(SharedUtil.getString("registertime") != null);
        assertTrue(main.getSharedPreferences("piecework", 0).contains("memberstate"));
        assertTrue(main.getSharedPreferences("piecework", 0).contains("ismember"));

        server.setNickname("13800001111", "张三");
        pull();
        TestServer.waitFor(() -> text(R.id.mynametext).equals("昵称：张三"));
        // After the refresh reply, the spinner must be switched off.
        assertFalse(((SwipeRefreshLayout) main.findViewById(R.id.srl)).isRefreshing());

        // Drains the activities started so far, so the LoginActivity check below sees only the one
        // the bad token causes.
        while (shadowOf(main).getNextStartedActivity() != null) { }
        SharedUtil.putString("userID", "nosuchtoken");
        pull();
        // An unknown token makes the page clear the stored token and phone number and send the
        // user to LoginActivity.
        TestServer.waitFor(() -> SharedUtil.getString("userID") == null);
        assertNull(SharedUtil.getString("phonenumber"));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancelAccountEndsTheSessionOnTheServer() {
        String token = TestServer.login("13800002222");
        openMyPage();
        TestServer.waitFor(() -> text(R.id.mynumber).startsWith("账号：JJ"));
        main.findViewById(R.id.rl4).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.confirm).performClick();
        // Confirming closes the dialog at once, before the server replies.
        assertFalse(dialog.isShowing());
        TestServer.waitFor(() -> "注销成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(server.knowsToken(token));
        assertNull(SharedUtil.getString("userID"));
        assertEquals("立即登录", text(R.id.signoutid));
        // A successful cancellation also logs out locally and reports the guest logout.
        TestServer.waitFor(() -> server.events().contains("游客|APP退出登录"));
    }

    @Test
    public void refusedCancellationShowsTheServerMessageAndKeepsTheSession() {
        String token = TestServer.login("13800004444");
        openMyPage();
        TestServer.waitFor(() -> text(R.id.mynumber).startsWith("账号：JJ"));
        TestServer.post("Cancellation", "userToken=" + token); // 别处已注销，这个登录已失效
        main.findViewById(R.id.rl4).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        TestServer.waitFor(() -> "登录已失效".equals(ShadowToast.getTextOfLatestToast()));
        // A refused cancellation shows only the server's message, and the stored token and
        // logged-in state stay.
        assertEquals(token, SharedUtil.getString("userID"));
        assertEquals("退出登录", text(R.id.signoutid));
    }

    @Test
    public void profileReplyAfterThePageIsGoneIsDropped() {
        SharedUtil.putString("userID", "nosuchtoken");
        // 请求先压住，等页面销毁后再放出去
        TestScheduler io = new TestScheduler();
        List<Throwable> errors = new ArrayList<>();
        RxJavaHooks.setOnIOScheduler(s -> io);
        // Any error raised by the late reply reaches this handler's list, which must stay empty.
        RxJavaPlugins.getInstance().registerErrorHandler(new RxJavaErrorHandler() {
            @Override
            public void handleError(Throwable e) {
                errors.add(e);
            }
        });
        try {
            ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
            c.get().findViewById(R.id.bottom_navigation_bar_5).performClick();
            shadowOf(getMainLooper()).idle();
            c.pause().stop().destroy();
            io.triggerActions();
            shadowOf(getMainLooper()).idle();
            assertEquals(new ArrayList<Throwable>(), errors);
        } finally {
            // Resetting restores the real schedulers for later tests. Without it, RxJavaPlugins
            // would reject the next registerErrorHandler call.
            RxJavaHooks.reset();
            RxJavaPlugins.getInstance().reset();
        }
    }

    @Test
    public void shareDialogWithoutWeChatAndCancel() {
        openMyPage();
        main.findViewById(R.id.rl1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // There is no WeChat app under Robolectric, so sharing to friends only toasts.
        dialog.findViewById(R.id.wxfriend).performClick();
        assertEquals("用户未安装微信", ShadowToast.getTextOfLatestToast());

        final boolean[] cancelled = {false};
        // ShareArticle is also driven directly, to check that cancel calls the listener's onCancel
        // and dismisses the dialog.
        new ShareArticle().showDialog(main, "http://share.example/", new ShareArticle.Isshowlistener() {
            @Override
            public void onCancel() {
                cancelled[0] = true;
            }
        });
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.cancel).performClick();
        assertTrue(cancelled[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void settingsShowsVersionAndOpensPolicyPages() {
        openMyPage();
        main.findViewById(R.id.rl5).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // Builds the settings activity from the intent the tap produced, so its extras are kept.
        SetcentreActivity set = Robolectric.buildActivity(SetcentreActivity.class, next).setup().get();
        assertEquals("V1.0.0", ((TextView) set.findViewById(R.id.versiontext)).getText().toString());
        // Each row must open WebviewActivity with its title and the URL from the string resources.
        int[] rows = {R.id.privacy, R.id.userpolicy};
        String[][] pages = {{"计件加班隐私政策", set.getString(R.string.privacyPolicy)},
                {"计件加班服务条款", set.getString(R.string.userPolicy)}};
        for (int i = 0; i < 2; i++) {
            set.findViewById(rows[i]).performClick();
            Intent web = shadowOf(set).getNextStartedActivity();
            assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(pages[i][0], web.getStringExtra("title"));
            assertEquals(pages[i][1], web.getStringExtra("url"));
        }
    }

    @Test
    public void headerIgnoresAQuickSecondTap() throws Exception {
        openMyPage();
        while (shadowOf(main).getNextStartedActivity() != null) { }
        // Two taps in a row start one activity, and after a one-second pause a tap starts another,
        // so the guard lets taps through again within that time.
        main.findViewById(R.id.userheard).performClick();
        main.findViewById(R.id.userheard).performClick();
        assertTrue(shadowOf(main).getNextStartedActivity() != null);
        assertNull(shadowOf(main).getNextStartedActivity());
        Thread.sleep(1000);
        main.findViewById(R.id.userheard).performClick();
        assertTrue(shadowOf(main).getNextStartedActivity() != null);
    }
}
