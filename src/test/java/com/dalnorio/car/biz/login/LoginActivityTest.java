/*
 * Checks the login flows of LoginActivity and the screens it starts against the server's store. It
 * covers the agreement checkbox gate, SMS code login with its countdown, password login, password
 * reset, registration, and third-party login with phone binding. Codes are read back from the
 * store for the phone they were sent to, so each test types a code the server issued. The account
 * logged in is found by looking up LoginManager's token in the store. Screens started by another
 * are launched from the Intent that started() takes off the application's queue.
 */
package com.dalnorio.car.biz.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dalnorio.car.AppTestSupport;
import com.dalnorio.car.R;
import com.dalnorio.car.biz.user.protocol.PrivateProtocolActivity;
import com.dalnorio.car.biz.user.protocol.UserProtocolActivity;
import com.google.gson.JsonObject;

import java.time.Duration;

import app.login.LoginManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** LoginActivity and the screens it opens: agreement, SMS code, password, forgot password, register, third-party login. */
public class LoginActivityTest extends AppTestSupport {

    /**
     * Launches a fresh LoginActivity and sets the agreement box. false is used only to check the
     * gate, and true for every other flow.
     */
    private static LoginActivity openLogin(boolean agree) {
        LoginActivity a = launch(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((CheckBox) a.findViewById(R.id.cb_private)).setChecked(agree);
        return a;
    }

    private static Intent started(Class<? extends Activity> cls) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A missing start is compared as null, so the assertion reports the expected class name
        // instead of throwing a NullPointerException.
        assertEquals(cls.getName(), next == null ? null : next.getComponent().getClassName());
        return next;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps the code button and waits for the stand-in's answer; answers the code it issued for the phone. */
    private static String getCode(Activity a, int button, String phone) {
        type(a, R.id.et_phone, phone);
        a.findViewById(button).performClick();
        // Waiting for the 验证码已发送 toast ensures the code exists in the store before smsCode reads
        // it.
        await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        return server.getStore().smsCode(phone);
    }

    private static JsonObject loggedInUser() {
        // Maps the token LoginManager holds back to its user record.
        return server.getStore().userByToken(LoginManager.getInstance().getToken());
    }

    @Test
    public void agreementMustBeTickedAndItsLinksOpenTheTexts() {
        LoginActivity a = openLogin(false);
        type(a, R.id.et_phone, "13912340001");
        a.findViewById(R.id.cdv_get_code).performClick();
        // While the box is unticked, both the code request and the login are refused with the same
        // toast, and no code is stored for the phone.
        a.findViewById(R.id.tv_login).performClick();
        assertEquals("请先阅读并同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
        assertNull(server.getStore().smsCode("13912340001"));

        // The two protocol links still open their texts with the box unticked.
        a.findViewById(R.id.tv_user_protocol).performClick();
        started(UserProtocolActivity.class);
        a.findViewById(R.id.tv_private_protocol).performClick();
        started(PrivateProtocolActivity.class);
    }

    @Test
    public void smsCodeLoginCountsDownAndCreatesTheAccount() {
        LoginActivity a = openLogin(true);
        String code = getCode(a, R.id.cdv_get_code, "13912340002");
        TextView countdown = a.findViewById(R.id.cdv_get_code);
        // After sending, the button counts down from 60s and is disabled. 55 s later it is still
        // disabled. After 65 s in total it reads 获取验证码 and is enabled again.
        assertEquals("60s", countdown.getText().toString());
        assertFalse(countdown.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(55));
        assertFalse(countdown.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("获取验证码", countdown.getText().toString());
        assertTrue(countdown.isEnabled());

        a.findViewById(R.id.tv_login).performClick();
        // Logging in with an empty code field is refused with a toast.
        assertEquals("请先输入验证码", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_code, code);
        a.findViewById(R.id.tv_login).performClick();
        await(() -> a.isFinishing());
        // The phone had no account, so the code login created one, and the token's user has that
        // mobile.
        assertEquals("13912340002", loggedInUser().get("mobile").getAsString());
    }

    @Test
    public void passwordLoginChecksThePassword() {
        LoginActivity a = openLogin(true);
        // The title bar's right button switches to password mode: it shows ll_pwd and relabels
        // itself 验证码登录.
        a.getTitleBar().getRightView().performClick();
        assertTrue(a.findViewById(R.id.ll_pwd).isShown());
        assertEquals("验证码登录", a.getTitleBar().getRightView().getText().toString());
        type(a, R.id.et_phone, "13700000002");
        type(a, R.id.et_pwd, "654321");
        a.findViewById(R.id.tv_login).performClick();
        // A wrong password for 13700000002 gives 账号或密码错误 and leaves the app logged out. 123456
        // then logs in as u3.
        await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(LoginManager.getInstance().isLoggedIn());

        type(a, R.id.et_pwd, "123456");
        a.findViewById(R.id.tv_login).performClick();
        await(() -> a.isFinishing());
        assertEquals("u3", loggedInUser().get("id").getAsString());
    }

    @Test
    public void forgotPasswordChecksTheCodeAndSetsTheNewPassword() {
        openLogin(true).findViewById(R.id.tv_miss_pwd).performClick();
        // tv_miss_pwd starts ResetPwdActivity, which is launched here from that Intent.
        ResetPwdActivity r = launch(ResetPwdActivity.class, started(ResetPwdActivity.class));
        String code = getCode(r, R.id.cv_get_code, "13500000004");
        // Appending 0 turns the issued code into a wrong one, so the first submit gets 验证码错误.
        type(r, R.id.et_code, code + "0");
        type(r, R.id.et_pwd, "newpass1");
        r.findViewById(R.id.tv_submit).performClick();
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(r, R.id.et_code, code);
        r.findViewById(R.id.tv_submit).performClick();
        await(() -> r.isFinishing());
        assertEquals("密码重置成功，请重新登录", ShadowToast.getTextOfLatestToast());
        // The new password is stored exactly as typed in the user record.
        assertEquals("newpass1", server.getStore().userByMobile("13500000004").get("password").getAsString());
    }

    @Test
    public void registerStoresTheAccountAndLogsIn() {
        LoginActivity a = openLogin(true);
        a.findViewById(R.id.tv_register).performClick();
        // tv_register finishes LoginActivity as it starts RegisterActivity.
        assertTrue(a.isFinishing());
        RegisterActivity r = launch(RegisterActivity.class, started(RegisterActivity.class));
        String code = getCode(r, R.id.cv_get_code, "13912340003");
        type(r, R.id.et_code, code);
        type(r, R.id.et_pwd, "pass1234");
        r.findViewById(R.id.tv_register).performClick();
        await(() -> r.isFinishing());
        JsonObject user = server.getStore().userByMobile("13912340003");
        assertEquals("pass1234", user.get("password").getAsString());
        // The new account is also the logged-in one, since its record equals the user found by the
        // token.
        assertEquals(user, server.getStore().userByToken(LoginManager.getInstance().getToken()));
    }

    @Test
    public void unboundThirdPartyAccountBindsAPhoneThenLogsInDirectly() {
        LoginActivity a = openLogin(true);
        // With no bound account, the weixin login finishes LoginActivity and starts
        // ThirdRegisterActivity carrying the uid wx-uid-1.
        a.findViewById(R.id.ll_weixin).performClick();
        await(() -> a.isFinishing());
        ThirdRegisterActivity t = launch(ThirdRegisterActivity.class, started(ThirdRegisterActivity.class));
        assertEquals("wx-uid-1", t.uid);

        String code = getCode(t, R.id.cv_get_code, "13912340004");
        type(t, R.id.et_code, code);
        type(t, R.id.et_pwd, "pass1234");
        t.findViewById(R.id.tv_register).performClick();
        await(() -> t.isFinishing());
        JsonObject user = loggedInUser();
        assertEquals("13912340004", user.get("mobile").getAsString());
        // Binding creates the user with the typed phone and the nickname 微信用户, and logs that user
        // in.
        assertEquals("微信用户", user.get("nickname").getAsString());

        // The bound account now logs in at once.
        LoginManager.getInstance().logout();
        LoginActivity again = openLogin(true);
        again.findViewById(R.id.ll_weixin).performClick();
        await(() -> again.isFinishing());
        // The second weixin login ends with the same user id as the bound account.
        assertEquals(user.get("id"), loggedInUser().get("id"));
    }
}
