/*
 * Runs logcat on a background thread, keeps only the lines of this process, and appends them to a
 * file for the current day. It opens a new file when the date changes. getInstance hands out one
 * shared helper, and start launches the reader thread unless a thread is still alive. The thread
 * ends when the logcat stream closes or when an IOException is thrown.
 */
package com.valdebex.piecework.util;

import android.content.Context;
import android.os.Environment;
import android.os.Process;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 把本进程的 logcat 写进当天的日志文件：外部存储 aleaderlog/leader-yyyy-MM-dd.log，
 * 意见反馈页面分享这个文件。运行不了 logcat（如 Robolectric 在 JVM 上）就安静地停止
 */
public class LogcatHelper {

    private static LogcatHelper instance;
    private Thread thread;

    /**
     * The context argument is not read. The same instance is returned for the life of the process.
     */
    public static synchronized LogcatHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LogcatHelper();
        }
        return instance;
    }

    /** 当天日期 yyyy-MM-dd，日志文件名用 */
    public static String getFileName() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    public synchronized void start() {
        // The check and the assignment both run under the instance lock, so two callers cannot
        // start two reader threads at once.
        if (thread != null && thread.isAlive()) {
            return;
        }
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                writeLog();
            }
        }, "LogcatHelper");
        thread.start();
    }

    private void writeLog() {
        // -v time 的行形如 "01-02 03:04:05.678 D/Tag     ( 1234): 内容"
        String pid = String.format(Locale.US, "(%5d)", Process.myPid());
        File dir = new File(Environment.getExternalStorageDirectory(), "aleaderlog");
        java.lang.Process logcat = null;
        OutputStream out = null;
        String day = null;
        try {
            logcat = Runtime.getRuntime().exec(new String[]{"logcat", "-v", "time"});
            BufferedReader reader = new BufferedReader(new InputStreamReader(logcat.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.contains(pid)) {
                    continue;
                }
                //过了零点换成新一天的文件
                if (!getFileName().equals(day)) {
                    if (out != null) {
                        out.close();
                    }
                    // day starts as null, so the first matching line opens a file. The directory
                    // is created again before each open in case it was removed in the meantime.
                    day = getFileName();
                    dir.mkdirs();
                    // The append flag keeps lines already written when the helper starts again on
                    // the same day.
                    out = new FileOutputStream(new File(dir, "leader-" + day + ".log"), true);
                }
                out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            //运行不了 logcat 或写不了文件，不记日志
        } finally {
            if (logcat != null) {
                // Stops the logcat child process so that it does not outlive the reader loop.
                logcat.destroy();
            }
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException ignored) {
            }
        }
    }
}
