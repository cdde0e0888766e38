/*
 * Drives the comment-thread screen through Robolectric. Each test opens news page n1 or n2, then
 * either taps a comment or inline reply and starts CommentDetailActivity from the recorded intent,
 * or acts on the like icon of a row. Results are checked both on screen and in the test server's
 * store, where new comments are appended, so the last "comments" entry is the one just posted.
 * Loading and sending finish later, so checks that depend on them go through await.
 */
package com.dalnorio.car.biz.moment.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnorio.car.AppTestSupport;
import com.dalnorio.car.R;
import com.dalnorio.car.biz.news.NewsDetailActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


public class CommentDetailActivityTest extends AppTestSupport {

    private static JsonObject lastComment() {
        // Relies on the store keeping insertion order, so the final element of "comments" is the
        // most recently saved comment; an empty collection would throw.
        return server.getStore().all("comments").get(server.getStore().all("comments").size() - 1);
    }

    /** Opens news n1 and taps a comment row: 0 = c5 (by 越野老李, one reply c6 from 新能源小陈), 1 = c4. */
    private static CommentDetailActivity openReplies(int row) {
        NewsDetailActivity news = launch(NewsDetailActivity.class, new Intent().putExtra("newsId", "n1"));
        RecyclerView comments = news.findViewById(R.id.rv_comment);
        // The click only records the next intent on the shadow activity; launching that intent by
        // hand is what creates the detail screen.
        rowAt(comments, row).performClick();
        Intent next = shadowOf(news).getNextStartedActivity();
        return launch(CommentDetailActivity.class, next);
    }

    private static boolean listed(CommentDetailActivity a, String text) {
        // Returns false instead of throwing while the adapter has no data yet, so await can poll
        // it before the first page arrives.
        return a.adapter.getData() != null && a.adapter.getData().stream().anyMatch(c -> text.equals(c.content));
    }

    private static void send(String text) {
        // The input lives in the reply dialog opened by the preceding click, so this must follow a
        // click on the input bar or a row; otherwise the latest dialog is an older one or absent.
        EditText input = ShadowDialog.getLatestDialog().findViewById(R.id.et_content);
        input.setText(text);
        // The text is sent through the IME send action, so the editor-action listener is what gets
        // exercised, not a button.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    @Test
    public void repliesToTheCommentAndToAReply() {
        login("u1");
        CommentDetailActivity a = openReplies(0);
        // Before any row is tapped, the input bar addresses the author of the thread's root
        // comment.
        assertTrue(shows(a.commentInput, "回复 越野老李"));
        await(() -> listed(a, "同意，等年底"));

        a.commentInput.performClick();
        // Empty text is rejected with a toast and nothing is posted.
        send("");
        assertEquals("请先输入内容", ShadowToast.getTextOfLatestToast());

        a.commentInput.performClick();
        send("年底优惠力度大");
        await(() -> listed(a, "年底优惠力度大"));
        // Replying from the bottom bar attaches the new comment to root c5 and targets its author
        // u3.
        assertEquals("c5", lastComment().get("commentId").getAsString());
        assertEquals("u3", lastComment().get("replyUserId").getAsString());

        // Tapping reply c6 retargets the dialog at that reply's author, so the next post keeps
        // commentId c5 but adds replyId c6 and that author's id u4.
        rowAt(a.commentList, 0).performClick();
        EditText input = ShadowDialog.getLatestDialog().findViewById(R.id.et_content);
        assertEquals("回复 新能源小陈", input.getHint().toString());
        send("那就再等等");
        await(() -> listed(a, "那就再等等"));
        assertEquals("c5", lastComment().get("commentId").getAsString());
        assertEquals("c6", lastComment().get("replyId").getAsString());
        assertEquals("u4", lastComment().get("replyUserId").getAsString());
    }

    @Test
    public void anInlineReplyOpensItsThread() {
        NewsDetailActivity news = launch(NewsDetailActivity.class, new Intent().putExtra("newsId", "n1"));
        RecyclerView comments = news.findViewById(R.id.rv_comment);
        await(() -> shows(comments, "同意，等年底"));
        // Each top-level row holds its own nested list with the same id; searching from the row
        // finds that inline list instead of the outer one.
        RecyclerView inline = rowAt(comments, 0).findViewById(R.id.rv_comment);
        rowAt(inline, 0).performClick();
        CommentDetailActivity a = launch(CommentDetailActivity.class, shadowOf(news).getNextStartedActivity());
        // A thread opened from an inline reply addresses that reply's author rather than the root
        // comment's.
        assertTrue(shows(a.commentInput, "回复 新能源小陈"));
        await(() -> listed(a, "同意，等年底"));
    }

    @Test
    public void longThreadsExpandAndPageBy20() {
        // 21 replies under c4
        for (int i = 0; i < 21; i++) {
            // Gson's lenient parser accepts the unquoted keys and single quotes; createTime grows
            // by one per i, so the 21 replies have distinct, ordered times.
            server.getStore().add("comments", JsonParser.parseString("{id:'r" + i + "',communityId:'n1',userId:'u2',content:'回复" + i
                    + "',commentId:'c4',replyId:'c4',replyUserId:'u1',likeNum:0,createTime:" + (System.currentTimeMillis() + i) + "}").getAsJsonObject());
        }
        NewsDetailActivity news = launch(NewsDetailActivity.class, new Intent().putExtra("newsId", "n1"));
        RecyclerView comments = news.findViewById(R.id.rv_comment);
        await(() -> comments.getAdapter() != null && shows(comments, "——展开21条回复)"));

        CommentDetailActivity a = openReplies(1);
        // The first page holds 20 replies; calling onLoadMore directly instead of scrolling must
        // bring the count to 21, the one reply left over.
        await(() -> a.adapter.getItemCount() == 20);
        a.onLoadMore(a.refreshLayout);
        await(() -> a.adapter.getItemCount() == 21);
    }

    @Test
    public void likingACommentTogglesItOnTheServer() {
        login("u2");
        NewsDetailActivity news = launch(NewsDetailActivity.class, new Intent().putExtra("newsId", "n1"));
        RecyclerView comments = news.findViewById(R.id.rv_comment);
        View row = rowAt(comments, 1);
        row.findViewById(R.id.iv_like).performClick();
        await(() -> shows(row.findViewById(R.id.tv_like_count), "1"));
        // The like is keyed by user and comment, so this shows the toggle reached the server and
        // not only the on-screen count.
        assertTrue(server.getStore().has("commentLike", "u2", "c4"));
    }
    @Test
    public void aFailedLikeLeavesTheCommentAsItWas() {
        // A comment made just for this test on n2, so deleting it below touches no seeded comment.
        server.getStore().add("comments", JsonParser.parseString("{id:'cz',communityId:'n2',userId:'u3',content:'两台都不错',likeNum:0,createTime:"
                + System.currentTimeMillis() + "}").getAsJsonObject());
        login("u2");
        NewsDetailActivity news = launch(NewsDetailActivity.class, new Intent().putExtra("newsId", "n2"));
        RecyclerView comments = news.findViewById(R.id.rv_comment);
        await(() -> shows(comments, "两台都不错"));
        View row = rowAt(comments, 0);
        String count = ((TextView) row.findViewById(R.id.tv_like_count)).getText().toString();
        // its author deletes the comment before the like arrives
        server.getStore().delete("comments", "cz");
        row.findViewById(R.id.iv_like).performClick();
        await(() -> true);
        assertEquals("评论不存在", ShadowToast.getTextOfLatestToast());
        // The count text captured before the click must be unchanged after the failed like, so no
        // increment is left on screen.
        assertEquals(count, ((TextView) row.findViewById(R.id.tv_like_count)).getText().toString());
    }
}
