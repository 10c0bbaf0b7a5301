/*
 * Opens WebviewActivity with an intent carrying a url on the local server and an optional title.
 * It then checks the title bar, the last loaded url and the mixed-content mode. The second test
 * takes the WebViewClient installed on the wrapper's WebView and feeds it urls directly. Every
 * listener callback is recorded as a pipe-joined string, so both order and arguments can be
 * compared.
 */
package com.valdebex.piecework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.valdebex.piecework.util.WebViewWrapper;
import com.valdebex.piecework.view.main.activity.WebviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The web page screen and WebViewWrapper's url rules. */
@RunWith(RobolectricTestRunner.class)
public class WebviewActivityTest {

    private String url;

    @Before
    public void setUp() throws Exception {
        // The url points at a file path served by the local PieceworkServer.
        url = TestServer.start().url() + "files/wxcode.png";
    }

    private WebviewActivity open(String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class);
        intent.putExtra("url", url);
        if (title != null) {
            intent.putExtra("title", title);
        }
        return Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
    }

    @Test
    public void showsTitleAndLoadsUrl() {
        // A null title is never put into the intent, which exercises the activity's fallback title
        // "计件加班".
        for (String title : new String[]{"联系我们", null}) {
            WebviewActivity web = open(title);
            assertEquals(title == null ? "计件加班" : title, ((TextView) web.findViewById(R.id.titletext)).getText().toString());
            WebViewWrapper wrapper = web.findViewById(R.id.webviewwrapper);
            assertEquals(url, shadowOf(wrapper.getWebView()).getLastLoadedUrl());
            // 安全页面里不加载明文的脚本和资源
            assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, wrapper.getWebView().getSettings().getMixedContentMode());
        }
    }

    @Test
    public void urlRulesReportToTheirListeners() {
        WebViewWrapper wrapper = open(null).findViewById(R.id.webviewwrapper);
        final List<String> seen = new ArrayList<>();
        wrapper.setOnItemClickListener(new WebViewWrapper.OnItemClickListener() {
            public void onClick(String vtype, String money, String paymenttype) {
                seen.add(vtype + "|" + money + "|" + paymenttype);
            }
            public void onClickprize() {
                seen.add("prize");
            }
            public void onlodefail() {
            }
            public void onlodesuccess() {
            }
        });
        wrapper.setOnItemClickListeners(new WebViewWrapper.OnItemClickListeners() {
            public void onClicURL(String url, String obj) {
                seen.add(url + "|" + obj);
            }
        });
        WebView view = wrapper.getWebView();
        WebViewClient client = shadowOf(view).getWebViewClient();
        String h = "http://h.example";
        // A true return means the client handled the url itself instead of letting the WebView
        // load it; the plain .html page returns false and adds nothing to seen.
        assertTrue(client.shouldOverrideUrlLoading(view, h + "/pay?money=12.5&vtype=2&paymenttype=3"));
        assertTrue(client.shouldOverrideUrlLoading(view, h + "/buy?money=8&shoppingid=77"));
        assertTrue(client.shouldOverrideUrlLoading(view, h + "/dateclock"));
        assertTrue(client.shouldOverrideUrlLoading(view, h + "/Network/myCode?id=1"));
        assertTrue(client.shouldOverrideUrlLoading(view, "https://item.taobao.com/item.htm?a=1&amp;id=2"));
        assertFalse(client.shouldOverrideUrlLoading(view, h + "/page.html"));
        assertEquals("2|12.5|3", seen.get(0));
        // The buy url has no vtype or paymenttype: shoppingid 77 is reported in the vtype slot,
        // money 8 in the middle and paymenttype as 1.
        assertEquals("77|8|1", seen.get(1));
        // The dateclock path reports through onClickprize with no arguments.
        assertEquals("prize", seen.get(2));
        // A myCode path is passed whole to onClicURL, labelled 我的名片.
        assertEquals(h + "/Network/myCode?id=1|我的名片", seen.get(3));
        // The "&amp;" in the item url is turned into "&" before the url is passed on, labelled
        // 商品详情.
        assertEquals("https://item.taobao.com/item.htm?a=1&id=2|商品详情", seen.get(4));
        // Five entries show that no url fired two callbacks and the .html page fired none.
        assertEquals(5, seen.size());
    }
}
