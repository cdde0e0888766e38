package base.constant;

import android.view.Gravity;

/**
 * Constants of the popup builder.
 */
public final class PopupConstants {

    public static final int CENTER_GRAVITY = Gravity.CENTER;
}
