/*
 * Tests the search screen's result pager. Tab 0 holds the combined results, with sections for
 * cars, news, posts, videos and questions, and tabs 1 to 4 list each kind alone. A search is run
 * by typing the key and sending the keyboard's search action, and each test then polls until the
 * fragments show the server's matches. `open` records every activity controller so that `close`
 * can tear them all down after each test. `close` also points the app back at the test server.
 */
package app.search.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnorio.car.AppTestSupport;
import com.dalnorio.car.R;
import com.dalnorio.car.biz.MainActivity;
import com.dalnorio.car.biz.car.CarDetailActivity;
import com.dalnorio.car.biz.moment.community.CommunityActivity;
import com.dalnorio.car.biz.news.NewsDetailActivity;
import com.dalnorio.car.biz.news.VideoDetailActivity;
import com.dalnorio.car.biz.search.SearchActivity;
import com.dalnorio.car.http.response.car.CarModelBean;
import com.dalnorio.car.http.response.moment.TopicContent;
import com.dalnorio.car.widget.HintLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import app.event.LoginEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The search result tabs: 综合 sections and links, hints, new searches, login, paging, details. */
public class SearchResultsTest extends AppTestSupport {

    /**
     * Controllers of every activity a test opened, kept so `close` can destroy each of them.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    private <T extends Activity> T open(Class<T> type) {
        // An empty search type opens the screen on its default tab.
        return open(type, "");
    }

    private <T extends Activity> T open(Class<T> type, String searchType) {
        // `setup` takes the activity through create, start and resume. The looper is then idled so
        // the screen's queued work runs before the test goes on.
        ActivityController<T> c = Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type).putExtra("type", searchType)).setup();
        opened.add(c);
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    @After
    public void close() {
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        // One test points `car.server` at a closed port. Restoring it here keeps the next test
        // working even when an assertion failed before that test restored it.
        System.setProperty("car.server", server.getUrl());
    }

    private SearchActivity search(String key) {
        SearchActivity a = open(SearchActivity.class);
        imeSearch(a, key);
        return a;
    }

    private static void imeSearch(SearchActivity a, String key) {
        a.searchEditText.setText(key);
        // Sends the same action as the keyboard's search key. Idling runs the search's queued
        // main-thread work.
        a.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SearchResultFragment multi(SearchActivity a) {
        return (SearchResultFragment) a.searchFragment.pagerAdapter.getItem(0);
    }

    private static <F> F tab(SearchActivity a, int index) {
        a.searchFragment.tabLayout.getTabAt(index).select();
        shadowOf(Looper.getMainLooper()).idle();
        // Unchecked cast: the caller's variable type chooses F, and a wrong choice only fails with
        // a ClassCastException at the assignment.
        @SuppressWarnings("unchecked") F f = (F) a.searchFragment.pagerAdapter.getItem(index);
        return f;
    }

    private static void tapRow(RecyclerView list, int position) {
        // `findViewHolderForAdapterPosition` returns null for a row that is not laid out, so this
        // only works for rows already on screen.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The hint's text while it shows (HintLayout shows and hides its hint view). */
    private static String hint(HintLayout h) {
        // Returns "" rather than stale text while the hint is hidden, so the polls can use
        // `equals` directly.
        return h.isShowing() ? h.getHintTextView().getText().toString() : "";
    }

    private static Intent started(Activity a, Class<?> type) {
        // Takes the next started intent and fails unless it targets the given class, so each call
        // consumes one intent in start order.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void sectionsShowWhatTheStandInFoundAndOpenTheirDetails() {
        SearchActivity a = search("A4L");
        SearchResultFragment f = multi(a);
        await(() -> shows(f.carLayout, "奥迪A4L"));
        assertTrue(shows(f.newsLayout, "2024款奥迪A4L到店实拍"));
        assertTrue(shows(f.communityLayout, "A4L的座椅真舒服"));
        assertTrue(shows(f.askLayout, "A4L首保去4S店"));
        // No video matches this key, so the video section is hidden instead of shown empty.
        assertEquals(View.GONE, f.videoLayout.getVisibility());

        tapRow(f.carRecycler, 0);
        // Each section hands its detail screen a different extra: a serialized model, a news id,
        // or a serialized post.
        assertEquals("s1", ((CarModelBean) started(a, CarDetailActivity.class).getSerializableExtra("model")).id);
        tapRow(f.newsRecycler, 0);
        assertEquals("n1", started(a, NewsDetailActivity.class).getStringExtra("newsId"));
        tapRow(f.communityRecycler, 0);
        assertEquals("p1", ((TopicContent) started(a, CommunityActivity.class).getSerializableExtra("content")).id);
        tapRow(f.askRecycler, 0);
        assertEquals("p6", ((TopicContent) started(a, CommunityActivity.class).getSerializableExtra("content")).id);
    }

    @Test
    public void moreLinksSwitchTabsAndMoreSeriesOpensTheCarTab() {
        // MainActivity is opened first so that the car section's "more" link has a main screen
        // whose pager it can switch.
        MainActivity main = open(MainActivity.class);
        SearchActivity a = search("L");
        SearchResultFragment f = multi(a);
        // The key "L" matches items of every kind, so every section and its "more" link are shown.
        await(() -> f.videoLayout.getVisibility() == View.VISIBLE && f.communityLayout.getVisibility() == View.VISIBLE);
        // Pairs of a "more" link's view id and the pager index it must switch to.
        int[][] links = {{R.id.tv_news_more, 1}, {R.id.tv_community_more, 2}, {R.id.tv_video_more, 3}, {R.id.tv_ask_more, 4}};
        for (int[] link : links) {
            // Clicking a link moves the pager away from tab 0, so each round goes back to the
            // combined tab first.
            tab(a, 0);
            await(() -> f.getView() != null && f.videoLayout.getVisibility() == View.VISIBLE);
            f.getView().findViewById(link[0]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(link[1], a.searchFragment.viewPager.getCurrentItem());
        }
        VideoTopicFragment videos = tab(a, 3);
        await(() -> videos.adapter != null && videos.adapter.getItemCount() == 1);
        tapRow(videos.recyclerView, 0);
        assertEquals("p5", started(a, VideoDetailActivity.class).getStringExtra("id"));

        tab(a, 0);
        await(() -> f.getView() != null && f.carLayout.getVisibility() == View.VISIBLE);
        f.carMoreLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The car "more" link finishes the search and leaves the main screen on its page 1.
        assertTrue(a.isFinishing());
        assertEquals(1, main.viewPager.getCurrentItem());
    }

    @Test
    public void searchFromMomentsOpensThePostsTab() {
        SearchActivity a = open(SearchActivity.class, "community");
        imeSearch(a, "A4L");
        TopicListFragment posts = (TopicListFragment) a.searchFragment.pagerAdapter.getItem(2);
        await(() -> posts.adapter != null && posts.adapter.getItemCount() == 1);
        // A search started from Moments (type "community") lands on the posts tab, index 2.
        assertEquals(2, a.searchFragment.viewPager.getCurrentItem());
        assertEquals("p1", posts.adapter.getItem(0).id);
    }

    @Test
    public void noMatchShowsTheEmptyHintAndAFailureOffersRetry() {
        SearchActivity a = search("没有这个车");
        SearchResultFragment f = multi(a);
        await(() -> hint(f.hintLayout).equals("暂无数据"));
        TopicMultiFragment news = tab(a, 1);
        await(() -> hint(news.hintLayout).equals("暂无数据"));

        // Port 1 on the loopback address refuses connections, so the next search fails and shows
        // the retry hint.
        System.setProperty("car.server", "http://127.0.0.1:1/");
        a.onBackPressed();
        imeSearch(a, "汉");
        await(() -> hint(f.hintLayout).equals("网络错误，点击重试"));
        System.setProperty("car.server", server.getUrl());
        // The server is restored before the tap, so the retry loads results and the hint hides.
        f.hintLayout.getChildAt(0).performClick();
        await(() -> shows(f.carLayout, "比亚迪汉"));
        assertFalse(f.hintLayout.isShowing());
    }

    @Test
    public void aSearchWithNoResultsCoversTheLastResults() {
        SearchActivity a = search("A4L");
        SearchResultFragment f = multi(a);
        await(() -> shows(f.carLayout, "奥迪A4L"));
        a.onBackPressed();
        imeSearch(a, "拖拉机");
        await(() -> hint(f.hintLayout).equals("暂无数据"));
        Drawable cover = f.hintLayout.getChildAt(0).getBackground();
        // An opaque background on the hint's view hides the previous key's results under it,
        // instead of letting them show through.
        assertTrue(cover != null && cover.getOpacity() == PixelFormat.OPAQUE);
    }

    @Test
    public void aNewSearchReloadsEveryTab() {
        SearchActivity a = search("A4L");
        await(() -> shows(multi(a).carLayout, "奥迪A4L"));
        a.onBackPressed();
        imeSearch(a, "汉");
        await(() -> shows(multi(a).carLayout, "比亚迪汉"));
        assertFalse(shows(multi(a).carLayout, "奥迪A4L"));
        // 问答 was not yet made when the key changed
        TopicListFragment asks = tab(a, 4);
        await(() -> asks.adapter != null && asks.adapter.getItemCount() > 0);
        assertEquals("p3", asks.adapter.getItem(0).id);
        assertEquals(1, asks.adapter.getItemCount());
    }

    @Test
    public void resultsReloadAfterLogin() {
        SearchActivity a = search("A4L");
        SearchResultFragment f = multi(a);
        await(() -> shows(f.communityLayout, "A4L的座椅真舒服"));
        View care = f.communityRecycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_care);
        assertEquals(View.VISIBLE, care.getVisibility());

        login("u3"); // u3 follows u1, the author of p1
        // The login event makes the results reload with the new user, so p1's author now shows as
        // followed.
        EventBus.getDefault().post(new LoginEvent());
        await(() -> f.communityAdapter.getItem(0).isAttention);
        assertEquals(View.GONE, f.communityRecycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_care).getVisibility());
    }

    @Test
    public void newsAndQuestionTabsLoadPagesOfTwenty() {
        // Adds 23 news items and 23 questions that all contain the key. `createTime` is `now - i`,
        // so item 0 is the newest and item 22 the oldest.
        long now = System.currentTimeMillis();
        for (int i = 0; i < 23; i++) {
            JsonObject n = new JsonObject();
            n.addProperty("id", "pn" + i);
            n.addProperty("title", "分页资讯" + i);
            n.addProperty("authorId", "u2");
            n.add("pictures", new JsonArray());
            n.addProperty("createTime", now - i);
            server.getStore().add("news", n);
            JsonObject p = new JsonObject();
            p.addProperty("id", "pq" + i);
            p.addProperty("type", "ask");
            p.addProperty("userId", "u1");
            p.addProperty("content", "分页资讯问题" + i);
            p.addProperty("createTime", now - i);
            server.getStore().add("posts", p);
        }
        SearchActivity a = search("分页资讯");
        TopicMultiFragment news = tab(a, 1);
        // The first page holds 20 items, and one load-more brings the remaining 3, giving 23, with
        // the oldest (pn22) last.
        await(() -> news.adapter != null && news.adapter.getItemCount() == 20);
        news.onLoadMore(news.refreshLayout);
        await(() -> news.adapter.getItemCount() == 23);
        assertEquals("pn22", news.adapter.getItem(22).id);
        tapRow(news.recyclerView, 0);
        assertEquals("pn0", started(a, NewsDetailActivity.class).getStringExtra("newsId"));

        TopicListFragment asks = tab(a, 4);
        await(() -> asks.adapter != null && asks.adapter.getItemCount() == 20);
        asks.onLoadMore(asks.refreshLayout);
        await(() -> asks.adapter.getItemCount() == 23);
        // After the first load and one load-more, the page counter reads 1.
        assertEquals(1, asks.page);
        tapRow(asks.recyclerView, 0);
        assertEquals("pq0", ((TopicContent) started(a, CommunityActivity.class).getSerializableExtra("content")).id);
    }
}
