/*
 * Displays a page in a WebViewWrapper, with a title bar and a close button. The activity forwards
 * back presses and the resume, pause and destroy callbacks to the wrapper.
 */
package com.valdebex.piecework.view.main.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valdebex.piecework.R;
import com.valdebex.piecework.util.WebViewWrapper;

/**
 * 网页页面：extra "url" 为地址，"title" 为标题（没有时显示应用名）
 */
public class WebviewActivity extends AppCompatActivity {

    private WebViewWrapper webViewWrapper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        findViewById(R.id.imgclose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String title = getIntent().getStringExtra("title");
        TextView titletext = findViewById(R.id.titletext);
        // An empty or missing title falls back to the app name.
        titletext.setText(TextUtils.isEmpty(title) ? getString(R.string.app_name) : title);
        webViewWrapper = findViewById(R.id.webviewwrapper);
        webViewWrapper.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // Back first goes to the wrapper. Only when goBack returns false does the activity handle
        // back and close.
        if (!webViewWrapper.goBack()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The lifecycle callbacks are passed to the wrapper so it can pause and resume along with
        // the activity.
        webViewWrapper.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webViewWrapper.onPause();
    }

    @Override
    protected void onDestroy() {
        // The wrapper is destroyed before super.onDestroy runs.
        webViewWrapper.onDestroy();
        super.onDestroy();
    }
}
