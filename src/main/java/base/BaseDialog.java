/*
 * A Builder collects the content view, the cancelable flag and three listener lists. Its first
 * show() creates the BaseDialog and wires the platform show, dismiss and cancel callbacks to loop
 * over those lists; later show() calls reuse the same dialog. The lists are read each time an
 * event fires, so listeners added after the first show still run, but a content view set
 * afterwards is never applied. The builder also posts work to the main thread and finds the
 * hosting Activity for lifecycle-bound requests.
 */
package base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog built by its nested Builder: the builder holds the content view and the listeners and
 * creates the dialog on the first show().
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    public interface OnShowListener {

        void onShow(BaseDialog dialog);
    }

    public interface OnDismissListener {

        void onDismiss(BaseDialog dialog);
    }

    /**
     * Called when the dialog is closed by back or an outside touch (not by dismiss()).
     */
    public interface OnConfirmListener {

        void onConfirm(BaseDialog dialog);
    }

    /**
     * Builder subclasses pass themselves as B so the setters chain. The builder is the lifecycle
     * owner of requests made from the dialog (it uses its activity's lifecycle).
     */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> implements LifecycleOwner {

        private final Context context;
        /**
         * Bound to the main looper, so runnables from post and postDelayed run on the UI thread no
         * matter which thread queues them.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final List<OnShowListener> showListeners = new ArrayList<>();
        private final List<OnDismissListener> dismissListeners = new ArrayList<>();
        private final List<OnConfirmListener> confirmListeners = new ArrayList<>();
        private View contentView;
        private boolean cancelable = true;
        /**
         * Stays null until the first show(); setCancelable and dismiss check it before use.
         */
        private BaseDialog dialog;

        public Builder(Context context) {
            this.context = context;
        }

        public B setContentView(@LayoutRes int id) {
            // Inflating against a throwaway FrameLayout without attaching gives the root view
            // LayoutParams from its layout_ attributes, which show() then hands to the dialog.
            contentView = LayoutInflater.from(context).inflate(id, new FrameLayout(context), false);
            return (B) this;
        }

        public <V extends View> V findViewById(@IdRes int id) {
            // Requires setContentView first; before that, contentView is null and this call
            // throws.
            return contentView.findViewById(id);
        }

        public B setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            // A dialog that already exists is updated directly, because show() reads the flag only
            // when it creates the dialog.
            if (dialog != null) {
                dialog.setCancelable(cancelable);
            }
            return (B) this;
        }

        public B setOnShowListener(OnShowListener listener) {
            // Clearing first replaces every earlier listener, including any added through
            // addOnShowListener.
            showListeners.clear();
            showListeners.add(listener);
            return (B) this;
        }

        public B addOnShowListener(OnShowListener listener) {
            showListeners.add(listener);
            return (B) this;
        }

        public B setOnDismissListener(OnDismissListener listener) {
            dismissListeners.clear();
            dismissListeners.add(listener);
            return (B) this;
        }

        public B addOnConfirmListener(OnConfirmListener listener) {
            confirmListeners.add(listener);
            return (B) this;
        }

        public BaseDialog show() {
            if (dialog == null) {
                dialog = new BaseDialog(context);
                // The no-title feature must be requested before setContentView, which is why this
                // step comes first.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                if (contentView != null) {
                    if (contentView.getLayoutParams() != null) {
                        dialog.setContentView(contentView, contentView.getLayoutParams());
                    } else {
                        dialog.setContentView(contentView);
                    }
                }
                dialog.setCancelable(cancelable);
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface d) {
                        // Iterating a copy lets a listener add or remove listeners during the
                        // callback without a ConcurrentModificationException.
                        for (OnShowListener listener : new ArrayList<>(showListeners)) {
                            listener.onShow(dialog);
                        }
                    }
                });
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface d) {
                        for (OnDismissListener listener : new ArrayList<>(dismissListeners)) {
                            listener.onDismiss(dialog);
                        }
                    }
                });
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        // The platform cancel event, not a button, drives the confirm listeners. A
                        // plain dismiss() skips them and runs only the dismiss listeners.
                        for (OnConfirmListener listener : new ArrayList<>(confirmListeners)) {
                            listener.onConfirm(dialog);
                        }
                    }
                });
            }
            // Runs on every call, so show() after a dismiss reopens the same dialog with its
            // earlier views.
            dialog.show();
            return dialog;
        }

        public void dismiss() {
            // Does nothing before the first show or when the dialog is already hidden.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        public Context getContext() {
            return context;
        }

        public Resources getResources() {
            return context.getResources();
        }

        public Activity getActivity() {
            Context c = context;
            // Walks the wrapper chain; for example, a ContextThemeWrapper around an Activity
            // yields that Activity. A chain that ends without reaching an Activity returns null.
            while (c instanceof ContextWrapper) {
                if (c instanceof Activity) {
                    return (Activity) c;
                }
                c = ((ContextWrapper) c).getBaseContext();
            }
            return null;
        }

        public boolean post(Runnable runnable) {
            // Returns Handler.post's result, which is false when the main looper is exiting.
            return handler.post(runnable);
        }

        public boolean postDelayed(Runnable runnable, long delayMillis) {
            return handler.postDelayed(runnable, delayMillis);
        }

        @NonNull
        @Override
        public Lifecycle getLifecycle() {
            // Needs the context to lead to an Activity that is a LifecycleOwner; otherwise the
            // cast or the call on null throws.
            return ((LifecycleOwner) getActivity()).getLifecycle();
        }
    }
}
