package com.dalnorio.umeng;

/**
 * The share / third-party login platforms the app offers (wraps UMeng's platform names).
 */
public enum Platform {
    WECHAT,
    WECHAT_CIRCLE,
    QQ,
    SINA
}
