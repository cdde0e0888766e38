/*
 * Opens the post page from an intent whose TopicContent carries only an id, so everything the page
 * shows has to come from the server. One test walks the logged-in path: content, author, series
 * price card, picture count, comments, following, image preview, the title-bar action and posting
 * a comment. Another checks the layout for exactly three pictures and which series name the card
 * shows. The last checks that commenting without login starts the login flow instead of opening
 * the input dialog.
 */
package com.dalnorio.car.biz.moment.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dalnorio.car.AppTestSupport;
import com.dalnorio.car.R;
import com.dalnorio.car.http.response.moment.TopicContent;
import com.dalnorio.car.ui.activity.ImagePreviewActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The post page: the post from the stand-in, following the author, pictures, comments. */
@Config(qualifiers = "w360dp-h1600dp")
public class CommunityActivityTest extends AppTestSupport {

    private CommunityActivity open(String postId) {
        TopicContent post = new TopicContent();
        // Only the id is set; title, pictures, author and the rest must be loaded by the page.
        post.id = postId;
        return launch(CommunityActivity.class, new Intent().putExtra("content", post));
    }

    @Test
    public void postPageShowsThePostFollowsTheAuthorAndTakesAComment() {
        login("u5");
        CommunityActivity page = open("p1");
        await(() -> shows(page.findViewById(R.id.tv_content), "提车一周，A4L的座椅真舒服"));
        assertTrue(shows(page.findViewById(R.id.tv_user_name), "车友小王"));
        // the car series card: lowest guide price of the series
        assertTrue(shows(page.findViewById(R.id.tv_car_price), "万起"));
        // The ask-price action opens a dialog, which is dismissed so later getLatestDialog calls
        // see only dialogs opened afterwards.
        page.findViewById(R.id.tv_ask_price).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        // For p1 the picture-count label shows, in contrast with p8 below, where three pictures
        // leave it gone.
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_photo_number).getVisibility());
        View comments = page.findViewById(R.id.rv_comment);
        await(() -> shows(comments, "颜色很正，恭喜提车！"));

        TextView care = page.findViewById(R.id.tv_care);
        assertEquals("关注", care.getText().toString());
        care.performClick();
        // The follow edge from u5 to the post's author u1 is checked in the store first, then the
        // button label, which changes only once the server has answered.
        await(() -> server.getStore().has("follow", "u5", "u1"));
        await(() -> "已关注".contentEquals(care.getText()));

        page.findViewById(R.id.iv_image_2).performClick();
        Intent preview = shadowOf(page).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());

        // Called directly with a null view in place of a tap on the title bar's right button; it
        // must open a dialog.
        page.onRightClick(null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        page.findViewById(R.id.tv_input).performClick();
        EditText input = ShadowDialog.getLatestDialog().findViewById(R.id.et_content);
        input.setText("座椅是真皮的吗？");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        await(() -> shows(comments, "座椅是真皮的吗？"));
        // The comment is matched on post, user and content together, since the store also holds
        // comments of other posts.
        assertTrue(server.getStore().all("comments").stream().anyMatch(c -> c.get("communityId").getAsString().equals("p1")
                && c.get("userId").getAsString().equals("u5") && c.get("content").getAsString().equals("座椅是真皮的吗？")));
    }

    @Test
    public void threePicturesShowWithoutCountAndTheSeriesKeepsItsName() {
        // p8: exactly three pictures, all shown, nothing more to count
        CommunityActivity three = open("p8");
        await(() -> shows(three.findViewById(R.id.tv_content), "新换的越野轮胎"));
        assertEquals(View.VISIBLE, three.findViewById(R.id.iv_image_3).getVisibility());
        assertEquals(View.GONE, three.findViewById(R.id.tv_photo_number).getVisibility());

        // p3: asked about 比亚迪汉 by the owner of a 特斯拉Model 3
        CommunityActivity ask = open("p3");
        await(() -> shows(ask.findViewById(R.id.tv_content), "零下二十度"));
        // The series card shows the series the post asks about, while the author's own car appears
        // separately in the user line.
        assertEquals("比亚迪汉", ((TextView) ask.findViewById(R.id.tv_car_name)).getText().toString());
        assertEquals("特斯拉Model 3", ((TextView) ask.findViewById(R.id.tv_user_car_name)).getText().toString());
        assertTrue(shows(ask.findViewById(R.id.tv_car_price), "万起"));
    }

    @Test
    public void commentingNeedsLogin() {
        CommunityActivity page = open("p7");
        await(() -> shows(page.findViewById(R.id.hl_comment_hint), "快来评论第一条吧～"));
        page.findViewById(R.id.tv_input).performClick();
        // no input dialog: the login flow starts instead (the one-tap page)
        assertNull(ShadowDialog.getLatestDialog());
        // Compared as a class-name string, so the test needs no import of that login page's class.
        assertEquals("cn.jiguang.verifysdk.api.AuthPageActivity", shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
