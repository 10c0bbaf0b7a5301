/*
 * Uploads one local file to an OSS bucket under a random key. The endpoint is read from
 * preferences, or a default is used when none is stored. Each asyncPutObjectFromLocalFile call
 * builds a new client, starts the upload, and on completion posts either the object's URL or a
 * failure to the Putimage callback on the main looper.
 */
package com.valdebex.piecework.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.util.UUID;

/**
 * 阿里云 OSS 上传本地文件。endpoint 取 SharedUtil "OSS_ENDPOINT"（运行和测试指向替身服务器），
 * 没有则用默认。IP 的 endpoint 由 SDK 自己用 http://ip:port/bucket/key 的路径形式。回调在主线程
 */
public class PutObjectSamples {

    /**
     * Default endpoint, used when no "OSS_ENDPOINT" preference is stored.
     */
    private static final String ENDPOINT = "https://oss-cn-hangzhou.aliyuncs.com";
    private static final String ACCESS_KEY_ID = "YOUR_ACCESS_KEY_ID";
    private static final String ACCESS_KEY_SECRET = "YOUR_ACCESS_KEY_SECRET";

    private final Context context;
    private final String bucket;
    private final String folder;
    private final String localPath;
    private final Putimage putimage;

    public PutObjectSamples(Context context, String bucket, String folder, String localPath, Putimage putimage) {
        this.context = context;
        this.bucket = bucket;
        this.folder = folder;
        this.localPath = localPath;
        this.putimage = putimage;
    }

    public void asyncPutObjectFromLocalFile() {
        // getString returns null for a key that was never stored, and that null is what selects
        // the default endpoint.
        String endpoint = SharedUtil.getString("OSS_ENDPOINT");
        if (endpoint == null) {
            endpoint = ENDPOINT;
        }
        ClientConfiguration conf = new ClientConfiguration();
        // CRC64 checking of the upload is turned off in the client configuration.
        conf.setCheckCRC64(false);
        final OSS oss = new OSSClient(context.getApplicationContext(), endpoint,
                new OSSPlainTextAKSKCredentialProvider(ACCESS_KEY_ID, ACCESS_KEY_SECRET), conf);
        // 文件名唯一，保留扩展名
        String name = localPath.substring(localPath.lastIndexOf('/') + 1);
        String ext = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')) : "";
        // The UUID loses its dashes, leaving 32 hex characters, and folder is prefixed as given.
        // Example: folder "img/" gives "img/<32 hex>.jpg", so folder needs its own trailing slash
        // to act as a directory.
        final String key = folder + UUID.randomUUID().toString().replace("-", "") + ext;
        // The handler is created on the calling thread but bound to the main looper, so both
        // callbacks below reach Putimage on the main thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        oss.asyncPutObject(new PutObjectRequest(bucket, key, localPath), new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The URL is built from bucket and key here, after the upload succeeds, and is
                // then passed to the main thread.
                final String url = oss.presignPublicObjectURL(bucket, key);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        putimage.onSuccess(url);
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // Logs whichever of the two exceptions is non-null, preferring the client
                // exception.
                Log.e("print", "上传失败", clientException != null ? clientException : serviceException);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        putimage.onFailure();
                    }
                });
            }
        });
    }

    /**
     * Receives the upload result. onSuccess carries the object URL, and onFailure carries no
     * details.
     */
    public interface Putimage {
        void onSuccess(String url);

        void onFailure();
    }
}
