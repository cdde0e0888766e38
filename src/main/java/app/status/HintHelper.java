/*
 * Applies one hint state to an ActivityStateView's HintLayout. Each public method fetches the
 * layout through the view and returns early when it is null. Otherwise it either sets the loading
 * flag, icon, text and retry listener before calling show(), or it hides the layout. Empty, error
 * and resource-based states share showIconLayout, and every other name forwards to these few
 * methods. No state is kept here, so calls may come in any order and any number of times.
 */
package app.status;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.RawRes;
import androidx.annotation.StringRes;

import com.dalnorio.car.R;
import com.dalnorio.car.widget.HintLayout;

/**
 * Static twins of the ActivityStateView methods: they drive the view's HintLayout. Several names
 * mean the same state (loading, complete, empty, error, layout); each alias below says which.
 */
public final class HintHelper {

    /**
     * Goes through the view's own getter, so whichever of getHintLayout or getStatusLayout the
     * implementer overrides is the one used.
     */
    private static HintLayout layout(ActivityStateView view) {
        return view.getHintLayout();
    }

    /** Loading: progress and text. */
    public static void showLoading(ActivityStateView view) {
        HintLayout layout = layout(view);
        // A screen without a hint layout turns every call here into a no-op instead of a failure.
        if (layout == null) {
            return;
        }
        layout.setLoading(true);
        layout.setHint("加载中...");
        // Replaces any retry listener left by an earlier error state with null while loading is
        // shown.
        layout.setOnRetryListener(null);
        layout.show();
    }

    /** Loading with an animation resource: there is no animation player, so the plain loading. */
    public static void showLoading(ActivityStateView view, @RawRes int id) {
        // The id is dropped, so any raw resource passed gives the same result as
        // showLoading(view).
        showLoading(view);
    }

    /** Complete: hides the hint. */
    public static void showComplete(ActivityStateView view) {
        HintLayout layout = layout(view);
        // The isShowing() guard makes a repeated complete after the hint is gone do nothing.
        if (layout != null && layout.isShowing()) {
            layout.hide();
        }
    }

    public static void showEmpty(ActivityStateView view) {
        // Empty and error use the same drawable and differ only in text and in the retry listener;
        // empty passes null.
        showIconLayout(view, R.drawable.dc_hint_empty_ic, "暂无数据", null);
    }

    public static void showError(ActivityStateView view, View.OnClickListener listener) {
        showIconLayout(view, R.drawable.dc_hint_empty_ic, "网络错误，点击重试", listener);
    }

    public static void showLayout(ActivityStateView view, @DrawableRes int drawableId, @StringRes int stringId, View.OnClickListener listener) {
        HintLayout layout = layout(view);
        // The null check must come before getResources(), which is called on the layout; an
        // unknown stringId throws Resources.NotFoundException.
        if (layout == null) {
            return;
        }
        showIconLayout(view, drawableId, layout.getResources().getString(stringId), listener);
    }

    public static void showLayout(ActivityStateView view, Drawable drawable, CharSequence text, View.OnClickListener listener) {
        HintLayout layout = layout(view);
        if (layout == null) {
            return;
        }
        // Loading is turned off first so the icon replaces the progress. For example, showLoading
        // followed by showLayout leaves the icon and text with no progress showing.
        layout.setLoading(false);
        layout.setIcon(drawable);
        layout.setHint(text);
        layout.setOnRetryListener(listener);
        layout.show();
    }

    private static void showIconLayout(ActivityStateView view, @DrawableRes int drawableId, CharSequence text, View.OnClickListener listener) {
        HintLayout layout = layout(view);
        if (layout == null) {
            return;
        }
        // Same steps and order as the Drawable variant, but setIcon receives a resource id.
        layout.setLoading(false);
        layout.setIcon(drawableId);
        layout.setHint(text);
        layout.setOnRetryListener(listener);
        layout.show();
    }

    // Aliases of showLoading(view, id)

    public static void showHintTitle(ActivityStateView view, @RawRes int id) {
        // Each of these seven aliases forwards unchanged and ends in the plain loading state.
        showLoading(view, id);
    }

    public static void showMessage(ActivityStateView view, @RawRes int id) {
        showLoading(view, id);
    }

    public static void showStatusText(ActivityStateView view, @RawRes int id) {
        showLoading(view, id);
    }

    public static void showHintText(ActivityStateView view, @RawRes int id) {
        showLoading(view, id);
    }

    public static void showLoadingAnim(ActivityStateView view, @RawRes int id) {
        showLoading(view, id);
    }

    public static void showHintIcon(ActivityStateView view, @RawRes int id) {
        showLoading(view, id);
    }

    public static void showHint(ActivityStateView view, @RawRes int id) {
        showLoading(view, id);
    }

    // Aliases of showComplete

    public static void showContent(ActivityStateView view) {
        showComplete(view);
    }

    public static void hideLoading(ActivityStateView view) {
        showComplete(view);
    }

    public static void hideHint(ActivityStateView view) {
        showComplete(view);
    }

    public static void hideContent(ActivityStateView view) {
        // Like the other names here, hideContent hides only the hint layout.
        showComplete(view);
    }

    // Aliases of showError

    public static void showRetry(ActivityStateView view, View.OnClickListener listener) {
        showError(view, listener);
    }

    public static void showErrorHint(ActivityStateView view, View.OnClickListener listener) {
        showError(view, listener);
    }

    /**
     * All three pass the listener through unchanged, so the retry action is whatever the caller
     * supplies.
     */
    public static void showRetryHint(ActivityStateView view, View.OnClickListener listener) {
        showError(view, listener);
    }

    // Aliases of showLayout(view, drawableId, stringId, listener)

    public static void showHint(ActivityStateView view, @DrawableRes int drawableId, @StringRes int stringId, View.OnClickListener listener) {
        // Because of this overload, showHint with only an int means loading, while showHint with
        // icon, text and listener means the custom layout.
        showLayout(view, drawableId, stringId, listener);
    }

    public static void showStatusWithImage(ActivityStateView view, @DrawableRes int drawableId, @StringRes int stringId, View.OnClickListener listener) {
        showLayout(view, drawableId, stringId, listener);
    }

    public static void showEmptyHint(ActivityStateView view, @DrawableRes int drawableId, @StringRes int stringId, View.OnClickListener listener) {
        showLayout(view, drawableId, stringId, listener);
    }

    // Aliases of showLayout(view, drawable, text, listener)

    public static void showHint(ActivityStateView view, Drawable drawable, CharSequence text, View.OnClickListener listener) {
        showLayout(view, drawable, text, listener);
    }

    public static void showHintWithText(ActivityStateView view, Drawable drawable, CharSequence text, View.OnClickListener listener) {
        showLayout(view, drawable, text, listener);
    }

    public static void showHintWithIcon(ActivityStateView view, Drawable drawable, CharSequence text, View.OnClickListener listener) {
        showLayout(view, drawable, text, listener);
    }

    public static void showStatusWithDrawable(ActivityStateView view, Drawable drawable, CharSequence text, View.OnClickListener listener) {
        showLayout(view, drawable, text, listener);
    }

    public static void showDrawableLayout(ActivityStateView view, Drawable drawable, CharSequence text, View.OnClickListener listener) {
        showLayout(view, drawable, text, listener);
    }

    public static void showEmptyHint(ActivityStateView view, Drawable drawable, CharSequence text, View.OnClickListener listener) {
        // This showEmptyHint shows the caller's icon and text, not the fixed empty icon and text
        // of showEmpty.
        showLayout(view, drawable, text, listener);
    }
}
