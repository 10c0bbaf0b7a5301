/*
 * Runs once when the process starts. It stores the application context for static access through
 * getContext, saves the device's Android ID and the store label into SharedUtil, and then starts
 * the daily log capture.
 */
package com.valdebex.piecework;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.provider.Settings;

import com.valdebex.piecework.util.LogcatHelper;
import com.valdebex.piecework.util.SharedUtil;

public class MyApplication extends Application {

    /**
     * Holds the application context rather than an Activity. That object lives as long as the
     * process, so keeping it in a static field does not hold on to any screen.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // getContext returns null until this assignment has run.
        context = getApplicationContext();
        // MainActivity.getPesudoUniqueID 与一键登录读取这两个值
        SharedUtil.putString("android_id", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        SharedUtil.putString("appStore", getString(R.string.appStore));
        //记录当天的日志，意见反馈页面可分享
        LogcatHelper.getInstance(this).start();
    }

    public static Context getContext() {
        return context;
    }
}
