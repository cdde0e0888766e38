/*
 * Checks the profile tab of MainActivity in both session states. Logged out, the tab shows the
 * login prompt, a zero follow count and no unread dots, and a gated entry starts the one-tap login
 * page instead of its own screen. Logged in as u1, the fan and follow counts must match the server
 * store, and the system-message dot shows. Each of the eleven entries, the title bar's right view
 * included, must then start its own activity.
 */
package app.home;

import static com.dalnorio.car.biz.user.UserScreens.grantCameraAndMic;
import static com.dalnorio.car.biz.user.UserScreens.me;
import static com.dalnorio.car.biz.user.UserScreens.startedName;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import com.dalnorio.car.AppTestSupport;
import com.dalnorio.car.R;
import com.dalnorio.car.biz.MainActivity;
import com.dalnorio.car.biz.live.AVStreamingActivity;
import com.dalnorio.car.biz.user.SettingActivity;
import com.dalnorio.car.biz.user.anchor.VerifyAnchorActivity;
import com.dalnorio.car.biz.user.attention.AttentionListActivity;
import com.dalnorio.car.biz.user.bindcar.BindCarActivity;
import com.dalnorio.car.biz.user.collection.CollectionActivity;
import com.dalnorio.car.biz.user.fans.FansListActivity;
import com.dalnorio.car.biz.user.history.HistoryActivity;
import com.dalnorio.car.biz.user.message.SystemMessageActivity;
import com.dalnorio.car.biz.user.message.UserMessageActivity;
import com.dalnorio.car.http.response.user.UserInfoActivity;
import com.hjq.bar.TitleBar;

import org.junit.Test;

public class MeFragmentTest extends AppTestSupport {

    @Test
    public void loggedOutShowsTheLoginPromptAndEntriesOpenNothing() {
        // me() takes the profile fragment out of the launched activity, which was started with an
        // empty intent.
        MeFragment me = me(launch(MainActivity.class, new Intent()));
        assertEquals("立即登录/注册", me.nameText.getText().toString());
        assertEquals("0", me.careNumberText.getText().toString());
        me.collectLayout.performClick();
        // the gated entry starts the login (the one-tap page) instead of its screen
        assertEquals("cn.jiguang.verifysdk.api.AuthPageActivity", startedName(me.getActivity()));
    }

    @Test
    public void loggedOutShowsNoUnreadDots() {
        MeFragment me = me(launch(MainActivity.class, new Intent()));
        assertEquals(View.GONE, me.systemMsgDot.getVisibility());
        assertEquals(View.GONE, me.userMsgDot.getVisibility());
    }

    @Test
    public void loggedInShowsTheStandInCountsAndEveryEntryOpensItsScreen() {
        login("u1");
        // Camera and microphone are granted before launch; one of the entries below opens
        // AVStreamingActivity.
        grantCameraAndMic();
        MeFragment me = me(launch(MainActivity.class, new Intent()));
        // The fan count arrives after launch, so the test waits for it to equal
        // store.count("follow", "u1"). The follow count must then equal the size of
        // targets("follow", "u1").
        await(() -> me.fansNumberText.getText().toString().equals(String.valueOf(server.getStore().count("follow", "u1"))));
        assertEquals(String.valueOf(server.getStore().targets("follow", "u1").size()), me.careNumberText.getText().toString());
        assertEquals("车友小王", me.nameText.getText().toString());
        assertEquals("成为主播", me.beAnchorText.getText().toString());
        // For u1 the system-message dot shows while the user-message dot stays hidden.
        assertEquals(View.VISIBLE, me.systemMsgDot.getVisibility());
        assertEquals(View.GONE, me.userMsgDot.getVisibility());

        // Each pair is a clickable view and the activity class it must start.
        Object[][] entries = {{me.nameLayout, UserInfoActivity.class}, {me.careLayout, AttentionListActivity.class},
                {me.fansLayout, FansListActivity.class}, {me.systemMessageLayout, SystemMessageActivity.class},
                {me.userMessageLayout, UserMessageActivity.class}, {me.collectLayout, CollectionActivity.class},
                {me.historyLayout, HistoryActivity.class}, {me.bindCarLayout, BindCarActivity.class},
                {me.beAnchorLayout, VerifyAnchorActivity.class}, {me.anchorLayout, AVStreamingActivity.class},
                {((TitleBar) me.getView().findViewById(R.id.title_bar)).getRightView(), SettingActivity.class}};
        // The clicks run in table order on the same fragment, and each one is checked by the last
        // started activity's name.
        for (Object[] entry : entries) {
            ((View) entry[0]).performClick();
            assertEquals(((Class<?>) entry[1]).getName(), startedName(me.getActivity()));
        }
    }
}
