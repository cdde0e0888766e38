package com.dalnorio.umeng;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * The share / third-party login platforms the app offers (wraps UMeng's platform names).
 */
public enum Platform {
    WECHAT(SHARE_MEDIA.WEIXIN),
    WECHAT_CIRCLE(SHARE_MEDIA.WEIXIN_CIRCLE),
    QQ(SHARE_MEDIA.QQ),
    SINA(SHARE_MEDIA.SINA);

    /** UMeng's name of the platform. */
    public final SHARE_MEDIA media;

    Platform(SHARE_MEDIA media) {
        this.media = media;
    }
}
