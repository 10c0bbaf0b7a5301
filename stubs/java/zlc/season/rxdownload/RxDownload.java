package zlc.season.rxdownload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Cancellable;

/*
 * Stand-in for RxDownload (zlc.season.rxdownload), which can't be had here. download() really
 * downloads the url with OkHttp 3 to savePath/saveName when subscribed, emits a DownloadStatus at
 * most once per percent, and completes when the whole file is written.
 */
public class RxDownload {

    private static final RxDownload INSTANCE = new RxDownload();
    private final OkHttpClient client = new OkHttpClient();

    public static RxDownload getInstance() {
        return INSTANCE;
    }

    public Observable<DownloadStatus> download(final String url, final String saveName, final String savePath) {
        return Observable.create(new Action1<Emitter<DownloadStatus>>() {
            @Override
            public void call(Emitter<DownloadStatus> emitter) {
                final Call call = client.newCall(new Request.Builder().url(url).build());
                emitter.setCancellation(new Cancellable() {
                    @Override
                    public void cancel() {
                        call.cancel();
                    }
                });
                File file = new File(savePath, saveName);
                try (Response response = call.execute()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + url);
                    }
                    ResponseBody body = response.body();
                    long total = body.contentLength();
                    long done = 0;
                    long lastPercent = -1;
                    file.getParentFile().mkdirs();
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            // 长度已知时每过 1% 报一次进度
                            if (total > 0 && done * 100 / total != lastPercent) {
                                lastPercent = done * 100 / total;
                                emitter.onNext(new DownloadStatus(done, total));
                            }
                        }
                    }
                    if (total <= 0) {
                        emitter.onNext(new DownloadStatus(done, done));
                    }
                } catch (IOException e) {
                    file.delete();
                    emitter.onError(e);
                    return;
                }
                emitter.onCompleted();
            }
        }, Emitter.BackpressureMode.BUFFER);
    }
}
