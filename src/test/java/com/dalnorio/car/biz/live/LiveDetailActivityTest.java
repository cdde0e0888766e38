/*
 * Covers live rooms from the viewer side and the anchor side against the server's store.
 * LiveDetailActivity loads a room by id, plays its stream url and polls comments after the last
 * comment id it holds. The anchor path opens AVStreamingActivity from the me tab and creates a
 * room record. Helpers put comments straight into the store's liveComments and advance the main
 * looper so that the next poll runs. Tests that need an unreachable server point the car.server
 * property at port 1, then restore it in a finally block so later tests reach the server again.
 */
package com.dalnorio.car.biz.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;


import com.dalnorio.car.AppTestSupport;
import com.dalnorio.car.R;
import com.dalnorio.car.biz.MainActivity;
import com.dalnorio.car.http.response.live.LivingDetail;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.time.Duration;
import java.util.List;

import app.event.LoginEvent;
import app.home.MeFragment;
import app.login.LoginManager;

public class LiveDetailActivityTest extends AppTestSupport {

    /**
     * Returns only once livingDetail is set, so callers can read the loaded room at once. A room
     * that never loads would never satisfy this wait, which is why the failing-room test launches
     * by hand.
     */
    private static LiveDetailActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveDetailActivity.class).putExtra("id", id);
        LiveDetailActivity live = launch(LiveDetailActivity.class, intent);
        await(() -> live.livingDetail != null);
        return live;
    }

    /** Lets the 1 s comment poll run once more. */
    private static void nextPoll() {
        // Advancing the main looper's clock by 1000 ms lets the scheduled poll fire. Its reply
        // still has to be awaited afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    /** Someone else (u4) comments in the room now. */
    private static JsonObject addComment(String roomId, String content) {
        // The comment bypasses the app and gets a fresh id from newId plus the current time. It is
        // returned so callers can compare its id with lastCommentId.
        JsonObject c = new JsonObject();
        c.addProperty("id", server.getStore().newId(""));
        c.addProperty("roomId", roomId);
        c.addProperty("userId", "u4");
        c.addProperty("content", content);
        c.addProperty("createTime", System.currentTimeMillis());
        return server.getStore().add("liveComments", c);
    }

    private static View commentRow(LiveDetailActivity live, int position) {
        return rowAt(live.commentList, position);
    }

    @Test
    public void watchPlaysTheRoomStreamAndPollsNewComments() {
        LiveDetailActivity live = open("r2");
        // The cover hides once playback starts. r2 streams an m3u8 file from the server's seed
        // files.
        await(() -> live.coverView.getVisibility() == View.GONE);
        assertTrue(live.videoView.getMetadata().get("url").endsWith("/files/seed/live-r2.m3u8"));
        assertTrue(shows(live.nameView, "懂车姐直播间") && shows(live.viewCountView, "856"));
        assertEquals(View.VISIBLE, live.attentionView.getVisibility());
        assertEquals(View.GONE, live.stateInfoView.getVisibility());
        // r2 starts with one comment, shown as the author's nickname, a full-width colon and the
        // text.
        await(() -> live.commentAdapter.getItemCount() == 1);
        assertTrue(shows(commentRow(live, 0), "车友小王：冬天续航怎么样"));

        // someone else comments: the next poll (from lastId) brings only that one
        JsonObject c = addComment("r2", "有优惠吗");
        nextPoll();
        await(() -> live.commentAdapter.getItemCount() == 2);
        // lastCommentId moves to the newest comment's id, so the next poll asks only for later
        // ones.
        assertEquals(c.get("id").getAsString(), live.lastCommentId);
        assertTrue(shows(commentRow(live, 1), "新能源小陈：有优惠吗"));
        // A second poll with nothing new keeps the count at 2, so no comment is shown twice.
        nextPoll();
        await(() -> live.commentAdapter.getItemCount() == 2);

        // closeButton finishes the activity.
        live.closeButton.performClick();
        assertTrue(live.isFinishing());
    }

    @Test
    public void pollingGoesOnAfterAFailedPoll() {
        LiveDetailActivity live = open("r1");
        await(() -> live.commentAdapter.getItemCount() == 2);
        // Port 1 on localhost is unreachable, so the poll run here fails.
        System.setProperty("car.server", "http://127.0.0.1:1/");
        try {
            nextPoll();
            await(() -> true);
        } finally {
            // Restoring the property in finally keeps a failing step from leaving later tests
            // pointed at the dead port.
            System.setProperty("car.server", server.getUrl());
        }
        addComment("r1", "网络好了");
        // After the failed poll, polling still runs and brings the new comment, the third for r1.
        nextPoll();
        await(() -> live.commentAdapter.getItemCount() == 3);
        // Scrolling first lays out row 2 before its text is read.
        live.commentList.scrollToPosition(2);
        assertTrue(shows(commentRow(live, 2), "新能源小陈：网络好了"));
    }

    @Test
    public void aRoomThatDoesNotLoadPlaysNothing() {
        // the room is unknown to the server
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveDetailActivity.class).putExtra("id", "r404");
        LiveDetailActivity missing = launch(LiveDetailActivity.class, intent);
        // An unknown room sets no url on the player and leaves livingDetail null. open() is not
        // used here because it waits for livingDetail.
        await(() -> missing.videoView.getMetadata().get("url") == null);
        assertNull(missing.livingDetail);

        // the server cannot be reached
        System.setProperty("car.server", "http://127.0.0.1:1/");
        try {
            // The same Intent is reused with id r1. With the server unreachable, the outcome
            // matches the unknown room.
            LiveDetailActivity offline = launch(LiveDetailActivity.class, intent.putExtra("id", "r1"));
            await(() -> offline.videoView.getMetadata().get("url") == null);
            assertNull(offline.livingDetail);
        } finally {
            System.setProperty("car.server", server.getUrl());
        }
    }

    @Test
    public void roomDetailWithViewersSerializes() throws Exception {
        LiveDetailActivity live = open("r2");
        // r2 has viewers, so the Java serialization round trip must carry userList too. The first
        // viewer's id is compared after reading it back.
        assertFalse(live.livingDetail.userList.isEmpty());
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(live.livingDetail);
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            LivingDetail copy = (LivingDetail) in.readObject();
            assertEquals(live.livingDetail.userList.get(0).id, copy.userList.get(0).id);
        }
    }

    @Test
    public void afterLoginSubscribeAndComment() {
        LiveDetailActivity live = open("r3");
        // r3 plays an mp4 file rather than an m3u8 stream.
        assertTrue(live.videoView.getMetadata().get("url").endsWith("/files/seed/live-r3.mp4"));

        // the login screens store the token and post LoginEvent; the detail reloads with u1 as its newest viewer
        login("u1");
        EventBus.getDefault().post(new LoginEvent());
        await(() -> !live.livingDetail.userList.isEmpty() && "u1".equals(live.livingDetail.userList.get(0).id));
        // The attention button still shows, because u1 has not subscribed to r3 yet.
        assertEquals(View.VISIBLE, live.attentionView.getVisibility());

        // Subscribing stores a sub record for u1 and r3 and hides the button.
        live.attentionView.performClick();
        await(() -> live.attentionView.getVisibility() == View.GONE);
        assertTrue(server.getStore().has("sub", "u1", "r3"));

        // The count before sending lets the wait below detect exactly one newly stored comment.
        int comments = server.getStore().all("liveComments").size();
        live.commentInput.performClick();
        EditText input = ShadowDialog.getLatestDialog().findViewById(R.id.et_content);
        input.setText("回放也很精彩");
        // The comment is sent through IME_ACTION_SEND on the dialog's input, not through a button.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // the next poll brings the comment once the stand-in has stored it
        await(() -> server.getStore().all("liveComments").size() == comments + 1);
        List<JsonObject> stored = server.getStore().all("liveComments");
        JsonObject last = stored.get(stored.size() - 1);
        // The newest stored comment's room, user and text are joined into one string for a single
        // comparison.
        assertEquals("r3 u1 回放也很精彩", last.get("roomId").getAsString() + " " + last.get("userId").getAsString()
                + " " + last.get("content").getAsString());
        nextPoll();
        // The sent comment reaches the list only through the next poll, shown with u1's nickname.
        await(() -> live.commentAdapter.getItemCount() == 1);
        assertTrue(shows(commentRow(live, 0), "车友小王：回放也很精彩"));
    }

    @Test
    public void commentingWhenLoggedOutStartsLoginInstead() {
        LiveDetailActivity live = open("r1");
        int comments = server.getStore().all("liveComments").size();
        live.commentInput.performClick();
        // Logged out, tapping the comment input opens no dialog, and the store's comment count
        // stays the same.
        assertNull(ShadowDialog.getLatestDialog());
        // the login starts (the one-tap page); nothing was sent
        assertEquals("cn.jiguang.verifysdk.api.AuthPageActivity", shadowOf(live).getNextStartedActivity().getComponent().getClassName());
        assertEquals(comments, server.getStore().all("liveComments").size());
    }

    @Test
    public void anchorEntryOpensStreamingWhichOpensARoom() {
        login("u2");
        // Camera and audio permissions are granted up front so streaming can start without a
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA", "android.permission.RECORD_AUDIO");
        MainActivity main = launch(MainActivity.class, null);
        main.bottomNavigationView.setSelectedItemId(R.id.dc_home_me);
        // Page 4 of the pager is the me tab. Its anchorLayout is awaited together with the user
        // info before it is tapped.
        MeFragment me = (MeFragment) main.pagerAdapter.getItem(4);
        await(() -> LoginManager.getInstance().getUserInfo() != null && me.anchorLayout != null);
        me.anchorLayout.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AVStreamingActivity.class.getName(), intent.getComponent().getClassName());

        AVStreamingActivity streaming = launch(AVStreamingActivity.class, intent);
        // The room count before starting gives the index of the record that the start adds.
        int rooms = server.getStore().all("rooms").size();
        streaming.toggleButton.performClick();
        // living turns true once the room exists. The new record belongs to u2, is in state living
        // and carries the expected title.
        await(() -> streaming.living);
        assertTrue(shows(streaming.stateText, main.getString(R.string.misc_live_state_living)));
        List<JsonObject> all = server.getStore().all("rooms");
        assertEquals(rooms + 1, all.size());
        JsonObject room = all.get(rooms);
        assertEquals("u2 living 汽车评测君的直播间", room.get("userId").getAsString() + " " + room.get("state").getAsString()
                + " " + room.get("title").getAsString());
        assertTrue(shows(streaming.infoText, "rtmp://127.0.0.1/live/" + room.get("id").getAsString()));

        // A second tap clears living at once, with no wait.
        streaming.toggleButton.performClick();
        assertFalse(streaming.living);
        streaming.closeButton.performClick();
        assertTrue(streaming.isFinishing());
    }
}
