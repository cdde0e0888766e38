/*
 * A screen switches its HintLayout between loading, hidden, empty, error-with-retry and custom
 * icon-and-text states by calling one default method. Every default forwards to HintHelper with
 * this screen, so the behaviour lives in one place. An implementer normally overrides only a
 * layout getter, and a null layout is tolerated because HintHelper returns early.
 */
package app.status;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.RawRes;
import androidx.annotation.StringRes;

import com.dalnorio.car.widget.HintLayout;

/**
 * Screens with a loading / empty / error hint. An implementer returns its HintLayout from
 * getHintLayout() or getStatusLayout() (each defaults to the other, so one must be overridden);
 * every other method has a default that drives that layout through HintHelper. The many names
 * are aliases of seven states, see HintHelper.
 */
public interface ActivityStateView {

    /**
     * If neither getter is overridden, the two call each other until the stack overflows.
     */
    default HintLayout getHintLayout() {
        return getStatusLayout();
    }

    default HintLayout getStatusLayout() {
        return getHintLayout();
    }

    // Loading

    default void showLoading() {
        HintHelper.showLoading(this);
    }

    default void showLoading(@RawRes int id) {
        // The raw resource id is passed on but HintHelper ignores it, so this overload shows the
        // same plain loading state as showLoading().
        HintHelper.showLoading(this, id);
    }

    /**
     * Despite their names, showHintTitle through showHint(int) all show loading, not text or an
     * icon; their int is annotated as a raw resource.
     */
    default void showHintTitle(@RawRes int id) {
        HintHelper.showLoading(this, id);
    }

    default void showMessage(@RawRes int id) {
        HintHelper.showLoading(this, id);
    }

    default void showStatusText(@RawRes int id) {
        HintHelper.showLoading(this, id);
    }

    default void showHintText(@RawRes int id) {
        HintHelper.showLoading(this, id);
    }

    default void showLoadingAnim(@RawRes int id) {
        HintHelper.showLoading(this, id);
    }

    default void showHintIcon(@RawRes int id) {
        HintHelper.showLoading(this, id);
    }

    default void showHint(@RawRes int id) {
        HintHelper.showLoading(this, id);
    }

    // Complete (hint hidden)

    default void showComplete() {
        // Hides the layout only when it is showing and otherwise does nothing, so repeated calls
        // are harmless.
        HintHelper.showComplete(this);
    }

    default void showContent() {
        HintHelper.showComplete(this);
    }

    default void hideLoading() {
        HintHelper.showComplete(this);
    }

    default void hideHint() {
        HintHelper.showComplete(this);
    }

    /**
     * hideContent also hides only the hint layout, like the names above it.
     */
    default void hideContent() {
        HintHelper.showComplete(this);
    }

    // Empty

    default void showEmpty() {
        // Shows a fixed icon and text with no retry listener.
        HintHelper.showEmpty(this);
    }

    // Error with retry

    default void showError(View.OnClickListener listener) {
        // The listener becomes the layout's retry listener; the icon and text are fixed by
        // HintHelper.
        HintHelper.showError(this, listener);
    }

    default void showRetry(View.OnClickListener listener) {
        HintHelper.showError(this, listener);
    }

    default void showErrorHint(View.OnClickListener listener) {
        HintHelper.showError(this, listener);
    }

    default void showRetryHint(View.OnClickListener listener) {
        HintHelper.showError(this, listener);
    }

    /**
     * Overload resolution picks this showHint for a listener and the loading one for an int, so
     * showHint(listener) and showHint(rawId) mean different states.
     */
    default void showHint(View.OnClickListener listener) {
        HintHelper.showError(this, listener);
    }

    // Icon and text from resources

    default void showLayout(@DrawableRes int drawableId, @StringRes int stringId, View.OnClickListener listener) {
        // The string id is resolved through the layout's resources, so with a null layout nothing
        // happens.
        HintHelper.showLayout(this, drawableId, stringId, listener);
    }

    /**
     * With resource ids, this three-argument showHint takes the icon-and-text path, not loading or
     * error.
     */
    default void showHint(@DrawableRes int drawableId, @StringRes int stringId, View.OnClickListener listener) {
        HintHelper.showLayout(this, drawableId, stringId, listener);
    }

    default void showStatusWithImage(@DrawableRes int drawableId, @StringRes int stringId, View.OnClickListener listener) {
        HintHelper.showLayout(this, drawableId, stringId, listener);
    }

    default void showEmptyHint(@DrawableRes int drawableId, @StringRes int stringId, View.OnClickListener listener) {
        HintHelper.showLayout(this, drawableId, stringId, listener);
    }

    // Icon and text given directly

    default void showLayout(Drawable drawable, CharSequence text, View.OnClickListener listener) {
        // Same path, but with a ready Drawable and text for icons or messages built at run time.
        HintHelper.showLayout(this, drawable, text, listener);
    }

    default void showHint(Drawable drawable, CharSequence text, View.OnClickListener listener) {
        HintHelper.showLayout(this, drawable, text, listener);
    }

    default void showHintWithText(Drawable drawable, CharSequence text, View.OnClickListener listener) {
        HintHelper.showLayout(this, drawable, text, listener);
    }

    default void showHintWithIcon(Drawable drawable, CharSequence text, View.OnClickListener listener) {
        HintHelper.showLayout(this, drawable, text, listener);
    }

    default void showStatusWithDrawable(Drawable drawable, CharSequence text, View.OnClickListener listener) {
        HintHelper.showLayout(this, drawable, text, listener);
    }

    default void showDrawableLayout(Drawable drawable, CharSequence text, View.OnClickListener listener) {
        HintHelper.showLayout(this, drawable, text, listener);
    }

    /**
     * Unlike showEmpty(), this showEmptyHint shows the caller's icon and text and may carry a
     * retry listener.
     */
    default void showEmptyHint(Drawable drawable, CharSequence text, View.OnClickListener listener) {
        HintHelper.showLayout(this, drawable, text, listener);
    }
}
