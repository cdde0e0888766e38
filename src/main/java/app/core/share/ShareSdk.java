package app.core.share;

import com.dalnorio.umeng.Platform;

/**
 * Holder of the share callback used by ShareDialog.
 */
public final class ShareSdk {

    private ShareSdk() {
    }

    /**
     * Share result. Callers override one of onSucceed / onSuccess / onComplete; the dialog calls
     * onComplete, which falls through to the other two names.
     */
    public interface ShareListener {

        default void onComplete(Platform platform) {
            onSuccess(platform);
        }

        default void onSuccess(Platform platform) {
            onSucceed(platform);
        }

        default void onSucceed(Platform platform) {
        }

        void onError(Platform platform, Throwable t);

        void onCancel(Platform platform);
    }
}
