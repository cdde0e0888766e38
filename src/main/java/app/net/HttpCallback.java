/*
 * Default listener for the HTTP library. onSucceed, onStart and onEnd do nothing. onFail shows the
 * exception message as a toast, except for a TokenException, which starts the login flow instead.
 */
package app.net;

import com.dalnorio.car.biz.MainActivity;
import com.dalnorio.car.biz.login.LoginActivity;
import com.hjq.http.exception.TokenException;

import app.common.ui.AppHolder;
import app.login.LoginManager;

import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;

import okhttp3.Call;

public class HttpCallback<T> implements OnHttpListener<T> {
    @Override
    public void onSucceed(T data) {

    }

    @Override
    public void onFail(Exception e) {
        if(e instanceof TokenException) {
            // When logged in, it shows the toast, logs out locally, opens login, and restarts the
            // task with LoginActivity and MainActivity. When not logged in, only the login screen
            // opens, with no toast.
            if (LoginManager.getInstance().isLoggedIn())
            {
                ToastUtils.show(e.getMessage());
                LoginManager.getInstance().logout();
                LoginManager.getInstance().login(AppHolder.getInstance().getContext());
                AppHolder.getInstance().restartTask(LoginActivity.class, MainActivity.class);
            } else{
                LoginManager.getInstance().login(AppHolder.getInstance().getContext());
            }
            return;
        }

        ToastUtils.show(e.getMessage());
    }

    @Override
    public void onStart(Call call) {

    }

    @Override
    public void onEnd(Call call) {

    }
}
