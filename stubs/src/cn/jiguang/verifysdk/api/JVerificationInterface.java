// Stand-in for the JVerification one-tap login SDK (cn.jiguang.verifysdk.api.JVerificationInterface): the
// environment always supports one-tap login with the SIM number SIM_NUMBER; preLogin answers 7000 on the
// main thread; loginAuth opens AuthPageActivity, whose button answers 6000 with an operator token
// ("jv-" + SIM_NUMBER + "-" + a random UUID, operator "CM").
package cn.jiguang.verifysdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class JVerificationInterface {

    /** The number of the SIM the stand-in pretends the device has (seed user u1). */
    public static final String SIM_NUMBER = "13800000000";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    static JVerifyUIConfig uiConfig;
    static LoginSettings settings;
    private static VerifyListener listener;

    public static void init(Context context) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static boolean checkVerifyEnable(Context context) {
        return true;
    }

    public static void clearPreLoginCache() {
    }

    public static void preLogin(Context context, int timeout, final PreLoginListener listener) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(7000, "preLogin success");
            }
        });
    }

    public static void loginAuth(Context context, LoginSettings settings, VerifyListener listener) {
        JVerificationInterface.settings = settings;
        JVerificationInterface.listener = listener;
        Intent intent = new Intent(context, AuthPageActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The page's answer to the loginAuth listener. */
    static void answer(int code, String content) {
        if (listener != null) {
            listener.onResult(code, content, "CM");
        }
    }

    public static void dismissLoginAuthActivity(boolean needCloseAnim, final RequestCallback<String> callback) {
        if (AuthPageActivity.current != null) {
            AuthPageActivity.current.finish();
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(0, "dismiss success");
            }
        });
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
        uiConfig = config;
    }
}
