/*
 * Sets up the app's screens: onCreate runs onSetup, which inflates getLayoutId, finds the first
 * TitleBar in the content and listens to it, applies the status bar settings, then calls initView,
 * initViews, initData and loadData in that order. The activity is itself the OnHttpListener handed
 * to requests, so failures are toasted, and it is the TitleBar listener, where the left button
 * finishes. Subclasses share a main-thread handler and a counted wait dialog, and onDestroy cleans
 * up both.
 */
package com.dalnorio.car.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;

import app.status.ActivityStateView;
import app.status.HintHelper;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;
import okhttp3.Call;

/**
 * Base activity of the app: sets the layout, hooks the title bar, sets up the status bar, then
 * runs initView and initData. It is the HTTP listener handed to requests (failures are toasted)
 * and owns a plain wait dialog.
 */
public abstract class MyActivity extends AppCompatActivity implements OnHttpListener<Object>, OnTitleBarListener {

    /**
     * Bound to the main looper so runnables given to post and postDelayed run on the UI thread;
     * onDestroy drops any still pending.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TitleBar titleBar;
    private Dialog waitDialog;
    /**
     * Number of showDialog calls not yet matched by hideDialog; the dialog closes only when it
     * returns to zero.
     */
    private int dialogCount;

    public abstract int getLayoutId();

    public void initView() {
    }

    public void initViews() {
    }

    public void initData() {
    }

    public void loadData() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onSetup();
    }

    /**
     * Layout, title bar and status bar, then the views and the data.
     */
    public void onSetup() {
        // A layout id of 0 skips inflation and the title bar lookup, so titleBar stays null and
        // the title bar helpers do nothing.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
            titleBar = findTitleBar(findViewById(android.R.id.content));
            if (titleBar != null) {
                titleBar.setOnTitleBarListener(this);
                // The activity label; a title set in initView replaces it.
                titleBar.setTitle(getTitle());
            }
        }
        // Runs after the title bar lookup so createStatusBarConfig can hand the found TitleBar to
        // the status bar setup.
        if (isStatusBarEnabled()) {
            initImmersionBar().init();
        }
        // Views are set up before data so initData and loadData can use them; initViews and
        // loadData are second hooks called right after initView and initData.
        initView();
        initViews();
        initData();
        loadData();
    }

    /**
     * The first TitleBar in the view tree, or null.
     */
    public static TitleBar findTitleBar(View view) {
        // Depth-first with children in index order, so the first match in layout order wins, e.g.
        // a TitleBar inside the first child is found before one that is the second child.
        if (view instanceof TitleBar) {
            return (TitleBar) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TitleBar found = findTitleBar(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @NonNull
    public ImmersionBar createStatusBarConfig() {
        // Dark status bar icons unless a subclass overrides isStatusBarDarkFont.
        ImmersionBar bar = ImmersionBar.with(this).statusBarDarkFont(isStatusBarDarkFont());
        if (titleBar != null) {
            bar.titleBar(titleBar);
        }
        return bar;
    }

    @NonNull
    public ImmersionBar initImmersionBar() {
        return createStatusBarConfig();
    }

    public boolean isStatusBarEnabled() {
        return true;
    }

    public boolean isStatusBarDarkFont() {
        return true;
    }

    public int getStatusBarHeight() {
        return ImmersionBar.getStatusBarHeight(this);
    }

    public boolean isSwipeBackEnabled() {
        return true;
    }

    public boolean isSwipeEnabled() {
        return isSwipeBackEnabled();
    }

    public boolean isToolbarEnabled() {
        return true;
    }

    public boolean isFeatureEnabled() {
        return false;
    }

    public Context getContext() {
        return this;
    }

    public Activity getActivity() {
        return this;
    }

    public TitleBar getTitleBar() {
        return titleBar;
    }

    public void setRightTitle(CharSequence title) {
        // Does nothing when the layout has no TitleBar.
        if (titleBar != null) {
            titleBar.getRightView().setText(title);
        }
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @Override
    public void onTitleClick(View view) {
    }

    @Override
    public void onRightClick(View view) {
    }

    public void toast(CharSequence text) {
        ToastUtils.show(text);
    }

    public void toast(@StringRes int id) {
        ToastUtils.show(getString(id));
    }

    /**
     * String extra of the starting intent.
     */
    public String getString(String key) {
        // Null when the starting intent has no such extra.
        return getIntent().getStringExtra(key);
    }

    public boolean post(Runnable runnable) {
        return handler.post(runnable);
    }

    public boolean postDelayed(Runnable runnable, long delayMillis) {
        return handler.postDelayed(runnable, delayMillis);
    }

    /**
     * Starts the activity and finishes this one.
     */
    public void jumpTo(Class<? extends Activity> clazz) {
        // finish follows the start so the back button does not return to this screen.
        startActivity(new Intent(this, clazz));
        finish();
    }

    /**
     * Shows the wait dialog; each call needs one hideDialog.
     */
    public void showDialog() {
        // Once the activity is going away no dialog is shown and the count is not raised, so no
        // hideDialog is owed for that call.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // Example: two overlapping requests call showDialog twice; the first hideDialog brings the
        // count to 1 and the dialog stays, the second brings it to 0 and dismisses it.
        dialogCount++;
        if (waitDialog == null) {
            waitDialog = new Dialog(this);
            waitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            waitDialog.setContentView(new ProgressBar(this));
            waitDialog.setCanceledOnTouchOutside(false);
        }
        if (!waitDialog.isShowing()) {
            waitDialog.show();
        }
    }

    public void hideDialog() {
        // Clamped at zero, so an extra hideDialog cannot make a later showDialog need two hides.
        if (dialogCount > 0) {
            dialogCount--;
        }
        if (dialogCount == 0 && waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    /**
     * The wait dialog, or the loading hint in screens with a status layout.
     */
    public void showLoading() {
        // Screens with a status layout show the loading hint there instead of the wait dialog;
        // hideLoading makes the same choice, so the two must be paired on the same screen.
        if (this instanceof ActivityStateView) {
            HintHelper.showLoading((ActivityStateView) this);
        } else {
            showDialog();
        }
    }

    public void hideLoading() {
        if (this instanceof ActivityStateView) {
            HintHelper.hideLoading((ActivityStateView) this);
        } else {
            hideDialog();
        }
    }

    // HTTP listener (OnHttpListener)

    @Override
    public void onStart(Call call) {
    }

    @Override
    public void onSucceed(Object result) {
    }

    @Override
    public void onFail(Exception e) {
        // Every request failure reported to the activity is shown with the exception's message.
        ToastUtils.show(e.getMessage());
    }

    @Override
    public void onEnd(Call call) {
    }

    @Override
    protected void onDestroy() {
        // The null token removes every pending runnable and message, so nothing posted through
        // this handler runs after destruction.
        handler.removeCallbacksAndMessages(null);
        // Dismissed here whatever the count, so the dialog's window is not left attached to a
        // destroyed activity.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        super.onDestroy();
    }
}
