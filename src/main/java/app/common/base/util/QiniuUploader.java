package app.common.base.util;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.utils.AsyncRun;

import java.io.File;
import java.net.URI;

/**
 * The one Qiniu upload manager of the app. Its upload host is a setting: system property
 * car.upload, else the host of car.server (default http://127.0.0.1:8080/); plain http, fixed
 * zone, so the SDK makes no zone or DNS lookups. The served SDK (7.3.15) calls the handler of a
 * small (form) upload on its HTTP thread; put hands it to the main thread, where the callers'
 * handlers update their views.
 */
public final class QiniuUploader {

    private static QiniuUploader sInstance;
    private static String sHost;

    private final UploadManager manager;

    private QiniuUploader(UploadManager manager) {
        this.manager = manager;
    }

    /**
     * Built again when the setting names another host.
     */
    public static synchronized QiniuUploader getInstance() {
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
            sInstance = new QiniuUploader(new UploadManager(config));
        }
        return sInstance;
    }

    public void put(String filePath, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        manager.put(filePath, key, token, onMain(handler), options);
    }

    public void put(File file, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        manager.put(file, key, token, onMain(handler), options);
    }

    private static UpCompletionHandler onMain(UpCompletionHandler handler) {
        return (key, info, response) -> AsyncRun.runInMain(() -> handler.complete(key, info, response));
    }
}
