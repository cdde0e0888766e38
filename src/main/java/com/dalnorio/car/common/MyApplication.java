package com.dalnorio.car.common;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.wrapper.RefreshFooterWrapper;
import com.scwang.smart.refresh.layout.wrapper.RefreshHeaderWrapper;

import app.common.ui.AppHolder;
import app.common.ui.StorageProvider;
import app.login.LoginManager;
import app.net.server.QuickLoginRequest;
import com.hjq.http.EasyConfig;
import com.hjq.toast.ToastUtils;
import timber.log.Timber;

/**
 * The application: sets up the HTTP client (default server, stored accessToken), the toast,
 * the activity tracking, storage, logging and the lists' refresh header and footer. It is a
 * LifecycleOwner that is always resumed, so requests not tied to a screen can use it as their
 * owner.
 */
public class MyApplication extends Application implements LifecycleOwner {

    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);

    @Override
    public void onCreate() {
        super.onCreate();
        lifecycle.setCurrentState(Lifecycle.State.RESUMED);

        if (Timber.treeCount() == 0) {
            Timber.plant(new Timber.DebugTree());
        }
        ToastUtils.init(this);
        AppHolder.getInstance().init(this);
        StorageProvider.getStorage();

        EasyConfig.getInstance().setServer(new QuickLoginRequest());
        String token = LoginManager.getInstance().getToken();
        if (!TextUtils.isEmpty(token)) {
            EasyConfig.getInstance().addParam("accessToken", token);
        }
        LoginManager.getInstance().initSdk(this);

        // Without a header and a footer the refresh layouts never refresh or load more: plain progress bars
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new RefreshHeaderWrapper(new ProgressBar(context)));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ProgressFooter(context));
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    /** Load-more footer: a progress bar, hidden while there is no more data. */
    private static final class ProgressFooter extends RefreshFooterWrapper {

        ProgressFooter(Context context) {
            super(new ProgressBar(context));
        }

        @Override
        public boolean setNoMoreData(boolean noMoreData) {
            getView().setVisibility(noMoreData ? View.GONE : View.VISIBLE);
            return true;
        }
    }
}
