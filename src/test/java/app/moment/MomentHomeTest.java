/*
 * Drives the Moments tab of the main screen against the test server's data. Each test logs in (or
 * stays logged out), clicks the bottom item and selects a top tab. It reaches the page's child
 * fragment through the tag "f" plus the item id, then finds rows by the text they show. Assertions
 * cover the started intents, the server store's like and follow records, and what the cards show.
 * `settle` advances the main looper's clock so pager scrolls and delayed work finish before each
 * check.
 */
package app.moment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.dalnorio.car.AppTestSupport;
import com.dalnorio.car.R;
import com.dalnorio.car.biz.MainActivity;
import com.dalnorio.car.biz.moment.circle.AllCircleActivity;
import com.dalnorio.car.biz.moment.topic.TopicActivity;
import com.dalnorio.car.http.response.moment.Topic;
import com.google.android.material.tabs.TabLayout;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The Moments tab: its square, care and topic pages, the post cards and the publish button. */
@Config(qualifiers = "w360dp-h2400dp")
public class MomentHomeTest extends AppTestSupport {

    /** Lets animations (pager scrolls) run: idles the main looper while its clock moves on. */
    public static void settle() {
        // Runs every main-looper task due within the next second of the fake clock, not only those
        // already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    /** The last row of the list that shows the text (the square's header also shows post texts). */
    public static View row(View list, String text) {
        // Only direct children are scanned. Each match overwrites the last, so a later post row
        // wins over an earlier header row that shows the same text. Returns null when no row
        // matches, which the tests poll on.
        View found = null;
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            if (shows(((ViewGroup) list).getChildAt(i), text)) found = ((ViewGroup) list).getChildAt(i);
        }
        return found;
    }

    static View firstImage(View root) {
        // Depth-first and pre-order: the view itself is checked before its children, and null
        // comes back when the subtree holds no ImageView.
        if (root instanceof ImageView) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = firstImage(((ViewGroup) root).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    static Fragment home(MainActivity main) {
        // `get()` throws if the Moments fragment has not been added yet, so this is only called
        // after `openMoments`.
        return main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MomentHomeFragment).findFirst().get();
    }

    /** The list of the Moments page at the position. */
    static View list(MainActivity main, int position, int id) {
        // A ViewPager2 fragment adapter tags each page "f" plus its item id. Using the position
        // here works for the fixed pages. The circle pages are looked up by `getItemId` instead.
        return home(main).getChildFragmentManager().findFragmentByTag("f" + position).getView().findViewById(id);
    }

    private MainActivity openMoments() {
        MainActivity main = launch(MainActivity.class, new Intent());
        // Switches the bottom navigation to Moments, and `settle` lets the page change finish.
        main.findViewById(R.id.dc_home_moments).performClick();
        settle();
        return main;
    }

    private void selectTab(MainActivity main, int position) {
        TabLayout tabs = main.findViewById(R.id.tl_moments);
        // `select()` only starts the pager's scroll, and `settle` lets it reach the page.
        tabs.getTabAt(position).select();
        settle();
    }

    @Test
    public void squareIsTheFirstPageWithPostsCirclesAndJoinedCircleTabs() {
        login("u1");
        MainActivity main = openMoments();
        // Page 2 is the square, which opens first, as the selected-tab check below confirms.
        View pager = list(main, 2, R.id.rv_topic);
        await(() -> shows(pager, "两分钟看懂比亚迪汉EV荣耀版"));
        // the newest post heads the feed, the row of latest circle posts shows its circle
        assertTrue(shows(pager, "提车一周，A4L的座椅真舒服"));
        assertTrue(shows(pager, "最新圈子动态"));
        assertTrue(shows(pager, "奥迪A4L车友会"));
        // one tab per joined circle after 关注 / 话题 / 广场
        TabLayout tabs = main.findViewById(R.id.tl_moments);
        // Three fixed tabs plus one per joined circle, so 6 tabs means three circles are joined. A
        // circle that is not joined gets no tab.
        await(() -> tabs.getTabCount() == 6);
        assertEquals(2, tabs.getSelectedTabPosition());
        assertTrue(shows(tabs, "越野自驾联盟"));
        assertFalse(shows(tabs, "改装玩家"));
        // header: banner to the browser, latest circle post to its circle, the first card to all circles
        View header = ((ViewGroup) pager).getChildAt(0);
        firstImage(header.findViewById(R.id.banner)).performClick();
        assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra("url").startsWith("https://example.com/activity/"));
        row(header.findViewById(R.id.rv_recent), "提车一周").performClick();
        assertEquals("ci1", shadowOf(main).getNextStartedActivity().getStringExtra("id"));
        row(header.findViewById(R.id.rv_recent), "全部圈子").performClick();
        assertEquals(AllCircleActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        home(main).getView().findViewById(R.id.sv_search).performClick();
        assertEquals("community", shadowOf(main).getNextStartedActivity().getStringExtra("type"));

        // a joined circle's tab: its intro, join days and posts
        selectTab(main, 3);
        ViewPager2 pages = home(main).getView().findViewById(R.id.vp_container);
        // Circle pages are found by the adapter's item id for position 3, because their id is not
        // the position.
        View circle = home(main).getChildFragmentManager().findFragmentByTag("f" + pages.getAdapter().getItemId(3)).getView();
        await(() -> shows(circle, "已加入30天"));
        assertTrue(shows(circle, "一起去远方"));
        await(() -> shows(circle, "川西自驾，318国道一路美景"));
        // The circle page holds only its own posts, and this post belongs to circle ci1.
        assertFalse(shows(circle, "提车一周"));
    }

    @Test
    public void postCardLikesAndFollowsTheAuthor() {
        login("u5");
        MainActivity main = openMoments();
        View pager = list(main, 2, R.id.rv_topic);
        // The card is looked up again after each change, because the list may rebind the row to
        // another view after a refresh.
        await(() -> row(pager, "提车一周") != null);
        View card = row(pager, "提车一周");
        card.findViewById(R.id.ll_like).performClick();
        await(() -> server.getStore().has("like", "u5", "p1"));
        // The count rises by one once the server has recorded the like, and the second like below
        // brings it back down.
        await(() -> shows(row(pager, "提车一周").findViewById(R.id.tv_like_count), "19"));
        row(pager, "提车一周").findViewById(R.id.tv_care).performClick();
        await(() -> server.getStore().has("follow", "u5", "u1"));
        // The follow button hides once the server has a follow record from u5 to u1, the post's
        // author.
        await(() -> row(pager, "提车一周").findViewById(R.id.tv_care).getVisibility() == View.GONE);
        // author, circle tag, share (a logged-in action), video and ask cards
        row(pager, "提车一周").findViewById(R.id.iv_avatar).performClick();
        assertEquals("u1", shadowOf(main).getNextStartedActivity().getStringExtra("userId"));
        row(pager, "提车一周").findViewById(R.id.tv_circle_name).performClick();
        assertEquals("ci1", shadowOf(main).getNextStartedActivity().getStringExtra("id"));
        row(pager, "提车一周").findViewById(R.id.ll_share).performClick();
        // Sharing opens a dialog rather than a screen.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        row(pager, "两分钟看懂比亚迪汉EV").performClick();
        assertEquals("p2", shadowOf(main).getNextStartedActivity().getStringExtra("id"));
        // The ask card previews an answer along with how many answers it has.
        assertTrue(shows(row(pager, "零下二十度"), "实测大概在350公里左右"));
        assertTrue(shows(row(pager, "零下二十度"), "(共2条建议)"));
        // a second like takes it back
        row(pager, "提车一周").findViewById(R.id.ll_like).performClick();
        await(() -> !server.getStore().has("like", "u5", "p1"));
        await(() -> shows(row(pager, "提车一周").findViewById(R.id.tv_like_count), "18"));
    }

    @Test
    public void followingOneselfFailsAndKeepsTheFollowButton() {
        login("u1");
        MainActivity main = openMoments();
        View pager = list(main, 2, R.id.rv_topic);
        await(() -> row(pager, "提车一周") != null);
        // u1 wrote this post, so tapping follow would follow oneself. The server adds no record
        // and the button stays visible.
        row(pager, "提车一周").findViewById(R.id.tv_care).performClick();
        await(() -> true);
        assertFalse(server.getStore().has("follow", "u1", "u1"));
        assertEquals(View.VISIBLE, row(pager, "提车一周").findViewById(R.id.tv_care).getVisibility());
    }

    @Test
    public void careShowsPostsOfFollowedUsers() {
        login("u4");
        MainActivity main = openMoments();
        selectTab(main, 0);
        View pager = list(main, 0, R.id.rv_data);
        // u4 follows u2 and u5
        await(() -> shows(pager, "两分钟看懂比亚迪汉EV荣耀版"));
        assertTrue(shows(pager, "途观L和宋PLUS怎么选"));
        // The care feed is limited to followed authors, so u1's post is absent.
        assertFalse(shows(pager, "提车一周"));
    }

    @Test
    public void topicTabListsTopicsAndOpensOne() {
        MainActivity main = openMoments();
        selectTab(main, 1);
        View pager = list(main, 1, R.id.rv_topic);
        await(() -> shows(pager, "晒出你的爱车"));
        assertTrue(shows(row(pager, "晒出你的爱车"), "2人已发布精彩内容"));
        assertTrue(shows(row(pager, "晒出你的爱车"), "12800阅读"));
        row(pager, "电车冬季续航").performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(TopicActivity.class.getName(), next.getComponent().getClassName());
        // The topic reaches the topic screen as a Serializable extra, not as a bare id.
        assertEquals("tp2", ((Topic) next.getSerializableExtra("topic")).id);
    }

    @Test
    public void loggedOutCareAndPublishAskToLogIn() {
        MainActivity main = openMoments();
        selectTab(main, 0);
        View care = home(main).getChildFragmentManager().findFragmentByTag("f0").getView();
        // With no login, the care page shows only a login prompt and no posts.
        assertTrue(shows(care, "登录后查看更多精彩内容，立即登录"));
        assertFalse(shows(care, "两分钟看懂比亚迪汉EV荣耀版"));
        main.findViewById(R.id.iv_publish).performClick();
        // no type menu; the login flow starts instead (the one-tap page)
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        // Publishing needs a login, so instead of the post-type popup the one-tap login screen is
        // started.
        assertEquals("cn.jiguang.verifysdk.api.AuthPageActivity", shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
