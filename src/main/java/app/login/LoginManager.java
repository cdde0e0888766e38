/*
 * Keeps the app's login state in a lazily created singleton and runs either the verification SDK's
 * one-tap login or the LoginActivity fallback. The token and cached UserInfo are read from
 * StorageProvider storage on first access. setToken and logout keep the token field, its stored
 * copy and the EasyConfig "accessToken" request parameter in step. preLogin sets authEnabled from
 * the SDK's pre-login result, and login uses that flag plus checkVerifyEnable to choose a path. On
 * the one-tap path the SDK's token is posted to the server as a "quick" UserLogin. A successful
 * reply stores the returned token, posts a LoginEvent on EventBus and closes the auth page.
 */
package app.login;

import timber.log.Timber;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.LoginSettings;
import cn.jiguang.verifysdk.api.PreLoginListener;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jiguang.verifysdk.api.VerifyListener;

import app.common.ui.AppHolder;
import app.event.LoginEvent;
import app.common.ui.StorageProvider;
import app.user.request.UserLogin;
import app.net.server.QuickLoginRequest;

import com.dalnorio.car.biz.login.LoginActivity;
import com.dalnorio.car.common.MyApplication;
import com.dalnorio.car.http.model.HttpData;
import com.dalnorio.car.http.response.user.UserInfo;
import com.google.gson.Gson;
import com.youth.banner.util.LogUtils;

import org.greenrobot.eventbus.EventBus;

import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;

public class LoginManager {
    /**
     * Created on the first getInstance call and then reused for every later call.
     */
    private static LoginManager instance;

    /**
     * Starts true, so a login call made before preLogin has reported still tries the one-tap page
     * whenever checkVerifyEnable allows it.
     */
    private boolean authEnabled = true;
    /**
     * Null means not yet read from storage. Empty means logged out, and getToken then does not
     * read storage again.
     */
    private String token;
    private UserInfo userInfo;

    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }

        return instance;
    }

    public UserInfo getUserInfo() {
        // On a cache miss the profile JSON is read from the "user" key. An empty or missing value
        // returns null without caching anything, so the next call reads storage again.
        if (userInfo == null) {
            String info = StorageProvider.getInstance().getStorage().decodeString("user");
            if (TextUtils.isEmpty(info)) {
                return null;
            } else {
                // Parsed once and cached. Later calls return this same object until logout clears
                // it or setUserInfo replaces it.
                this.userInfo = new Gson().fromJson(info, UserInfo.class);
            }
        }
        return this.userInfo;
    }

    public boolean isLoggedIn() {
        // getToken loads a stored token into the field first, so a login survives a restart.
        return !TextUtils.isEmpty(getToken());
    }

    public void logout() {
        // Uses the empty string rather than null so a later getToken call does not reload the
        // token that is removed just below.
        token = "";
        StorageProvider.getInstance().getStorage().remove("token");
        // The cached profile belongs to the account that logged out.
        userInfo = null;
        StorageProvider.getInstance().getStorage().remove("user");
        // Sets the shared accessToken request parameter to the empty token, so it no longer holds
        // the old account's token.
        EasyConfig.getInstance().addParam("accessToken", token);
    }

    /**
     * Updates the field, the stored copy and the request parameter together. The stored copy is
     * what getToken reads back after a restart.
     */
    public void setToken(String token) {
        this.token = token;
        StorageProvider.getInstance().getStorage().encode("token", token);
        EasyConfig.getInstance().addParam("accessToken", token);
        Timber.d("accessToken updated");
    }

    public void login(Context context) {
        // preLogin turned this off because pre-login failed or verification was unavailable, so
        // the ordinary login screen opens at once.
        if (!authEnabled) {
            LoginActivity.start(context);
            return;
        }

        if (JVerificationInterface.checkVerifyEnable(context)) {
            // The custom UI, including the "other login" button, is set before loginAuth so the
            // auth page opened below uses it.
            addOtherLoginButton(context);
            LoginSettings settings = new LoginSettings();
            // With auto-finish off, the page stays open until dismissLoginAuthActivity below. A
            // rejected server exchange shows its message and leaves it showing.
            settings.setAutoFinish(false);//设置登录完成后是否自动关闭授权页
            // 15 * 1000 = 15000 ms.
            settings.setTimeout(15 * 1000);//设置超时时间,单位毫秒
            settings.setAuthPageEventListener(new AuthPageEventListener() {
                @Override
                public void onEvent(int cmd, String msg) {
                }
            });
            JVerificationInterface.loginAuth(context, settings, new VerifyListener() {
                @Override
                public void onResult(int code, String content, String operator) {

                    // Only code 6000 sends the SDK's content string to the quick-login server as
                    // the login token. Any other code goes to the else branch.
                    if (code == 6000) {
                        EasyHttp.post((MyApplication) AppHolder.getInstance().getApplication())
                                .server(new QuickLoginRequest())
                                .api(new UserLogin()
                                        .setType("quick")
                                        .setLoginToken(content))
                                .request(new HttpCallback<HttpData<String>>(null) {
                                    @Override
                                    public void onSucceed(HttpData<String> response) {
                                        // Only a successful response stores the token and closes
                                        // the page. An unsuccessful response shows its message.
                                        if (response.isSuccess()) {
                                            setToken(response.getData());
                                            EventBus.getDefault().post(new LoginEvent());
                                            JVerificationInterface.dismissLoginAuthActivity(true, new RequestCallback<String>() {
                                                @Override
                                                public void onResult(int code, String content) {
                                                    LogUtils.d("[dismissLoginAuthActivity] code = " + code
                                                            + " desc = " + content);
                                                }
                                            });
                                        } else {
                                            ToastUtils.show(response.getMessage());
                                        }
                                    }

                                    @Override
                                    public void onFail(Exception e) {
                                        ToastUtils.show(e.getMessage());
                                    }

                                });


                        // Logged as soon as the request is queued, before the server has answered.
                        Timber.i("LoginManager，成功 code：" + code);
                    } else {
                        Timber.i("LoginManager，失败 code：" + code + "    content：" + content);
                        // 这几个返回码不跳转到普通登录页
                        if (6002 == code || 6004 == code || 3003 == code) return;
                        // Any code other than the three listed above falls back to the ordinary
                        // login screen.
                        LoginActivity.start(context);
                    }

                }
            });
        } else {
            // checkVerifyEnable reports that one-tap verification is unavailable on this device.
            LoginActivity.start(context);
        }

    }

    /**
     * Builds a centred gray text view that sits 400 dp below the top of the auth page. It
     * registers that view with the SDK's global custom UI config, together with the logo, number
     * field, button, slogan and privacy settings. Because login calls this method each time, the
     * view is rebuilt on every login with the caller's context.
     */
    private void addOtherLoginButton(Context context) {
        TextView otherLoginText = new TextView(context);
        otherLoginText.setText("其他方式登录");
        otherLoginText.setTextColor(Color.GRAY);
        otherLoginText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Converts 400 dp to pixels for the top margin. For example, a display density of 3.0
        // gives 1200 px.
        int offsetY = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 400, context.getResources().getDisplayMetrics());
        params.setMargins(0, offsetY, 0, 0);
        otherLoginText.setLayoutParams(params);
        otherLoginText.setGravity(Gravity.CENTER);

        JVerificationInterface.setCustomUIWithConfig(new JVerifyUIConfig.Builder()
                .setNavHidden(true)
                .setLogoWidth(83)
                .setLogoHeight(82)
                .setLogoHidden(false)
                .setNumberColor(0xff333333)
                .setLogBtnText("一键登录")
                .setLogBtnTextColor(0xff0f0f0f)
                .setLogBtnTextSize(19)
                .setLogBtnImgPath("dc_login_btn")
                .setLogBtnHeight(43)
                .setLogBtnWidth(259)
                .setAppPrivacyOne("用户使用协议", "file:///android_asset/抖驰用户使用协议.html")
                .setAppPrivacyTwo("隐私政策", "file:///android_asset/隐私政策.html")
                .setAppPrivacyColor(Color.GRAY, 0xffffce00)
                .setPrivacyNavColor(Color.WHITE)
                .setPrivacyNavTitleTextColor(Color.BLACK)
                .setSloganTextColor(0xff999999)
                .setLogoOffsetY(90)
                .setLogoImgPath("dc_login_logo")
                .setNumFieldOffsetY(193)
                .setSloganOffsetY(295)
                .setLogBtnOffsetY(242)
                .setNumberSize(14)
                .setPrivacyState(false)
                .setNavTransparent(false)
                .setPrivacyOffsetY(30)
                .addCustomView(otherLoginText, true, new JVerifyUIClickCallback() {
                    @Override
                    public void onClicked(Context context, View view) {

                        // Opens the ordinary login screen. This handler does not close the auth
                        // page itself.
                        LoginActivity.start(context);

                    }
                })
                .build());
    }

    /**
     * Clears any cached pre-login result, then asks the SDK to pre-login with a 3000 ms timeout.
     * The result arrives in a callback, so authEnabled keeps its previous value until then. Only
     * code 7000 sets it to true, and any other code or unavailable verification sets it to false.
     */
    public void preLogin(Context context) {
        if (JVerificationInterface.checkVerifyEnable(context)) {
            JVerificationInterface.clearPreLoginCache();
            JVerificationInterface.preLogin(context, 3000, new PreLoginListener() {
                @Override
                public void onResult(int code, String content) {
                    if (code == 7000) {
                        authEnabled = true;
                    } else {
                        authEnabled = false;
                    }
                }
            });
        } else {
            authEnabled = false;
        }

    }

    public void initSdk(Context context) {
        //初始化sdk
        JVerificationInterface.init(context);
        JVerificationInterface.setDebugMode(false);
    }


    /**
     * Caches the profile and stores it as JSON under "user" so getUserInfo can rebuild it after a
     * restart.
     */
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;

        String info = new Gson().toJson(userInfo);
        StorageProvider.getInstance().getStorage().encode("user", info);
    }

    /**
     * Returns true only when a token is present. Otherwise it starts the login flow and returns
     * false at once, so callers stop and learn of a later login through LoginEvent. In this class
     * that event is posted only on the one-tap path.
     */
    public boolean requireLogin(Context context) {
        if (isLoggedIn()) return true;

        login(context);
        return false;
    }

    /**
     * Reads storage only while the field is null. After the first successful read, or after logout
     * or setToken, the field alone answers.
     */
    public String getToken() {
        if (token == null) {
            token = StorageProvider.getInstance().getStorage().decodeString("token");
        }
        return token;
    }
}
