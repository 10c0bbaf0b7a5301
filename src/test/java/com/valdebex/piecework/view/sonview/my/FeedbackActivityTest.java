package com.valdebex.piecework.view.sonview.my;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;

import androidx.core.content.FileProvider;

import com.valdebex.piecework.R;
import com.valdebex.piecework.TestServer;
import com.valdebex.piecework.util.LogcatHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;

import stubserver.PieceworkServer;

/** Feedback with no text, with text, with text and an uploaded image; sharing the day's log. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedbackActivityTest {

    @Test
    public void sendsFeedbackWithUploadedImageAndSharesLog() throws Exception {
        PieceworkServer server = TestServer.start();
        TestServer.login("13900000014");
        List<String> before = server.feedbacks();
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        a.findViewById(R.id.submission).performClick();
        TestServer.waitFor(() -> true);
        assertEquals("请填写宝贵意见", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.feedbacks());

        // 上传日志：没有当天的日志文件时提示，有了就分享给微信
        File log = new File(Environment.getExternalStorageDirectory(), "aleaderlog/leader-" + LogcatHelper.getFileName() + ".log");
        log.delete();
        a.findViewById(R.id.uploadlog).performClick();
        assertEquals("日志未生成", ShadowToast.getTextOfLatestToast());
        log.getParentFile().mkdirs();
        Files.write(log.toPath(), "log".getBytes());
        a.findViewById(R.id.uploadlog).performClick();
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.tencent.mm", share.getPackage());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.valdebex.piecework.provider", stream.getScheme() + "://" + stream.getAuthority());

        ((EditText) a.findViewById(R.id.feeaback)).setText("按钮太小");
        a.findViewById(R.id.submission).performClick();
        TestServer.waitFor(a::isFinishing);
        assertEquals("按钮太小|x", last(server));

        // 选一张图：替身选择器转给系统选择器，回一个 content Uri
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        FeedbackActivity b = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        b.findViewById(R.id.idjust).performClick();
        Intent pick = shadowOf(b).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File photo = new File(b.getExternalCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        byte[] bytes = Files.readAllBytes(photo.toPath());
        Uri uri = FileProvider.getUriForFile(b, b.getPackageName() + ".provider", photo);
        shadowOf(b).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        TestServer.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        ((EditText) b.findViewById(R.id.feeaback)).setText("图片看不清");
        b.findViewById(R.id.submission).performClick();
        TestServer.waitFor(b::isFinishing);
        String url = last(server).substring("图片看不清|".length());
        assertTrue(url, url.startsWith(server.url() + "weituyun/feedbackimage/"));
        assertArrayEquals(bytes, server.object(url.substring(server.url().length())));
    }

    private static String last(PieceworkServer server) {
        List<String> f = server.feedbacks();
        return f.get(f.size() - 1);
    }
}
