/*
 * Registers a new account from a phone number, an SMS code and a password, then logs straight in
 * with the token the server returns. The countdown click requests a code of type "reg". The
 * register click checks that all three fields are filled and posts a UserRegister to the
 * QuickLoginRequest server. A successful response with non-empty data is stored as the token
 * through saveTokenAndExit, which mirrors the login screen's method of the same name.
 */
package com.dalnorio.car.biz.login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalnorio.car.R;
import com.dalnorio.car.common.MyActivity;
import com.dalnorio.car.http.model.HttpData;
import com.dalnorio.widget.view.CountdownView;

import app.login.LoginManager;
import app.event.LoginEvent;
import app.user.request.SendMsg;
import app.user.request.UserRegister;
import app.net.server.QuickLoginRequest;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class RegisterActivity extends MyActivity {
    public EditText phone;
    public EditText code;
    public EditText pwd;
    public CountdownView countdown;
    public TextView register;

    public static void start(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dc_activity_register;
    }

    @Override
    public void initView() {
        phone = findViewById(R.id.et_phone);
        code = findViewById(R.id.et_code);
        pwd = findViewById(R.id.et_pwd);
        countdown = findViewById(R.id.cv_get_code);
        register = findViewById(R.id.tv_register);

        // Uses the same resend countdown length of 60 as the login and reset screens.
        countdown.setTotalTime(60);
        countdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone text is not trimmed here, so spaces alone pass this check. The
                // countdown starts before the code request is sent and does not depend on its
                // outcome.
                if (TextUtils.isEmpty(phone.getText().toString())) {
                    ToastUtils.show("手机号为空");
                    return;
                } else {
                    countdown.start();
                    requestCode(phone.getText().toString());
                }
            }
        });

        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneNumber = phone.getText().toString();
                String clientCode = code.getText().toString();
                String password = pwd.getText().toString();
                // All three fields must be non-empty. No trimming or format check is done before
                // the request.
                if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(clientCode) || TextUtils.isEmpty(password)) {
                    ToastUtils.show("请将信息补充完整");
                    return;
                }
                doRegister(phoneNumber, clientCode, password);

            }
        });

    }

    @Override
    public void initData() {

    }

    /**
     * Requests a code of type "reg". The response is typed HttpData<Object> because only the
     * success flag and message are read.
     */
    private void requestCode(String phoneNumber) {
        EasyHttp
                .get(this)
                .api(new SendMsg().setType("reg").setAccount(phoneNumber))
                .request(new HttpCallback<HttpData<Object>>(this) {
                    @Override
                    public void onSucceed(HttpData<Object> stringHttpData) {
                        if (stringHttpData == null) {
                            return;
                        }
                        if (stringHttpData.isSuccess()) {
                            ToastUtils.show("验证码已发送");
                        } else {
                            ToastUtils.show(stringHttpData.getMessage());
                        }
                    }
                });
    }

    private void doRegister(String phoneNumber, String clientCode, String password) {
        EasyHttp
                .post(this)
                .server(new QuickLoginRequest())
                .api(new UserRegister().setAccount(phoneNumber).setCode(clientCode).setPassword(password))
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> stringHttpData) {
                        if (stringHttpData == null) {
                            return;
                        }
                        // Success alone is not enough to continue. A successful response with an
                        // empty data string also falls to the else branch and shows the server
                        // message, since a token is needed to log in.
                        if (stringHttpData.isSuccess() && !TextUtils.isEmpty(stringHttpData.getData())) {
                            saveTokenAndExit(stringHttpData.getData());

                        } else {
                            ToastUtils.show(stringHttpData.getMessage());
                        }
                    }
                });
    }

    /**
     * Same order as on the login screen: store the token, notify subscribers, then close. The
     * login screen already finished itself when it opened this one.
     */
    private void saveTokenAndExit(String token) {
        LoginManager.getInstance().setToken(token);
        EventBus.getDefault().post(new LoginEvent());
        finish();
    }
}
