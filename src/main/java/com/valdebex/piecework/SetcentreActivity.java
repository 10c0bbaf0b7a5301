/*
 * Builds the settings screen. A close button finishes the activity, a label shows the installed
 * version, and two rows each open WebviewActivity with a title and an address taken from string
 * resources.
 */
package com.valdebex.piecework;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valdebex.piecework.view.main.activity.WebviewActivity;
import com.valdebex.piecework.view.main.activity.WelcomeActivity;

/**
 * 设置中心：版本号、隐私政策、服务条款
 */
public class SetcentreActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setcentre);
        findViewById(R.id.imgclose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView versiontext = findViewById(R.id.versiontext);
        // The version name gets a "V" prefix, so a versionName of 1.4.2 is shown as V1.4.2.
        versiontext.setText("V" + WelcomeActivity.getPackageInfo(this).versionName);
        findViewById(R.id.privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page title is the app name with the policy label appended. The address comes
                // from a string resource, not from the server.
                openWeb(getString(R.string.app_name) + "隐私政策", getString(R.string.privacyPolicy));
            }
        });
        findViewById(R.id.userpolicy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWeb(getString(R.string.app_name) + "服务条款", getString(R.string.userPolicy));
            }
        });
    }

    /**
     * Both rows go through here and pass their values under the extra keys "title" and "url".
     * Renaming a key changes what the receiving activity has to look up.
     */
    private void openWeb(String title, String url) {
        Intent intent = new Intent(this, WebviewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        startActivity(intent);
    }
}
