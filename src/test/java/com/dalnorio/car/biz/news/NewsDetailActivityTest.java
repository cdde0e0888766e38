/*
 * Robolectric tests that open the news article screen for one news id and check it against the
 * test server's store. The private open helper launches the screen with the id under "newsId". It
 * returns once the author name is filled, so every test starts on a bound article. Each test then
 * taps views and checks one of three things: what the views show, the intent the screen started,
 * or the records the taps left in server.getStore(). Tests that like, follow, comment or share
 * call login first, so those records are kept under that user.
 */
package com.dalnorio.car.biz.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnorio.car.AppTestSupport;
import com.dalnorio.car.R;
import com.dalnorio.car.biz.car.CarDetailActivity;
import com.dalnorio.car.biz.moment.comment.CommentDetailActivity;
import com.dalnorio.car.http.response.car.CarModelBean;
import com.dalnorio.car.http.response.moment.Comment;
import com.google.gson.JsonObject;


import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class NewsDetailActivityTest extends AppTestSupport {

    /**
     * Text in tv_user_name is taken as the sign that the article has been bound. Without this
     * wait, the callers' assertions would read empty views.
     */
    private static NewsDetailActivity open(String newsId) {
        Intent intent = new Intent().putExtra("newsId", newsId);
        NewsDetailActivity activity = launch(NewsDetailActivity.class, intent);
        await(() -> ((TextView) activity.findViewById(R.id.tv_user_name)).length() > 0);
        return activity;
    }

    @Test
    public void articleShowsBodyAuthorAndCars() {
        NewsDetailActivity a = open("n1");
        View root = a.getWindow().getDecorView();
        assertTrue(shows(root, "2024款奥迪A4L到店实拍"));
        assertTrue(shows(root, "汽车评测君"));
        WebView body = a.findViewById(R.id.wv_browser_view);
        // The article HTML goes in through loadDataWithBaseURL, and Robolectric's WebView renders
        // nothing. So the check reads the data string that the shadow last recorded.
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("配置更厚道"));
        // the body is shown when the page finishes loading
        shadowOf(body).getWebViewClient().onPageFinished(body, null);
        // Robolectric never finishes a page load on its own, so onPageFinished is called by hand.
        // Only after that call must the progress bar be GONE.
        assertEquals(View.GONE, a.findViewById(R.id.pb_browser_progress).getVisibility());
        RecyclerView related = a.findViewById(R.id.rv_relation_car);
        // Article n1 carries two related car series. The first row's tap must start a screen that
        // gets a serialized CarModelBean under "model" with id s1.
        assertEquals(2, related.getAdapter().getItemCount());
        related.findViewHolderForAdapterPosition(0).itemView.performClick();
        // getNextStartedActivity removes the intent it returns, so the next call sees only the
        // intent from the recommended row's tap.
        assertEquals("s1", ((CarModelBean) shadowOf(a).getNextStartedActivity().getSerializableExtra("model")).id);
        RecyclerView recommended = a.findViewById(R.id.rv_recommend);
        assertTrue(recommended.getAdapter().getItemCount() > 0);
        recommended.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(CarDetailActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // the two top-level comments, the reply inline under the second
        RecyclerView comments = a.findViewById(R.id.rv_comment);
        // Comments arrive apart from the article, hence the wait. The adapter counts only
        // top-level comments, so the reply is matched as text inside the second row.
        await(() -> comments.getAdapter().getItemCount() == 2);
        assertTrue(shows(comments, "就是价格还得再等等优惠"));
        assertTrue(shows(comments, "同意，等年底"));
    }

    @Test
    public void bodyWithHashAndPercentLoadsWhole() {
        // A deep copy with a new id leaves seeded n2 untouched for other tests.
        JsonObject article = server.getStore().get("news", "n2").deepCopy();
        article.addProperty("id", "n2-colours");
        // '#' and '%' both have special meaning inside URLs. The assertion demands that the
        // WebView receive the whole string unchanged, with nothing cut at '#' and nothing decoded
        // at '%'.
        article.addProperty("content", "<p style=\"color:#e60012\">降价5%，以#店内#报价为准。</p>");
        server.getStore().add("news", article);
        NewsDetailActivity a = open("n2-colours");
        WebView body = a.findViewById(R.id.wv_browser_view);
        assertEquals(article.get("content").getAsString(), shadowOf(body).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void likeFavouriteAndFollowToggleOnTheServer() {
        login("u1");
        NewsDetailActivity a = open("n5");
        a.findViewById(R.id.tv_like).performClick();
        // The like is applied on the server, so the test polls the store until the record appears
        // rather than reading the view.
        await(() -> server.getStore().has("newsLike", "u1", "n5"));
        a.findViewById(R.id.tv_collection).performClick();
        await(() -> server.getStore().has("fav", "u1", "n5"));
        // u1 follows the author u2 from the seed: the button says so and a tap unfollows
        assertTrue(shows(a.findViewById(R.id.tv_attention), "已关注"));
        a.findViewById(R.id.tv_attention).performClick();
        // "关注" is also part of "已关注", so the wait also requires the longer label to be gone.
        await(() -> shows(a.findViewById(R.id.tv_attention), "关注") && !shows(a.findViewById(R.id.tv_attention), "已关注"));
        assertFalse(server.getStore().has("follow", "u1", "u2"));
        a.findViewById(R.id.tv_like).performClick();
        // A second tap on like must remove the record the first tap created.
        await(() -> !server.getStore().has("newsLike", "u1", "n5"));
    }

    @Test
    public void writtenCommentIsStoredListedAndOpensItsReplies() {
        login("u3");
        NewsDetailActivity a = open("n3");
        a.findViewById(R.id.tv_input).performClick();
        // The input field lives in a dialog, not in the activity, so it is found through the
        // latest dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.et_content);
        input.setText("这价格可以考虑");
        // Sending through onEditorAction with IME_ACTION_SEND takes the same path as the
        // keyboard's send key.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        RecyclerView comments = a.findViewById(R.id.rv_comment);
        await(() -> shows(comments, "这价格可以考虑"));
        // The newest comment is taken to be the last one in the store's list.
        JsonObject stored = server.getStore().all("comments").get(server.getStore().all("comments").size() - 1);
        assertEquals("n3", stored.get("communityId").getAsString());
        assertEquals("u3", stored.get("userId").getAsString());

        // The new comment is listed first, so row 0 is the comment just written.
        comments.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CommentDetailActivity.class.getName(), next.getComponent().getClassName());
        // The reply screen gets the comment as a Serializable extra under "comment", with the same
        // id the server stored.
        assertEquals(stored.get("id").getAsString(), ((Comment) next.getSerializableExtra("comment")).id);
    }

    @Test
    public void shareCompletesThroughTheShareDialog() {
        login("u1");
        NewsDetailActivity a = open("n1");
        // The share entry is the title bar's right view. Item 0 is the first choice in the share
        // dialog, and success shows only as the toast awaited below.
        a.getTitleBar().getRightView().performClick();
        AlertDialog share = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(share).clickOnItem(0);
        await(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
