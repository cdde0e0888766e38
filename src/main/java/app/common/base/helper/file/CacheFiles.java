package app.common.base.helper.file;

import android.content.Context;

import java.io.File;

/**
 * Files in the app's cache dir (camera outputs).
 */
public final class CacheFiles {

    private CacheFiles() {
    }

    public static File getCacheFile(Context context, String name) {
        return new File(context.getCacheDir(), name);
    }

    /**
     * The one file the camera writes to and the result handler reads back, so every call gives
     * the same path.
     */
    public static File getImageFile(Context context) {
        return getCacheFile(context, "image.jpg");
    }
}
