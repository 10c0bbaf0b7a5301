package zlc.season.rxdownload;

import java.util.Locale;

/* Stand-in for RxDownload's DownloadStatus (zlc.season.rxdownload), which can't be had here. */
public class DownloadStatus {

    private final long downloadSize;
    private final long totalSize;

    public DownloadStatus(long downloadSize, long totalSize) {
        this.downloadSize = downloadSize;
        this.totalSize = totalSize;
    }

    /** 如 "42.00%"，总大小为 0 时 "0.00%" */
    public String getPercent() {
        double percent = totalSize > 0 ? downloadSize * 100.0 / totalSize : 0;
        return String.format(Locale.US, "%.2f%%", percent);
    }
}
