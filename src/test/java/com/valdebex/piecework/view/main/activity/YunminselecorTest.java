/*
 * Checks how Yunminselecor works through a list of candidate server addresses. It writes each
 * candidate it tries to BASE_SERVER_URL, reports the first one that answers through onsuccess, and
 * calls onerror when none answer. The callbacks arrive asynchronously, so each test stores the
 * outcome in a one-element array and polls it with TestServer.waitFor.
 */
package com.valdebex.piecework.view.main.activity;

import static org.junit.Assert.assertEquals;

import com.valdebex.piecework.TestServer;
import com.valdebex.piecework.api.ApiRetrofit;
import com.valdebex.piecework.util.SharedUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.Arrays;

import stubserver.PieceworkServer;

/** Server selection moves down the candidates, stores and reports the first that answers, else errors. */
@RunWith(RobolectricTestRunner.class)
public class YunminselecorTest {

    private PieceworkServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // 先按测试服务器建好 Retrofit 单例，免得被候选地址占用
        ApiRetrofit.getInstance();
    }

    @Test
    public void noAnsweringCandidateCallsOnerror() {
        // A one-element array lets the anonymous listener set a result that the test thread can
        // read.
        final String[] result = {null};
        Yunminselecor.getInstance().getyuing(new Yunminselecor.OnClickListeners() {
            public void onsuccess(String url) { result[0] = url; }
            public void onerror() { result[0] = "error"; }
        });
        TestServer.waitFor(() -> result[0] != null);
        assertEquals("error", result[0]);
        // 四个候选依次试过，最后写入的是第四个
        assertEquals("https://server-d.example", SharedUtil.getString("BASE_SERVER_URL"));
    }

    @Test
    public void firstAnsweringCandidateIsStoredAndReported() throws Exception {
        int closed;
        // Binding port 0 and then closing the socket gives a local port that nothing listens on,
        // so the first candidate fails to connect.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        // The selector must both report and store the server URL with its last character removed.
        String stand = server.url().substring(0, server.url().length() - 1);
        final String[] result = {null};
        // A new instance is given an explicit candidate list instead of the one getInstance uses.
        new Yunminselecor().getsevices(Arrays.asList("http://127.0.0.1:" + closed, stand), new Yunminselecor.OnClickListeners() {
            public void onsuccess(String url) { result[0] = url; }
            public void onerror() { result[0] = "error"; }
        });
        TestServer.waitFor(() -> result[0] != null);
        assertEquals(stand, result[0]);
        assertEquals(stand, SharedUtil.getString("BASE_SERVER_URL"));
    }
}
