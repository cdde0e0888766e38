package com.dalnorio.car.biz.user;

import static com.dalnorio.car.biz.user.UserScreens.me;
import static com.dalnorio.car.biz.user.UserScreens.startedName;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dalnorio.car.AppTestSupport;
import com.dalnorio.car.biz.MainActivity;
import com.dalnorio.car.http.response.user.UserInfoActivity;
import com.dalnorio.car.ui.activity.BrowserActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

import app.common.ui.StorageProvider;
import app.home.MeFragment;
import app.login.LoginManager;

public class SettingActivityTest extends AppTestSupport {

    @Test
    public void settingsClearTheCacheCycleAutoplayAndOpenAccountAboutAndPush() throws Exception {
        login("u1");
        Files.write(new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "old.bin").toPath(), new byte[3000]);
        SettingActivity a = launch(SettingActivity.class, new Intent());
        assertNotEquals("0B", a.cacheSizeText.getText().toString());
        a.clearCacheLayout.performClick();
        await(() -> a.cacheSizeText.getText().toString().equals("0B"));

        for (String next : new String[]{"任何网络", "关闭", "仅WIFI"}) {
            a.videoSettingText.performClick();
            assertEquals(next, a.videoSettingText.getText().toString());
            assertEquals(next, StorageProvider.getStorage().getKv().decodeString("video_play_setting", ""));
        }

        a.accountLayout.performClick();
        assertEquals(UserInfoActivity.class.getName(), startedName(a));
        a.pushSwitchIcon.performClick();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(a).getNextStartedActivity().getAction());
        a.aboutLayout.performClick();
        AboutActivity about = launch(AboutActivity.class, shadowOf(a).getNextStartedActivity());
        assertEquals("Version  1.0.0", about.versionNameText.getText().toString());
        about.privacyProtocolText.performClick();
        Intent browser = shadowOf(about).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("https://www.vehicle-portal.example/policy.html", browser.getStringExtra("url"));
    }

    @Test
    public void logoutForgetsTheUserAndTheMeTabShowsWhoeverLogsInNext() {
        login("u1");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MeFragment me = me(main.get());
        await(() -> me.nameText.getText().toString().equals("车友小王"));
        main.pause();
        SettingActivity a = launch(SettingActivity.class, new Intent());
        assertEquals(View.VISIBLE, a.logoutText.getVisibility());
        a.logoutText.performClick();
        // the login starts again (the one-tap page); whoever logs in next is shown
        assertEquals("cn.jiguang.verifysdk.api.AuthPageActivity", startedName(a));
        assertNull(StorageProvider.getInstance().getStorage().decodeString("user"));
        login("u3");
        main.resume();
        await(() -> me.nameText.getText().toString().equals("越野老李"));
    }

    @Test
    public void loggedOutSettingsHideLogoutAndGateTheAccount() {
        SettingActivity a = launch(SettingActivity.class, new Intent());
        assertEquals(View.GONE, a.logoutText.getVisibility());
        a.accountLayout.performClick();
        assertEquals("cn.jiguang.verifysdk.api.AuthPageActivity", startedName(a));
    }
}
