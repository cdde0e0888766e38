package app.core.main.ui.ocr;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Licence plate recognition over the Baidu OCR stand-in, which recognizes no text: the callback
 * gets "" on the main thread and the user types the plate.
 */
public final class OcrHelper {

    private OcrHelper() {
    }

    public static void recognizeLicensePlate(Activity activity, String imagePath, final OcrCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult("");
            }
        });
    }

    public interface OcrCallback {
        void onResult(String result);
    }
}
