/*
 * Receives ShareHelper.login's outcome: the profile on success, the UMeng error, or a cancel, each
 * tagged with the requested platform.
 */
package app.module.social.callback;

import com.dalnorio.umeng.Platform;

import app.core.social.auth.ThirdUserInfo;

/**
 * Callback of the third-party login (ShareHelper.login).
 */
public interface ShareListener {

    void onSucceed(Platform platform, ThirdUserInfo result);

    void onError(Platform platform, Throwable t);

    void onCancel(Platform platform);
}
