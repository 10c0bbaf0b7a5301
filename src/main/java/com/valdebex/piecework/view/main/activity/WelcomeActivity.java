/*
 * Launch screen: it opens MainActivity at once and finishes itself. It also provides a static
 * lookup of this app's package info.
 */
package com.valdebex.piecework.view.main.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 启动页，直接进入主页面
 */
public class WelcomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, MainActivity.class));
        // Finishing here keeps the launch screen out of the back stack, so back from MainActivity
        // does not return to it.
        finish();
    }

    /**
     * 获取本应用的包信息（versionName、versionCode）
     */
    public static PackageInfo getPackageInfo(Context context) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Returns null when the package lookup throws, so callers must handle a null result.
        return packageInfo;
    }
}
