// Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk.OCR): initAccessTokenWithAkSk answers a token
// ("ocr-" + a random UUID); recognizeVehicleLicense reads the image file and finds no text in it
// (an empty words_result; an OCRError when the file cannot be read). Both answer on the main thread.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;

import java.util.UUID;

public class OCR {

    private static final OCR INSTANCE = new OCR();

    public static OCR getInstance(Context context) {
        return INSTANCE;
    }

    public void initAccessTokenWithAkSk(final OnResultListener<AccessToken> listener, Context context, String ak, String sk) {
        final AccessToken token = new AccessToken("ocr-" + UUID.randomUUID());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(token);
            }
        });
    }

    public void recognizeVehicleLicense(OcrRequestParams params, final OnResultListener<OcrResponseResult> listener) {
        final boolean readable = params.getImageFile() != null && params.getImageFile().canRead();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (readable) {
                    listener.onResult(new OcrResponseResult("{\"words_result_num\":0,\"words_result\":{}}"));
                } else {
                    listener.onError(new OCRError("image file not readable"));
                }
            }
        });
    }
}
