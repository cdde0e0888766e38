/*
 * Presents a phone login screen that signs the user in by SMS code, by password or through a
 * third-party social account, always ending with a token from the server. The field loginType is
 * the shared state: onRightClick flips it along with the visible input row, and both the login
 * click and buildLoginRequest read it to decide which field to check and send. A social login goes
 * through ShareHelper, whose success callback hands the account's uid to doThirdPartyLogin. That
 * request either returns a token or, when the token is empty, sends the user on to
 * ThirdRegisterActivity. Each path that yields a token ends in saveTokenAndExit, which stores it,
 * posts a LoginEvent and closes the screen.
 */
package com.dalnorio.car.biz.login;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnorio.car.R;
import com.dalnorio.car.biz.user.protocol.PrivateProtocolActivity;
import com.dalnorio.car.biz.user.protocol.UserProtocolActivity;
import com.dalnorio.car.common.MyActivity;
import com.dalnorio.car.http.model.HttpData;
import com.dalnorio.umeng.Platform;
import com.dalnorio.widget.view.CountdownView;
import com.hjq.http.EasyHttp;
import com.umeng.socialize.UMShareAPI;

import androidx.annotation.Nullable;

import app.login.LoginManager;
import app.event.LoginEvent;
import app.user.request.OtherLogin;
import app.user.request.SendMsg;
import app.user.request.UserLogin;
import app.net.server.QuickLoginRequest;
import app.core.share.ShareHelper;
import app.module.social.callback.ShareListener;
import app.core.social.auth.ThirdUserInfo;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends MyActivity {

    public TextView login;
    public LinearLayout qqLayout;
    public LinearLayout weixinLayout;
    public LinearLayout weiboLayout;
    public EditText phone;
    public EditText code;
    public CountdownView countdown;
    public EditText pwd;
    public LinearLayout codeLayout;
    public LinearLayout pwdLayout;
    /**
     * Starts in SMS mode. Only switchToSmsLogin and switchToPwdLogin assign it, to "smsLogin" or
     * "pwdLogin". The login click treats any value other than "smsLogin" as password mode, while
     * buildLoginRequest tests for "pwdLogin".
     */
    public String loginType = "smsLogin";
    public TextView forgetPwd;
    public TextView register;
    public CheckBox privateCheck;
    public TextView userProtocol;
    public TextView privateProtocol;

    /**
     * Plain launch with no extras, because nothing is read from the intent.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dc_activity_login;
    }

    @Override
    public void initView() {
        phone = findViewById(R.id.et_phone);
        code = findViewById(R.id.et_code);
        countdown = findViewById(R.id.cdv_get_code);
        login = findViewById(R.id.tv_login);
        pwd = findViewById(R.id.et_pwd);
        codeLayout = findViewById(R.id.ll_code);
        pwdLayout = findViewById(R.id.ll_pwd);
        weixinLayout = findViewById(R.id.ll_weixin);
        qqLayout = findViewById(R.id.ll_qq);
        weiboLayout = findViewById(R.id.ll_weibo);
        forgetPwd = findViewById(R.id.tv_miss_pwd);
        register = findViewById(R.id.tv_register);
        userProtocol=findViewById(R.id.tv_user_protocol);
        privateProtocol=findViewById(R.id.tv_private_protocol);
        privateCheck=findViewById(R.id.cb_private);
        userProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserProtocolActivity.start(getContext());
            }
        });
        privateProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrivateProtocolActivity.start(getContext());
            }
        });

        // Sets the resend countdown length to 60. The register and reset screens use the same
        // value.
        countdown.setTotalTime(60);
        countdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The agreement check comes first, so no SMS is requested until the checkbox is
                // ticked.
                if (!privateCheck.isChecked()){
                    ToastUtils.show("请先阅读并同意用户协议和隐私政策");
                    return;
                }
                // Only the trimmed phone text is tested for emptiness. The untrimmed text is what
                // gets sent as the account.
                if (TextUtils.isEmpty(phone.getText().toString().trim())) {
                    ToastUtils.show("请先输入手机号码");
                    return;
                }
                // Asks for an SMS code of type "login". The response only chooses which toast to
                // show, and a null body is ignored.
                EasyHttp
                        .get(LoginActivity.this)
                        .api(new SendMsg().setAccount(phone.getText().toString()).setType("login"))
                        .request(new HttpCallback<HttpData<String>>(LoginActivity.this) {
                            @Override
                            public void onSucceed(HttpData<String> stringHttpData) {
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
                // The countdown starts as soon as the request is queued, without waiting for the
                // response, so it runs whether or not the server accepts the number.
                countdown.start();
            }
        });


        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!privateCheck.isChecked()){
                    ToastUtils.show("请先阅读并同意用户协议和隐私政策");
                    return;
                }
                if (TextUtils.isEmpty(phone.getText().toString().trim())) {
                    ToastUtils.show("请先输入手机号码");
                    return;
                }
                // Picks the field that matters in the current mode: code in "smsLogin", pwd
                // otherwise. For example, after one right-title tap loginType is "pwdLogin", so an
                // empty pwd shows the password prompt even if code still holds text.
                EditText input = loginType.equals("smsLogin") ? code : pwd;
                if (TextUtils.isEmpty(input.getText().toString().trim())) {
                    if (loginType.equals("smsLogin")) {
                        ToastUtils.show("请先输入验证码");
                    } else {
                        ToastUtils.show("请先输入密码");
                    }

                    return;
                }
                // Posts the mode-specific UserLogin to the QuickLoginRequest server. On success
                // the data string is taken as the token.
                EasyHttp
                        .post(LoginActivity.this)
                        .server(new QuickLoginRequest())
                        .api(buildLoginRequest())
                        .request(new HttpCallback<HttpData<String>>(LoginActivity.this) {
                            @Override
                            public void onSucceed(HttpData<String> stringHttpData) {
                                if (stringHttpData == null) {
                                    return;
                                }
                                if (stringHttpData.isSuccess()) {
                                    saveTokenAndExit(stringHttpData.getData());
                                } else {
                                    ToastUtils.show(stringHttpData.getMessage());
                                }
                            }
                        });

            }
        });
        forgetPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the reset screen on top without finishing this one, so closing the reset
                // screen comes back here.
                ResetPwdActivity.start(LoginActivity.this);
            }
        });

        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegisterActivity.start(LoginActivity.this);
                // Finishing removes the login screen from the back stack. When RegisterActivity
                // later finishes, the user returns to whatever was below it.
                finish();
            }
        });

        // The three social buttons differ only in their Platform constant, their not-installed
        // message and the type string ("wechat", "qq", "weibo") passed to doThirdPartyLogin. Each
        // one repeats the agreement check before authorizing.
        weixinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!privateCheck.isChecked()){
                    ToastUtils.show("请先阅读并同意用户协议和隐私政策");
                    return;
                }
                ShareHelper.login(getActivity(), Platform.WECHAT, new ShareListener() {
                    @Override
                    public void onSucceed(Platform platform, ThirdUserInfo result) {
                        doThirdPartyLogin(result, "wechat");
                    }

                    @Override
                    public void onError(Platform platform, Throwable t) {
                        // A PackageManager.NameNotFoundException means the platform's client app
                        // is not on the device. Any other error shows its own message.
                        if (t instanceof PackageManager.NameNotFoundException) {
                            ToastUtils.show("请先安装微信");
                            return;
                        }

                        ToastUtils.show(t.getMessage());
                    }

                    @Override
                    public void onCancel(Platform platform) {
                        // Cancelling only shows a toast, and no login request is made.
                        ToastUtils.show("授权已取消");
                    }
                });
            }
        });
        qqLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!privateCheck.isChecked()){
                    ToastUtils.show("请先阅读并同意用户协议和隐私政策");
                    return;
                }
                ShareHelper.login(getActivity(), Platform.QQ, new ShareListener() {
                    @Override
                    public void onSucceed(Platform platform, ThirdUserInfo result) {
                        doThirdPartyLogin(result, "qq");
                    }

                    @Override
                    public void onError(Platform platform, Throwable t) {
                        if (t instanceof PackageManager.NameNotFoundException) {
                            ToastUtils.show("请先安装qq");
                            return;
                        }

                        ToastUtils.show(t.getMessage());
                    }

                    @Override
                    public void onCancel(Platform platform) {
                        ToastUtils.show("授权已取消");
                    }
                });
            }
        });
        weiboLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!privateCheck.isChecked()){
                    ToastUtils.show("请先阅读并同意用户协议和隐私政策");
                    return;
                }
                ShareHelper.login(getActivity(), Platform.SINA, new ShareListener() {
                    @Override
                    public void onSucceed(Platform platform, ThirdUserInfo result) {
                        doThirdPartyLogin(result, "weibo");
                    }

                    @Override
                    public void onError(Platform platform, Throwable t) {
                        if (t instanceof PackageManager.NameNotFoundException) {
                            ToastUtils.show("请先安装微博");
                            return;
                        }

                        ToastUtils.show(t.getMessage());
                    }

                    @Override
                    public void onCancel(Platform platform) {
                        ToastUtils.show("授权已取消");
                    }
                });
            }
        });


    }


    /**
     * Reads the field text at click time. "pwdLogin" sends the password, and any other value sends
     * the code. Both variants carry loginType as their type, so the server receives the chosen
     * mode.
     */
    private UserLogin buildLoginRequest() {
        UserLogin userLogin;
        if (loginType.equals("pwdLogin")) {
            userLogin = new UserLogin()
                    .setAccount(phone.getText().toString())
                    .setPassword(pwd.getText().toString())
                    .setType(loginType);
        } else {
            userLogin = new UserLogin()
                    .setAccount(phone.getText().toString())
                    .setCode(code.getText().toString())
                    .setType(loginType);
        }
        return userLogin;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the base handling, passes every activity result on to UMShareAPI, so results from
        // the social authorization screens started by ShareHelper.login reach the share SDK.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    // Toggles between SMS-code and password login
    @Override
    public void onRightClick(View view) {
        // Only this title-bar button changes the mode. Text typed into either field is kept across
        // switches.
        if (loginType.equals("smsLogin")) {
            switchToPwdLogin();
        } else {
            switchToSmsLogin();
        }
    }

    private void switchToSmsLogin() {
        // The right title names the mode the next tap switches to, not the current one.
        setRightTitle("密码登录");
        loginType = "smsLogin";
        codeLayout.setVisibility(View.VISIBLE);
        pwdLayout.setVisibility(View.GONE);
    }

    private void switchToPwdLogin() {
        setRightTitle("验证码登录");
        loginType = "pwdLogin";
        codeLayout.setVisibility(View.GONE);
        pwdLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The token is stored before LoginEvent is posted, so subscribers that read LoginManager on
     * the event already see it. finish comes last.
     */
    private void saveTokenAndExit(String token) {
        LoginManager.getInstance().setToken(token);
        EventBus.getDefault().post(new LoginEvent());
        finish();
    }

    /**
     * Sends only the uid and the platform type string. The ThirdUserInfo itself is kept for the
     * registration branch.
     */
    private void doThirdPartyLogin(final ThirdUserInfo result, final String type) {
        EasyHttp
                .post(this)
                .server(new QuickLoginRequest())
                .api(new OtherLogin().setUid(result.getUid()).setType(type))
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> stringHttpData) {
                        if (stringHttpData == null) {
                            return;
                        }
                        if (stringHttpData.isSuccess()) {
                            // A successful response with empty data means no account is linked to
                            // this uid yet. The social info and type then go to
                            // ThirdRegisterActivity and this screen closes. Non-empty data is the
                            // token.
                            if (TextUtils.isEmpty(stringHttpData.getData())) {
                                ThirdRegisterActivity.start(getContext(), result, type);
                                finish();
                            } else {
                                saveTokenAndExit(stringHttpData.getData());
                            }
                        } else {
                            ToastUtils.show(stringHttpData.getMessage());
                        }
                    }
                });
    }
}
