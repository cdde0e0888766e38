/*
 * Installs an insets listener on the activity's decor view at creation and compares each new IME
 * visibility with the last one. The listener hears only changes: the keyboard opened, with its
 * height, or closed.
 */
package app.core.main.helper;

import android.app.Activity;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * Reports when the soft keyboard of an activity opens or closes, from the window's IME insets.
 */
public final class KeyboardWatcher {

    private KeyboardListener listener;
    /**
     * Last IME visibility seen; it updates even with no listener, so a listener set later hears
     * only the next change.
     */
    private boolean showing;

    public static KeyboardWatcher with(Activity activity) {
        return new KeyboardWatcher(activity);
    }

    private KeyboardWatcher(Activity activity) {
        ViewCompat.setOnApplyWindowInsetsListener(activity.getWindow().getDecorView(), (view, insets) -> {
            boolean nowShowing = insets.isVisible(WindowInsetsCompat.Type.ime());
            if (nowShowing != showing && listener != null) {
                if (nowShowing) {
                    listener.onKeyboardShow(insets.getInsets(WindowInsetsCompat.Type.ime()).bottom);
                } else {
                    listener.onKeyboardHide();
                }
            }
            showing = nowShowing;
            // Passing the insets on to the view's default handling keeps the decor view laying out
            // as usual.
            return ViewCompat.onApplyWindowInsets(view, insets);
        });
    }

    public void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    public interface KeyboardListener {

        void onKeyboardShow(int height);

        void onKeyboardHide();
    }
}
