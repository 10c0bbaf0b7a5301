/*
 * Drives the login screens end to end under Robolectric against a stub server started before each
 * test. The checks cover what lands in SharedUtil, on screen and in the server's event log. Event
 * entries are read as "token|event", with 游客 where no token was stored. Because replies arrive
 * from RxJava's IO thread, tests wait on conditions through TestServer.waitFor rather than
 * asserting right after a click.
 */
package com.valdebex.piecework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.valdebex.piecework.util.SharedUtil;
import com.valdebex.piecework.view.main.activity.MainActivity;
import com.valdebex.piecework.view.sonview.my.login.LoginActivity;
import com.valdebex.piecework.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.PieceworkServer;

/** One-click, SMS and WeChat login, logout. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private PieceworkServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        // Clears the number set by the one-click test so it cannot reach later tests, such as the
        // no-SIM case, which expects no number.
        System.clearProperty("gatewayauth.phoneNumber");
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Opens the main screen and taps the fifth bottom tab, which these tests treat as the My page.
     */
    private static MainActivity myPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.bottom_navigation_bar_5).performClick();
        TestServer.waitFor(() -> true);
        return main;
    }

    @Test
    public void oneClickLoginAtStartShowsNumberOnMyPage() {
        // The number is set before the activity is built, because the one-click login this test
        // checks runs during startup.
        System.setProperty("gatewayauth.phoneNumber", "13500008888");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.waitFor(() -> SharedUtil.getString("userID") != null);
        String token = SharedUtil.getString("userID");
        assertTrue(server.knowsToken(token));
        TestServer.waitFor(() -> server.events().contains(token + "|APP一键登录"));
        // The login's wait dialog must be closed once the token is stored and the event is logged.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        main.findViewById(R.id.bottom_navigation_bar_5).performClick();
        // The My page views appear only after the tab loads, so the test waits for the view to
        // exist before reading its text.
        TestServer.waitFor(() -> main.findViewById(R.id.myphone) != null);
        TestServer.waitFor(() -> text(main, R.id.myphone).equals("13500008888"));
        assertEquals("退出登录", text(main, R.id.signoutid));
    }

    @Test
    public void oneClickWithoutSimLeavesUserLoggedOut() throws Exception {
        int before = server.events().size();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without a number, two new events are expected, one of them the guest "not logged in"
        // event. The sleep gives any extra late event time to arrive, so the exact count below
        // would catch it.
        TestServer.waitFor(() -> server.events().size() >= before + 2);
        Thread.sleep(200);
        TestServer.waitFor(() -> true);
        assertNull(SharedUtil.getString("userID"));
        assertEquals(before + 2, server.events().size());
        assertTrue(server.events().subList(before, before + 2).contains("游客|APP未登录"));
        assertFalse(main.isFinishing());
    }

    @Test
    public void smsLoginStoresUserReportsAndCloses() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phoneedit)).setText("13900001111");
        // The code is requested for real and read back from the stub server, so the login uses the
        // code the server issued.
        login.findViewById(R.id.getcode).performClick();
        TestServer.waitFor(() -> server.smsCode("13900001111") != null);
        ((EditText) login.findViewById(R.id.codeedit)).setText(server.smsCode("13900001111"));
        login.findViewById(R.id.login).performClick();
        // Finishing is the success signal, and the token and event are checked only after it.
        TestServer.waitFor(login::isFinishing);
        String token = SharedUtil.getString("userID");
        assertTrue(server.knowsToken(token));
        TestServer.waitFor(() -> server.events().contains(token + "|APP短信登录"));
    }

    @Test
    public void smsLoginRefusesBadNumberEmptyAndWrongCode() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = login.findViewById(R.id.phoneedit), code = login.findViewById(R.id.codeedit);
        // Ten digits fail isPhone, so both buttons stop at the number check.
        phone.setText("1390000222");
        code.setText("123456");
        login.findViewById(R.id.getcode).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.login).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        phone.setText("13900002222");
        code.setText("");
        login.findViewById(R.id.login).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // The pause lets any stray reply arrive. The toast is unchanged, no wait dialog ever
        // opened and the server never saw the bad number, which shows that no request went out.
        Thread.sleep(300);
        TestServer.waitFor(() -> true);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(server.smsCode("1390000222"));
        code.setText("000000");
        // A well-formed but wrong code reaches the server. Its refusal message is shown, and the
        // user stays signed out on the open screen.
        login.findViewById(R.id.login).performClick();
        TestServer.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(SharedUtil.getString("userID"));
        assertFalse(login.isFinishing());
    }

    @Test
    public void wechatReplyBindsWeChatToTheSignedInAccount() {
        TestServer.login("13900003333");
        MainActivity main = myPage();
        TestServer.waitFor(() -> text(main, R.id.mynametext).equals("绑定微信"));
        String account = text(main, R.id.mynumber);
        main.findViewById(R.id.imagemyheard).performClick();
        // No WeChat app is installed under Robolectric, so tapping the header only toasts, and the
        // reply below is injected by hand.
        assertEquals("用户未安装微信", ShadowToast.getTextOfLatestToast());

        // WeChat's reply, built and sent the way the SDK's own classes do it
        SendAuth.Resp resp = new SendAuth.Resp();
        // The code comes from the stub server so that the WeChat login call can redeem it.
        resp.code = server.issueWxCode("微信用户");
        resp.state = "diandi_wx_login";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = "com.valdebex.piecework";
        args.content = "weixin://sendresp?appid=" + WXEntryActivity.WX_APP_ID;
        args.bundle = bundle;
        Application app = RuntimeEnvironment.getApplication();
        // Sends from a context posing as WeChat's package, so the SDK builds the intent as a
        // genuine reply. Robolectric records the started activity instead of launching it.
        assertTrue(MMessageActV2.send(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, args));
        Intent reply = shadowOf(app).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), reply.getComponent().getClassName());

        String phoneToken = SharedUtil.getString("userID");
        // Starting WXEntryActivity with that intent makes its onCreate parse the reply and call
        // the server.
        WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class, reply).setup().get();
        TestServer.waitFor(wx::isFinishing);
        String token = SharedUtil.getString("userID");
        // Binding returns a fresh token, different from the phone login's token.
        assertFalse(token.equals(phoneToken));
        assertTrue(server.knowsToken(token));
        TestServer.waitFor(() -> server.events().contains(token + "|APP微信登录"));
        // 绑定后还是原来的账号和手机号，昵称换成微信的
        MainActivity after = myPage();
        TestServer.waitFor(() -> text(after, R.id.mynametext).equals("昵称：微信用户"));
        assertEquals(account, text(after, R.id.mynumber));
        assertEquals("13900003333", text(after, R.id.myphone));
    }

    @Test
    public void logoutOnMyPageShowsLoginAgainAndReports() {
        TestServer.login("13900004444");
        MainActivity main = myPage();
        TestServer.waitFor(() -> text(main, R.id.signoutid).equals("退出登录"));
        int before = server.events().size();
        // The token is cleared and the screen turns to logged-out synchronously on the click. Only
        // the report is waited for, and only among events logged after the count taken above.
        main.findViewById(R.id.signoutid).performClick();
        assertNull(SharedUtil.getString("userID"));
        assertEquals("立即登录", text(main, R.id.signoutid));
        assertEquals(View.VISIBLE, main.findViewById(R.id.nologin).getVisibility());
        TestServer.waitFor(() -> server.events().subList(before, server.events().size()).contains("游客|APP退出登录"));
    }
}
