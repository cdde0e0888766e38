/*
 * A Builder stores the content view, height, gravity, animation style and listener lists.
 * getPopup() creates the BasePopup once, from whatever those values are at that moment.
 * showAsDropDown() shows the popup under an anchor and then runs the show listeners. Dismiss
 * listeners are wired to the platform callback at creation but read the list when it fires, so
 * later additions still run. A style set after creation is not applied, while a new height is
 * pushed to a live popup.
 */
package base;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import java.util.ArrayList;
import java.util.List;

/**
 * PopupWindow built by its nested Builder: the builder holds the content view, size and
 * listeners and creates the popup when it is first needed (showAsDropDown or getPopup).
 */
public class BasePopup extends PopupWindow {

    public BasePopup(Context context) {
        super(context);
    }

    public interface OnShowListener {

        void onShow(BasePopup popup);
    }

    public interface OnDismissListener {

        void onDismiss(BasePopup popup);
    }

    /**
     * Builder subclasses pass themselves as B so the setters chain.
     */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> {

        private final Context context;
        private final List<OnShowListener> showListeners = new ArrayList<>();
        private final List<OnDismissListener> dismissListeners = new ArrayList<>();
        private View contentView;
        /**
         * By default the height wraps content, NO_GRAVITY selects the one-argument showAsDropDown,
         * and style 0 keeps the platform animation.
         */
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int gravity = Gravity.NO_GRAVITY;
        private int style;
        private BasePopup popup;

        public Builder(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        public B setLayoutRes(@LayoutRes int id) {
            // Inflates against a throwaway FrameLayout without attaching, so the root keeps
            // LayoutParams from its layout_ attributes.
            return setContentView(LayoutInflater.from(context).inflate(id, new FrameLayout(context), false));
        }

        public B setContentView(View view) {
            contentView = view;
            return (B) this;
        }

        public <V extends View> V findViewById(@IdRes int id) {
            // contentView is null until a layout or view is set, and this call then throws.
            return contentView.findViewById(id);
        }

        public B setPopupGravity(int gravity) {
            this.gravity = gravity;
            return (B) this;
        }

        /**
         * Window animation style resource (0 = default).
         */
        public B setStyle(int style) {
            this.style = style;
            return (B) this;
        }

        /**
         * Kept for subclasses; the stand-in plays no own animations.
         */
        public B setAnimationType(int animationType) {
            // The value is discarded; only setStyle affects the window animation.
            return (B) this;
        }

        public B setHeight(int height) {
            this.height = height;
            if (popup != null) {
                popup.setHeight(height);
            }
            return (B) this;
        }

        public B setOnShowListener(OnShowListener listener) {
            showListeners.clear();
            showListeners.add(listener);
            return (B) this;
        }

        public B addOnShowListener(OnShowListener listener) {
            showListeners.add(listener);
            return (B) this;
        }

        public B addOnDismissListener(OnDismissListener listener) {
            dismissListeners.add(listener);
            return (B) this;
        }

        public BasePopup getPopup() {
            if (popup == null) {
                popup = new BasePopup(context);
                popup.setContentView(contentView);
                // Width is always MATCH_PARENT; only the height can be configured.
                popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                popup.setHeight(height);
                // Being focusable and outside-touchable lets back presses and taps outside the
                // popup close it.
                popup.setFocusable(true);
                popup.setOutsideTouchable(true);
                // ColorDrawable(0) is fully transparent, so only the content view is visible.
                popup.setBackgroundDrawable(new ColorDrawable(0));
                if (style != 0) {
                    popup.setAnimationStyle(style);
                }
                popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        for (OnDismissListener listener : new ArrayList<>(dismissListeners)) {
                            listener.onDismiss(popup);
                        }
                    }
                });
            }
            return popup;
        }

        public BasePopup showAsDropDown(View anchor) {
            BasePopup window = getPopup();
            // With no gravity set, the drop-down uses the platform's default alignment; any other
            // value is passed with zero x and y offsets.
            if (gravity == Gravity.NO_GRAVITY) {
                window.showAsDropDown(anchor);
            } else {
                window.showAsDropDown(anchor, 0, 0, gravity);
            }
            // Show listeners run right after the show call on the caller's thread, on every
            // showAsDropDown, rather than from a platform callback.
            for (OnShowListener listener : new ArrayList<>(showListeners)) {
                listener.onShow(window);
            }
            return window;
        }

        public void dismiss() {
            // Does nothing before the popup exists or when it is already hidden.
            if (popup != null && popup.isShowing()) {
                popup.dismiss();
            }
        }
    }
}
