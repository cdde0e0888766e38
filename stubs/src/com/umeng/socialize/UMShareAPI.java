// Stand-in for the UMeng share SDK (com.umeng.socialize.UMShareAPI): getPlatformInfo authorises at
// once and answers a plain profile for the chosen platform (uid "<wx|qq|sina>-uid-1", its user name,
// gender 男, no icon) on the main thread; no SDK page ever returns here, so the forwarded activity
// results are dropped.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        String prefix = platform == SHARE_MEDIA.QQ ? "qq" : platform == SHARE_MEDIA.SINA ? "sina" : "wx";
        String name = platform == SHARE_MEDIA.QQ ? "QQ用户" : platform == SHARE_MEDIA.SINA ? "微博用户" : "微信用户";
        final Map<String, String> data = new HashMap<>();
        data.put("uid", prefix + "-uid-1");
        data.put("name", name);
        data.put("gender", "男");
        data.put("iconurl", "");
        data.put("accessToken", prefix + "-token-1");
        listener.onStart(platform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, data);
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
