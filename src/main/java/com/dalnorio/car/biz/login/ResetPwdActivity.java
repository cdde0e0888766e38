/*
 * Lets a user set a new password after proving they hold the phone number with an SMS code of type
 * "findPwd". The countdown click requests the code. The submit click checks the phone and the code
 * in that order, then posts a FindPwd with the new password to the QuickLoginRequest server. On
 * success it shows a toast and closes, returning to the login screen that opened it. No token is
 * stored, so the user must log in again.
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

import app.net.server.QuickLoginRequest;
import app.user.request.FindPwd;
import app.user.request.SendMsg;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;

public class ResetPwdActivity extends MyActivity {
    public EditText phone;
    public EditText code;
    public EditText pwd;
    public CountdownView countdown;
    public TextView submit;

    public static void start(Context context) {
        Intent intent = new Intent(context, ResetPwdActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dc_activity_reset_pwd;
    }

    @Override
    public void initView() {
        phone = findViewById(R.id.et_phone);
        code = findViewById(R.id.et_code);
        pwd = findViewById(R.id.et_pwd);
        countdown = findViewById(R.id.cv_get_code);
        submit = findViewById(R.id.tv_submit);
        // Uses the same resend countdown length of 60 as the login and register screens.
        countdown.setTotalTime(60);
        countdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone text is checked untrimmed. As on the register screen, the countdown
                // starts before the code request is sent.
                if (TextUtils.isEmpty(phone.getText().toString())) {
                    ToastUtils.show("请先输入手机号");
                    return;
                }

                countdown.start();
                requestCode(phone.getText().toString());
            }
        });
        //提交修改
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order, and the first empty field stops the submit. The password
                // field is not checked here and is sent exactly as typed.
                String phoneNumber = phone.getText().toString();
                if (TextUtils.isEmpty(phoneNumber)) {
                    ToastUtils.show("请先输入手机号");
                    return;
                }
                String clientCode = code.getText().toString();
                if (TextUtils.isEmpty(clientCode)) {
                    ToastUtils.show("请先输入验证码");
                    return;
                }
                String newPwd = pwd.getText().toString();
                doResetPwd(phoneNumber, clientCode, newPwd);
            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * Requests a code of type "findPwd". A null body is ignored, and otherwise the response only
     * picks the toast.
     */
    private void requestCode(String phoneNumber) {
        EasyHttp
                .get(this)
                .api(new SendMsg().setType("findPwd").setAccount(phoneNumber))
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

    /**
     * Returns no token, so a success just tells the user to log in again and closes. On failure
     * the server's message is shown and the screen stays open for another try.
     */
    private void doResetPwd(String phoneNumber, String code, String pwd) {
        EasyHttp
                .post(this)
                .server(new QuickLoginRequest())
                .api(new FindPwd().setAccount(phoneNumber).setCode(code).setPassword(pwd))
                .request(new HttpCallback<HttpData<Object>>(this) {
                    @Override
                    public void onSucceed(HttpData<Object> stringHttpData) {
                        if (stringHttpData == null) {
                            return;
                        }
                        if (stringHttpData.isSuccess()) {
                            ToastUtils.show("密码重置成功，请重新登录");
                            finish();
                        } else {
                            ToastUtils.show(stringHttpData.getMessage());
                        }

                    }
                });
    }
}
