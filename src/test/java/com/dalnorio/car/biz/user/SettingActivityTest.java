/*
 * Robolectric tests for the settings screen, logged in and logged out. The logged-in test clears a
 * cache file it wrote itself and steps the autoplay label through three taps, checking the stored
 * value each time. It then follows the account, push and about entries, and from the about screen
 * the privacy link. The logged-out test checks that logout is hidden and that the account entry
 * leads to a login screen instead.
 */
package com.dalnorio.car.biz.user;

import static com.dalnorio.car.biz.user.UserScreens.startedName;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dalnorio.car.AppTestSupport;
import com.dalnorio.car.http.response.user.UserInfoActivity;
import com.dalnorio.car.ui.activity.BrowserActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import app.common.ui.StorageProvider;

public class SettingActivityTest extends AppTestSupport {

    @Test
    public void settingsClearTheCacheCycleAutoplayAndOpenAccountAboutAndPush() throws Exception {
        login("u1");
        // A 3000-byte file in the cache directory guarantees a non-zero size before clearing.
        Files.write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "old.bin").toPath(), new byte[3000]);
        SettingActivity a = launch(SettingActivity.class, new Intent());
        assertNotEquals("0B", a.cacheSizeText.getText().toString());
        a.clearCacheLayout.performClick();
        // Clearing finishes after the click returns, so the label is awaited.
        await(() -> a.cacheSizeText.getText().toString().equals("0B"));

        // Each tap moves the setting one step through these three labels in this order. The label
        // itself is saved under "video_play_setting".
        for (String next : new String[]{"任何网络", "关闭", "仅WIFI"}) {
            a.videoSettingText.performClick();
            assertEquals(next, a.videoSettingText.getText().toString());
            assertEquals(next, StorageProvider.getStorage().getKv().decodeString("video_play_setting", ""));
        }

        a.accountLayout.performClick();
        assertEquals(UserInfoActivity.class.getName(), startedName(a));
        a.pushSwitchIcon.performClick();
        // The push toggle does not flip a stored value. It opens the system's app-details settings
        // screen.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(a).getNextStartedActivity().getAction());
        a.aboutLayout.performClick();
        // The about screen is launched from the intent the settings screen started, so it gets the
        // same extras.
        AboutActivity about = launch(AboutActivity.class, shadowOf(a).getNextStartedActivity());
        assertEquals("Version  1.0.0", about.versionNameText.getText().toString());
        about.privacyProtocolText.performClick();
        Intent browser = shadowOf(about).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("https://www.vehicle-portal.example/policy.html", browser.getStringExtra("url"));
    }

    @Test
    public void loggedOutSettingsHideLogoutAndGateTheAccount() {
        SettingActivity a = launch(SettingActivity.class, new Intent());
        assertEquals(View.GONE, a.logoutText.getVisibility());
        a.accountLayout.performClick();
        // Without a login, the account entry starts the login page named by this class name, not
        // the account screen.
        assertEquals("cn.jiguang.verifysdk.api.AuthPageActivity", startedName(a));
    }
}
