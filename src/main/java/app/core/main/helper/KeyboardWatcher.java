package app.core.main.helper;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Reports when the soft keyboard of an activity opens or closes, by watching how much of the
 * window stays visible.
 */
public final class KeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    private final View contentView;
    private KeyboardListener listener;
    private boolean showing;

    public static KeyboardWatcher with(Activity activity) {
        return new KeyboardWatcher(activity);
    }

    private KeyboardWatcher(Activity activity) {
        contentView = activity.getWindow().getDecorView();
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        contentView.getWindowVisibleDisplayFrame(visible);
        int height = contentView.getRootView().getHeight() - visible.bottom;
        // More than a quarter of the screen hidden at the bottom is taken as the keyboard.
        boolean nowShowing = height > contentView.getRootView().getHeight() / 4;
        if (nowShowing == showing || listener == null) {
            showing = nowShowing;
            return;
        }
        showing = nowShowing;
        if (showing) {
            listener.onKeyboardShow(height);
        } else {
            listener.onKeyboardHide();
        }
    }

    public interface KeyboardListener {

        void onKeyboardShow(int height);

        void onKeyboardHide();
    }
}
