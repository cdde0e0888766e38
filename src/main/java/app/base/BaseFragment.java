package app.base;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalnorio.car.common.MyActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;

import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;
import okhttp3.Call;

/**
 * Base fragment of the app: inflates getLayoutId(), runs initView once the view exists and
 * initData on the first resume of that view. It is the HTTP listener handed to requests (failures
 * are toasted) and the listener of a TitleBar in its layout. The alias names of initView and
 * initData are called too, so subclasses may override any of them.
 */
public abstract class BaseFragment<A extends MyActivity> extends ViewFinderFragment implements OnHttpListener<Object>, OnTitleBarListener {

    private TitleBar titleBar;
    private boolean loaded;

    public abstract int getLayoutId();

    public void initView() {
    }

    public void initViews() {
    }

    public void bindViews() {
    }

    public void initData() {
    }

    public void loadInitialData() {
    }

    public void onFirstLoad() {
    }

    public void loadData() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loaded = false;
        titleBar = MyActivity.findTitleBar(view);
        if (titleBar != null) {
            titleBar.setOnTitleBarListener(this);
        }
        initView();
        initViews();
        bindViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isStatusBarEnabled() || isImmersive() || canShowContent() || shouldLoadLazily()) {
            ImmersionBar bar = ImmersionBar.with(this).statusBarDarkFont(getAttachActivity().isStatusBarDarkFont());
            if (titleBar != null) {
                bar.titleBar(titleBar);
            }
            bar.init();
        }
        if (!loaded) {
            loaded = true;
            initData();
            loadInitialData();
            onFirstLoad();
            loadData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        titleBar = null;
    }

    /**
     * Whether this fragment sets up the status bar itself (the other three names are aliases).
     */
    public boolean isStatusBarEnabled() {
        return false;
    }

    public boolean isImmersive() {
        return false;
    }

    public boolean canShowContent() {
        return false;
    }

    public boolean shouldLoadLazily() {
        return false;
    }

    @SuppressWarnings("unchecked")
    public A getAttachActivity() {
        return (A) getActivity();
    }

    public A getHostActivity() {
        return getAttachActivity();
    }

    public void finish() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Key events passed on by the host; true when consumed.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onLeftClick(View view) {
    }

    @Override
    public void onTitleClick(View view) {
    }

    @Override
    public void onRightClick(View view) {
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
        ToastUtils.show(e.getMessage());
    }

    @Override
    public void onEnd(Call call) {
    }
}
