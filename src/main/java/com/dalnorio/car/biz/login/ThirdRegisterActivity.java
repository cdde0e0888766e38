/*
 * Binds a third-party social account to a mobile number and then logs in with the result. start
 * packs the social profile and the platform type into Intent extras, and initData copies them into
 * fields. The countdown view both starts its timer and requests an SMS code of type "bind". The
 * register button sends the stored profile together with the typed phone, code and password as one
 * bind request. A successful reply that carries a non-empty data string is stored as the login
 * token, announced with a LoginEvent, and the screen closes.
 */
package com.dalnorio.car.biz.login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.event.LoginEvent;
import app.login.LoginManager;
import app.user.request.BindMobile;
import app.user.request.SendMsg;
import app.net.server.QuickLoginRequest;
import app.core.social.auth.ThirdUserInfo;

import com.dalnorio.car.R;
import com.dalnorio.car.common.MyActivity;
import com.dalnorio.car.http.model.HttpData;
import com.dalnorio.widget.view.CountdownView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class ThirdRegisterActivity extends MyActivity {

    public EditText phoneEdit;
    public EditText codeEdit;
    public EditText passwordEdit;
    public CountdownView countdownView;
    public TextView registerButton;

    public String uid;
    public String name;
    public String sex;
    public String avatar;
    public String token;
    public String type;

    /**
     * The extra keys written here must match the ones initData reads; the platform type comes from
     * the caller, not from the user info.
     */
    public static void start(Context context, ThirdUserInfo user, String type) {
        Intent intent = new Intent(context, ThirdRegisterActivity.class);
        intent.putExtra("uid", user.getUid());
        intent.putExtra("name", user.getName());
        intent.putExtra("sex", user.getSex());
        intent.putExtra("avatar", user.getAvatar());
        intent.putExtra("token", user.getToken());
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dc_activity_third_login;
    }

    @Override
    public void initData() {
        uid = getIntent().getStringExtra("uid");
        name = getIntent().getStringExtra("name");
        sex = getIntent().getStringExtra("sex");
        avatar = getIntent().getStringExtra("avatar");
        token = getIntent().getStringExtra("token");
        type = getIntent().getStringExtra("type");
    }

    @Override
    public void initView() {
        phoneEdit = findViewById(R.id.et_phone);
        codeEdit = findViewById(R.id.et_code);
        passwordEdit = findViewById(R.id.et_pwd);
        countdownView = findViewById(R.id.cv_get_code);
        registerButton = findViewById(R.id.tv_register);

        // The countdown is given a total of 60 before any click can start it.
        countdownView.setTotalTime(60);
        countdownView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty number is rejected here; anything else goes to the server, whose
                // refusal arrives as the callback message.
                if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
                    ToastUtils.show("手机号为空");
                    return;
                }
                // The countdown starts before the request result is known, so it keeps running
                // even when the server refuses to send a code.
                countdownView.start();
                sendVerifyCode(phoneEdit.getText().toString());
            }
        });

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String phone = phoneEdit.getText().toString();
                String code = codeEdit.getText().toString();
                String password = passwordEdit.getText().toString();

                // All three inputs are required, so register is only ever called with non-empty
                // values.
                if (TextUtils.isEmpty(phone)
                        || TextUtils.isEmpty(code)
                        || TextUtils.isEmpty(password)) {
                    ToastUtils.show("请将信息补充完整");
                    return;
                }
                register(phone, code, password);
            }
        });
    }

    /**
     * Requests an SMS code of type "bind" for the given number. A refusal shows the server message.
     */
    private void sendVerifyCode(String phone) {
        EasyHttp.get(this)
                .api(new SendMsg()
                        .setType("bind")
                        .setAccount(phone))
                .request(new HttpCallback<HttpData<Object>>(this) {
                    @Override
                    public void onSucceed(HttpData<Object> bean) {
                        if (bean == null) {
                            return;
                        }
                        if (bean.isSuccess()) {
                            ToastUtils.show("验证码已发送");
                        } else {
                            ToastUtils.show(bean.getMessage());
                        }
                    }
                });
    }

    /**
     * Sends the stored social uid, name, avatar, sex and platform type together with the typed
     * values, using the server that QuickLoginRequest selects; the reply's data string is treated
     * as the login token.
     */
    private void register(String phone, String code, String password) {
        EasyHttp.post(this)
                .server(new QuickLoginRequest())
                .api(new BindMobile()
                        .setUid(uid)
                        .setNickname(name)
                        .setAvatar(avatar)
                        .setGender(sex)
                        .setType(type)
                        .setCode(code)
                        .setMobile(phone)
                        .setPassword(password))
                .request(new HttpCallback<HttpData<String>>(ThirdRegisterActivity.this) {

                    @Override
                    public void onSucceed(HttpData<String> bean) {
                        if (bean == null) {
                            return;
                        }
                        // A success flag alone is not enough: a reply with empty data would leave
                        // no token, so it falls through to the message toast like a failure.
                        if (bean.isSuccess() && !TextUtils.isEmpty(bean.getData())) {
                            finishLogin(bean.getData());
                        } else {
                            ToastUtils.show(bean.getMessage());
                        }
                    }
                });
    }

    /**
     * The token is stored before the event is posted, so subscribers that react to LoginEvent can
     * already read it. This parameter shadows the token field, which holds the social token and
     * stays unchanged.
     */
    private void finishLogin(String token) {
        LoginManager.getInstance().setToken(token);
        EventBus.getDefault().post(new LoginEvent());
        finish();
    }
}
