package app.common.base.util;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

import java.net.URI;

/**
 * The one Qiniu UploadManager of the app. Its upload host is a setting: system property
 * car.upload, else the host of car.server (default http://127.0.0.1:8080/); plain http, fixed
 * zone, so the SDK makes no zone or DNS lookups.
 */
public final class QiniuUploader {

    private static UploadManager sInstance;
    private static String sHost;

    private QiniuUploader() {
    }

    /**
     * Built again when the setting names another host.
     */
    public static synchronized UploadManager getInstance() {
        String server = System.getProperty("car.upload",
                System.getProperty("car.server", "http://127.0.0.1:8080/"));
        URI uri = URI.create(server);
        String host = uri.getPort() == -1 ? uri.getHost() : uri.getHost() + ":" + uri.getPort();
        if (sInstance == null || !host.equals(sHost)) {
            sHost = host;
            Configuration config = new Configuration.Builder()
                    .zone(new FixedZone(new String[]{host}))
                    .useHttps(false)
                    .build();
            sInstance = new UploadManager(config);
        }
        return sInstance;
    }
}
