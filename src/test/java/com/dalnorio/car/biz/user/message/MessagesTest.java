/*
 * Covers the message screens for follow, comment, like and system notices. The first test seeds a
 * follow and a comment for u1. It checks the me tab's two dots, both message tabs and the system
 * list, and that both dots are gone once MainActivity resumes. The second test fills the store
 * with 25 follow and 25 like notices for u2 to check paging and the retry of a failed page. The
 * third checks that a message without a post shows none of the previous row's post text or image.
 */
package com.dalnorio.car.biz.user.message;

import static com.dalnorio.car.biz.user.UserScreens.act;
import static com.dalnorio.car.biz.user.UserScreens.me;
import static com.dalnorio.car.biz.user.UserScreens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dalnorio.car.AppTestSupport;
import com.dalnorio.car.R;
import com.dalnorio.car.biz.MainActivity;
import com.dalnorio.car.biz.moment.community.CommunityActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.attention.message.AttentionMessageFragment;
import app.attention.message.CommentMessageFragment;
import app.home.MeFragment;
import server.Store;

public class MessagesTest extends AppTestSupport {

    /**
     * Returns the text of the view with the given id inside a list row; it throws if that view is
     * missing or is not a TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void followsCommentsAndSystemMessagesAreListedAndReadingThemClearsTheMeDots() throws Exception {
        // u4 follows u1 and u3 comments on post p1, so u1 has one follow message and one comment
        // message before logging in.
        act(server, "u4", "/api/user/attention?id=u1");
        act(server, "u3", "/api/community/comment?communityId=p1&content=真漂亮");
        login("u1");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MeFragment me = me(main.get());
        await(() -> me.userMsgDot.getVisibility() == View.VISIBLE && me.systemMsgDot.getVisibility() == View.VISIBLE);
        // MainActivity is paused while the message screens are opened from it; the resume at the
        // end is what the dot checks wait on.
        main.pause();

        me.userMessageLayout.performClick();
        UserMessageActivity messages = launch(UserMessageActivity.class, shadowOf(main.get()).getNextStartedActivity());
        AttentionMessageFragment follows = (AttentionMessageFragment) messages.pagerAdapter.getItem(0);
        await(() -> follows.adapter.getItemCount() == 1);
        View follow = row(follows.recyclerView, "新能源小陈");
        assertEquals("关注了你", text(follow, R.id.tv_desc));
        assertEquals(View.VISIBLE, follow.findViewById(R.id.view_dot).getVisibility());

        messages.mViewPager.setCurrentItem(1);
        CommentMessageFragment comments = (CommentMessageFragment) messages.pagerAdapter.getItem(1);
        await(() -> comments.adapter.getItemCount() == 1);
        View comment = row(comments.messageList, "越野老李");
        assertEquals("评论了你的内容", text(comment, R.id.tv_message_type_tips));
        assertEquals("真漂亮", text(comment, R.id.tv_message_content));
        // Tapping a comment message must start CommunityActivity, the screen for the commented
        // post.
        comment.performClick();
        Intent post = shadowOf(messages).getNextStartedActivity();
        assertEquals(CommunityActivity.class.getName(), post.getComponent().getClassName());

        me.systemMessageLayout.performClick();
        SystemMessageActivity system = launch(SystemMessageActivity.class, shadowOf(main.get()).getNextStartedActivity());
        await(() -> system.adapter.getItemCount() == 3);
        assertEquals("您提交的奥迪A4L车主认证已通过审核。", text(row(system.recyclerView, "车主认证已通过"), R.id.tv_desc));

        // By this point both message tabs and the system list have been opened, and after the
        // resume both dots must turn GONE.
        main.resume();
        await(() -> me.userMsgDot.getVisibility() == View.GONE && me.systemMsgDot.getVisibility() == View.GONE);
    }

    /**
     * Builds a notification for u2 as lenient JSON with unquoted names and single quotes. typeDes
     * repeats the id, and time is spliced in raw: now - i gives a numeric createTime, while
     * "'soon'" gives the string soon.
     */
    private static JsonObject message(String id, String type, String from, String postId, Object time) {
        return JsonParser.parseString("{id:'" + id + "',toUserId:'u2',type:'" + type + "',typeDes:'" + id + "',sourceUserId:'" + from
                + "',communityId:'" + postId + "',commentId:'',createTime:" + time + ",read:false}").getAsJsonObject();
    }

    @Test
    public void aFailedNextPageIsAskedForAgain() {
        Store st = server.getStore();
        long now = System.currentTimeMillis();
        // Each pass adds one follow and one like, with createTime one millisecond older per i, so
        // f0 and l0 are newest. Twenty-five of each fill a first page of 20 and leave 5 for the
        // second page.
        for (int i = 0; i < 25; i++) {
            st.add("notifications", message("f" + i, "attention", "u4", "", now - i));
            st.add("notifications", message("l" + i, "likeCommunity", "u3", "p1", now - i));
        }
        login("u2");
        UserMessageActivity messages = launch(UserMessageActivity.class, new Intent());
        // The comments tab is selected so its fragment loads as well; both lists must reach 20
        // before the failing page is requested.
        messages.mViewPager.setCurrentItem(1);
        AttentionMessageFragment follows = (AttentionMessageFragment) messages.pagerAdapter.getItem(0);
        CommentMessageFragment comments = (CommentMessageFragment) messages.pagerAdapter.getItem(1);
        await(() -> follows.adapter.getItemCount() == 20 && comments.adapter.getItemCount() == 20);

        // a record the stand-in cannot sort makes it answer with a server error
        JsonObject brokenFollow = st.add("notifications", message("bf", "attention", "u4", "", "'soon'"));
        JsonObject brokenLike = st.add("notifications", message("bl", "likeCommunity", "u3", "p1", "'soon'"));
        // Both fragments ask for the next page while the unsortable records are present, and the
        // follow list must stay at 20.
        follows.onLoadMore(follows.refreshLayout);
        comments.onLoadMore(comments.refreshLayout);
        await(() -> true);
        assertEquals(20, follows.adapter.getItemCount());
        // If the failed page had been treated as loaded, the next request would be for a later,
        // empty page and the lists would stay at 20 instead of reaching 25.
        st.all("notifications").remove(brokenFollow);
        st.all("notifications").remove(brokenLike);
        // the next load-more asks for the failed page again
        follows.onLoadMore(follows.refreshLayout);
        comments.onLoadMore(comments.refreshLayout);
        await(() -> true);
        assertEquals(25, follows.adapter.getItemCount());
        assertEquals(25, comments.adapter.getItemCount());
    }

    @Test
    public void aMessageWithoutAPostShowsNothingOfTheRowBefore() throws Exception {
        act(server, "u3", "/api/community/pub?type=community&content=今天洗车了");
        // The id of the post just published by u3 is taken from the last record in posts.
        String post = server.getStore().all("posts").get(server.getStore().all("posts").size() - 1).get("id").getAsString();
        act(server, "u1", "/api/community/comment?communityId=" + post + "&content=真干净");
        login("u3");
        UserMessageActivity messages = launch(UserMessageActivity.class, new Intent());
        messages.mViewPager.setCurrentItem(1);
        CommentMessageFragment comments = (CommentMessageFragment) messages.pagerAdapter.getItem(1);
        await(() -> comments.adapter.getItemCount() == 1);
        assertTrue(shows(rowAt(comments.messageList, 0), "今天洗车了"));

        // a like of u3's comment under a news article: a message without a post, listed first
        act(server, "u4", "/api/community/comment/like?id=c5");
        // The refresh reloads the list, so the count rises from 1 to 2 with the new like placed at
        // index 0, above the comment on the car-wash post.
        comments.onRefresh(comments.refreshLayout);
        await(() -> comments.adapter.getItemCount() == 2);
        View like = rowAt(comments.messageList, 0);
        assertTrue(shows(like, "新能源小陈"));
        // The like row must not show the previous row's post text, and its image block must be
        // GONE.
        assertFalse(shows(like, "今天洗车了"));
        assertEquals(View.GONE, like.findViewById(R.id.ll_image).getVisibility());
    }
}
