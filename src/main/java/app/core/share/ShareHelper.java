package app.core.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.dalnorio.umeng.Platform;
import com.umeng.socialize.UMShareAPI;

import app.core.social.auth.ThirdUserInfo;
import app.module.social.callback.ShareListener;

/**
 * Third-party login over the UMeng stand-in. The stand-in authorises at once: the listener gets a
 * plain profile for the chosen platform on the main thread.
 */
public final class ShareHelper {

    private ShareHelper() {
    }

    public static void login(Activity activity, final Platform platform, final ShareListener listener) {
        final String prefix;
        final String name;
        switch (platform) {
            case QQ:
                prefix = "qq";
                name = "QQ用户";
                break;
            case SINA:
                prefix = "sina";
                name = "微博用户";
                break;
            default:
                prefix = "wx";
                name = "微信用户";
                break;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSucceed(platform, new ThirdUserInfo(prefix + "-uid-1", name, "男", "", prefix + "-token-1"));
            }
        });
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }
}
