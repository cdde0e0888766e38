/*
 * Robolectric tests for the video post screen, checked against the test server's store. The open
 * helper launches the screen with the post id under "id" and waits until the given author name is
 * shown. Tests then read the activity's view fields directly and check the records that taps left
 * behind. lastComment gives the newest comment record and is used to check where a posted comment
 * went. The cases cover playback source and counts, follow state before and after a LoginEvent,
 * the comment sheet (including a post deleted mid-way) and the comment bar.
 */
package com.dalnorio.car.biz.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.dalnorio.car.AppTestSupport;
import com.dalnorio.car.R;
import com.dalnorio.car.biz.moment.circle.CircleDetailActivity;
import com.dalnorio.car.biz.user.UserScreens;
import com.dalnorio.car.http.response.car.CarModelBean;
import com.google.gson.JsonObject;
import com.pili.pldroid.player.widget.PLVideoView;

import java.time.Duration;

import app.event.LoginEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class VideoDetailActivityTest extends AppTestSupport {

    /**
     * Each caller passes the seeded author of its post. The wait on that name ensures the post has
     * been bound before any view is read.
     */
    private static VideoDetailActivity open(String postId, String author) {
        VideoDetailActivity a = launch(VideoDetailActivity.class, new Intent().putExtra("id", postId));
        await(() -> shows(a.authorNameText, author));
        return a;
    }

    /**
     * The newest comment is assumed to sit at the end of the store's list.
     */
    private static JsonObject lastComment() {
        return server.getStore().all("comments").get(server.getStore().all("comments").size() - 1);
    }

    @Test
    public void videoShowsAuthorCountsTagsAndUnlikes() {
        login("u1");
        VideoDetailActivity a = open("p2", "汽车评测君");
        // The player is the first child of videoPlayView. Its metadata url must end with the
        // seeded file path of p2.
        PLVideoView player = (PLVideoView) a.videoPlayView.getChildAt(0);
        assertTrue(player.getMetadata().get("url").endsWith("seed/p2.mp4"));
        assertTrue(shows(a.titleText, "两分钟看懂比亚迪汉EV荣耀版"));
        // The expected count is computed from the store, so adding seed comments for p2 does not
        // break the test.
        long comments = server.getStore().all("comments").stream().filter(c -> c.get("communityId").getAsString().equals("p2")).count();
        assertEquals(String.valueOf(comments), a.commentNumText.getText().toString());
        // u1 follows the author and likes the video in the seed
        assertEquals(View.GONE, a.addImage.getVisibility());
        assertTrue(shows(a.carNameText, "比亚迪汉"));
        // The circle label carries a "| " prefix, which the match includes.
        assertTrue(shows(a.circleText, "| 新能源车主圈"));

        a.carModelLayout.performClick();
        assertEquals("s7", ((CarModelBean) shadowOf(a).getNextStartedActivity().getSerializableExtra("model")).id);
        a.circleText.performClick();
        Intent circle = shadowOf(a).getNextStartedActivity();
        assertEquals(CircleDetailActivity.class.getName(), circle.getComponent().getClassName());
        assertEquals("ci2", circle.getStringExtra("id"));

        // Because u1 already likes p2, this tap unlikes it. The count must read 229, and the like
        // record must be gone from the store.
        a.likeImage.performClick();
        await(() -> shows(a.likeNumText, "229"));
        assertFalse(server.getStore().has("like", "u1", "p2"));
    }

    @Test
    public void loginOnTheScreenRefreshesTheFollowState() {
        // No one is logged in yet, so the follow button shows.
        VideoDetailActivity a = open("p2", "汽车评测君");
        assertEquals(View.VISIBLE, a.addImage.getVisibility());
        // the login screens store the token and post LoginEvent; u1 follows the author in the seed
        login("u1");
        // The test plays the login screens' part: it stores the token with login, then posts the
        // event itself. The screen's refresh goes through the server, so the hiding is awaited.
        EventBus.getDefault().post(new LoginEvent());
        await(() -> a.addImage.getVisibility() == View.GONE);
    }

    @Test
    public void followingTheAuthorHidesTheButton() {
        // u4 does not yet follow u3, the author of p9. The tap must create the follow record from
        // u4 to u3.
        login("u4");
        VideoDetailActivity a = open("p9", "越野老李");
        assertEquals(View.VISIBLE, a.addImage.getVisibility());
        a.addImage.performClick();
        await(() -> a.addImage.getVisibility() == View.GONE);
        assertTrue(server.getStore().has("follow", "u4", "u3"));
    }

    @Test
    public void commentSheetListsAndPostsComments() {
        login("u5");
        VideoDetailActivity a = open("p2", "汽车评测君");
        a.commentImage.performClick();
        // The comment sheet is a dialog, and its list rv_data fills after a load, hence the wait
        // for a seeded comment.
        Dialog sheet = ShadowDialog.getLatestDialog();
        await(() -> shows(sheet.findViewById(R.id.rv_data), "讲得很清楚"));

        sheet.findViewById(R.id.tv_input).performClick();
        // The input dialog opens on top of the sheet, so getLatestDialog now returns it; the sheet
        // stays reachable through the earlier reference.
        EditText input = ShadowDialog.getLatestDialog().findViewById(R.id.et_content);
        input.setText("  ");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // Whitespace-only text is refused at once with a toast, so no wait is needed and nothing
        // is sent.
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());

        sheet.findViewById(R.id.tv_input).performClick();
        // A new input dialog opens on each tap, so its field is looked up again.
        input = ShadowDialog.getLatestDialog().findViewById(R.id.et_content);
        input.setText("节奏很好");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        await(() -> "发表成功".equals(ShadowToast.getTextOfLatestToast()));
        // the sheet refreshes itself (an animated pull)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> shows(sheet.findViewById(R.id.rv_data), "节奏很好"));
        assertEquals("p2", lastComment().get("communityId").getAsString());
    }

    @Test
    public void commentSheetTellsWhenThePostIsGone() throws Exception {
        // As u2, the test publishes a fresh video through the API. The newest post record, the
        // last in the list, is the one deleted later, so the seeded posts are never touched.
        UserScreens.act(server, "u2", "/api/community/pub?type=video&video=seed/p2.mp4&content=夜间续航实测");
        String post = server.getStore().all("posts").get(server.getStore().all("posts").size() - 1).get("id").getAsString();
        login("u5");
        VideoDetailActivity a = open(post, "汽车评测君");
        a.commentImage.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        await(() -> true);
        // the author deletes the video while the sheet is open
        server.getStore().delete("posts", post);
        sheet.findViewById(R.id.tv_input).performClick();
        EditText input = ShadowDialog.getLatestDialog().findViewById(R.id.et_content);
        input.setText("还在吗");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        await(() -> true);
        // The server refuses a comment on a missing post: the toast "内容不存在" must show, and no
        // comment with that text may be stored.
        assertEquals("内容不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(server.getStore().all("comments").stream().anyMatch(c -> c.get("content").getAsString().equals("还在吗")));
    }

    @Test
    public void commentBarPostsAComment() {
        login("u3");
        VideoDetailActivity a = open("p5", "懂车姐");
        // The comment bar opens the input dialog directly, with no sheet. Its success toast
        // differs from the sheet's.
        a.commentInputText.performClick();
        EditText input = ShadowDialog.getLatestDialog().findViewById(R.id.et_content);
        input.setText("说得在理");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        await(() -> "评论发布成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("p5", lastComment().get("communityId").getAsString());
        assertEquals("说得在理", lastComment().get("content").getAsString());
    }
}
