/*
 * Walks from the Me tab to the anchor centre: Me tab, streaming screen, anchor centre. Each screen
 * is launched with the intent the previous one started. Before starting, the test adds a follow
 * and a visit record for u2 with chosen ages and grants the camera and microphone permissions. It
 * then checks the name, fan total, new fans and views under the default period, the seven-day
 * period and the thirty-day period, and finally that room settings opens.
 */
package com.dalnorio.car.biz.user.anchor;

import static com.dalnorio.car.biz.user.UserScreens.grantCameraAndMic;
import static com.dalnorio.car.biz.user.UserScreens.me;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dalnorio.car.AppTestSupport;
import com.dalnorio.car.biz.MainActivity;
import com.dalnorio.car.biz.live.AVStreamingActivity;

import org.junit.Test;

import app.home.MeFragment;
import app.login.LoginManager;

public class AnchorCenterActivityTest extends AppTestSupport {

    @Test
    public void streamingOpensTheAnchorCentreWithTheAnchorsNumbersAndRoomSettings() {
        // One day in milliseconds. The follow (u5, two days ago) and the visit (u4, three days
        // ago) both fall inside the seven-day period.
        long day = 24 * 3600 * 1000L, now = System.currentTimeMillis();
        server.getStore().put("follow", "u5", "u2", now - 2 * day);
        server.getStore().put("visit", "u4", "u2", now - 3 * day);
        login("u2");
        grantCameraAndMic();
        MainActivity main = launch(MainActivity.class, null);
        MeFragment me = me(main);
        // The anchor entry is tapped only after the logged-in user's info has arrived.
        await(() -> LoginManager.getInstance().getUserInfo() != null);
        me.anchorLayout.performClick();
        AVStreamingActivity streaming = launch(AVStreamingActivity.class, shadowOf(main).getNextStartedActivity());
        streaming.anchorCenterButton.performClick();
        Intent intent = shadowOf(streaming).getNextStartedActivity();
        assertEquals(AnchorCenterActivity.class.getName(), intent.getComponent().getClassName());

        AnchorCenterActivity a = launch(AnchorCenterActivity.class, intent);
        // personInfo is set once the anchor data has loaded, and the text views are read only
        // after that.
        await(() -> a.personInfo != null);
        // seed fans of u2: u1 (21 days ago), u4 and u3 (over 30 days ago); u5 followed this week
        assertEquals("汽车评测君 4 0 0", a.nameText.getText() + " " + a.fansNumberText.getText() + " "
                + a.fansAddText.getText() + " " + a.viewNumberText.getText());
        a.sevenDayText.performClick();
        // Over seven days there is one new fan (u5) and one view (u4's visit).
        assertEquals("1 1", a.fansAddText.getText() + " " + a.viewNumberText.getText());
        a.thirtyDayText.performClick();
        // Thirty days adds u1, who followed 21 days ago, giving two new fans. u4's visit is still
        // the only view.
        assertEquals("2 1", a.fansAddText.getText() + " " + a.viewNumberText.getText());

        a.liveRoomSettingLayout.performClick();
        assertEquals(LiveRoomSettingActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
