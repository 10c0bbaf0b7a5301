package com.valdebex.piecework.view.main.activity;

import static org.junit.Assert.assertEquals;

import com.valdebex.piecework.TestServer;
import com.valdebex.piecework.api.ApiRetrofit;
import com.valdebex.piecework.util.SharedUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 21: server selection tries every candidate and reports an error when none answers. */
@RunWith(RobolectricTestRunner.class)
public class YunminselecorTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // 先按测试服务器建好 Retrofit 单例，免得被候选地址占用
        ApiRetrofit.getInstance();
    }

    @Test
    public void noAnsweringCandidateCallsOnerror() {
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
}
