package app.module.core.ui.select;

import com.dalnorio.car.ui.activity.ImageSelectActivity;

/**
 * Static twin of ImageSelectActivity.ImageSelectListener's default onCancel (does nothing).
 */
public final class SelectHelper {

    private SelectHelper() {
    }

    public static void cancel(ImageSelectActivity.ImageSelectListener listener) {
    }
}
