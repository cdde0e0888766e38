package app.core.main.ui.ocr;

import android.app.Activity;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;

import java.io.File;

/**
 * Licence plate recognition through Baidu OCR: the photo of the vehicle licence goes to its
 * vehicle-licence recognition, whose JSON answer holds the plate under words_result / 号牌号码 /
 * words; the callback gets that JSON (on an error, its message) on the main thread.
 */
public final class OcrHelper {

    private OcrHelper() {
    }

    public static void recognizeLicensePlate(final Activity activity, String imagePath, final OcrCallback callback) {
        OcrRequestParams params = new OcrRequestParams();
        params.setImageFile(new File(imagePath));
        OCR.getInstance(activity).recognizeVehicleLicense(params, new OnResultListener<OcrResponseResult>() {
            @Override
            public void onResult(OcrResponseResult result) {
                answer(activity, callback, result.getJsonRes());
            }

            @Override
            public void onError(OCRError error) {
                answer(activity, callback, error.getMessage());
            }
        });
    }

    /** OCR answers on its own thread. */
    private static void answer(Activity activity, final OcrCallback callback, final String result) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onResult(result);
            }
        });
    }

    public interface OcrCallback {
        void onResult(String result);
    }
}
