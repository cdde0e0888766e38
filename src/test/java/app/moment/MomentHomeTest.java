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

import androidx.fragment.app.Fragment;

import com.dalnorio.car.AppTestSupport;
import com.dalnorio.car.R;
import com.dalnorio.car.biz.MainActivity;
import com.dalnorio.car.biz.moment.topic.TopicActivity;
import com.dalnorio.car.http.response.moment.Topic;
import com.google.android.material.tabs.TabLayout;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The Moments tab: its square, care and topic pages, the post cards and the publish button. */
@Config(qualifiers = "w360dp-h1600dp")
public class MomentHomeTest extends AppTestSupport {

    /** Lets animations (pager scrolls) run: idles the main looper while its clock moves on. */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    /** The last row of the list that shows the text (the square's header also shows post texts). */
    public static View row(View list, String text) {
        View found = null;
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            if (shows(((ViewGroup) list).getChildAt(i), text)) found = ((ViewGroup) list).getChildAt(i);
        }
        return found;
    }

    /** The list of the Moments page at the position. */
    static View list(MainActivity main, int position, int id) {
        Fragment home = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MomentHomeFragment).findFirst().get();
        return home.getChildFragmentManager().findFragmentByTag("f" + position).getView().findViewById(id);
    }

    private MainActivity openMoments() {
        MainActivity main = launch(MainActivity.class, new Intent());
        main.findViewById(R.id.dc_home_moments).performClick();
        settle();
        return main;
    }

    private void selectTab(MainActivity main, int position) {
        TabLayout tabs = main.findViewById(R.id.tl_moments);
        tabs.getTabAt(position).select();
        settle();
    }

    @Test
    public void squareIsTheFirstPageWithPostsCirclesAndJoinedCircleTabs() {
        login("u1");
        MainActivity main = openMoments();
        View pager = list(main, 2, R.id.rv_topic);
        await(() -> shows(pager, "两分钟看懂比亚迪汉EV荣耀版"));
        // the newest post heads the feed, the row of latest circle posts shows its circle
        assertTrue(shows(pager, "提车一周，A4L的座椅真舒服"));
        assertTrue(shows(pager, "最新圈子动态"));
        assertTrue(shows(pager, "奥迪A4L车友会"));
        // one tab per joined circle after 关注 / 话题 / 广场
        TabLayout tabs = main.findViewById(R.id.tl_moments);
        await(() -> tabs.getTabCount() == 6);
        assertEquals(2, tabs.getSelectedTabPosition());
        assertTrue(shows(tabs, "越野自驾联盟"));
        assertFalse(shows(tabs, "改装玩家"));
    }

    @Test
    public void postCardLikesAndFollowsTheAuthor() {
        login("u5");
        MainActivity main = openMoments();
        View pager = list(main, 2, R.id.rv_topic);
        await(() -> row(pager, "提车一周") != null);
        View card = row(pager, "提车一周");
        card.findViewById(R.id.ll_like).performClick();
        await(() -> server.getStore().has("like", "u5", "p1"));
        await(() -> shows(row(pager, "提车一周").findViewById(R.id.tv_like_count), "19"));
        row(pager, "提车一周").findViewById(R.id.tv_care).performClick();
        await(() -> server.getStore().has("follow", "u5", "u1"));
        await(() -> row(pager, "提车一周").findViewById(R.id.tv_care).getVisibility() == View.GONE);
        // a second like takes it back
        row(pager, "提车一周").findViewById(R.id.ll_like).performClick();
        await(() -> !server.getStore().has("like", "u5", "p1"));
        await(() -> shows(row(pager, "提车一周").findViewById(R.id.tv_like_count), "18"));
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
        assertEquals("tp2", ((Topic) next.getSerializableExtra("topic")).id);
    }

    @Test
    public void publishNeedsLogin() {
        MainActivity main = openMoments();
        main.findViewById(R.id.iv_publish).performClick();
        // no type menu; the login flow starts instead
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_publish).getVisibility());
    }
}
