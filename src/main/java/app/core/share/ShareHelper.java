package app.core.share;

import android.app.Activity;
import android.content.Intent;

import com.dalnorio.umeng.Platform;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import app.core.social.auth.ThirdUserInfo;
import app.module.social.callback.ShareListener;

/**
 * Third-party login through UMeng: asks UMShareAPI for the platform's user profile and hands it to
 * the listener as a ThirdUserInfo (UMeng calls back on the main thread).
 */
public final class ShareHelper {

    private ShareHelper() {
    }

    public static void login(Activity activity, final Platform platform, final ShareListener listener) {
        UMShareAPI.get(activity).getPlatformInfo(activity, platform.media, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA media, int action, Map<String, String> data) {
                // UMeng's profile keys, the same for every platform
                listener.onSucceed(platform, new ThirdUserInfo(data.get("uid"), data.get("name"),
                        data.get("gender"), data.get("iconurl"), data.get("accessToken")));
            }

            @Override
            public void onError(SHARE_MEDIA media, int action, Throwable t) {
                listener.onError(platform, t);
            }

            @Override
            public void onCancel(SHARE_MEDIA media, int action) {
                listener.onCancel(platform);
            }
        });
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }
}
