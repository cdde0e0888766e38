/*
 * Tests the two lists of the live tab. The first is the live room list, with its state labels,
 * order, paging and room opening. The second is the subscription list, which asks for login until
 * a LoginEvent arrives. The test writes data straight into the server store: addReplays adds 20
 * ended rooms so a second page exists and can subscribe one user to all of them. liveTab switches
 * to the live tab and waits for its pager, and row scrolls a list and waits until a position is
 * bound.
 */
package app.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnorio.car.AppTestSupport;
import com.dalnorio.car.R;
import com.dalnorio.car.biz.MainActivity;
import com.dalnorio.car.biz.live.LiveDetailActivity;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import app.common.ui.AppUtils;
import app.event.LoginEvent;
import app.home.LiveTabsFragment;

public class LiveListsTest extends AppTestSupport {

    private static LiveTabsFragment liveTab(MainActivity main) {
        main.bottomNavigationView.setSelectedItemId(R.id.dc_home_live);
        LiveTabsFragment tabs = (LiveTabsFragment) main.pagerAdapter.getItem(2);
        await(() -> tabs.pagerAdapter != null);
        return tabs;
    }

    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // scrollToPosition only requests a layout, and the view holder appears after it, hence the
        // wait.
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** 20 more replays by u2, older than the seed rooms, so the lists have a second page. */
    private static void addReplays(String subscriber) {
        // The loop does nothing if old19, the last room it adds, is already stored, so a second
        // call adds no duplicates.
        for (int i = 0; i < 20 && server.getStore().get("rooms", "old19") == null; i++) {
            JsonObject room = new JsonObject();
            room.addProperty("id", "old" + i);
            room.addProperty("userId", "u2");
            room.addProperty("title", "往期回放" + i);
            room.addProperty("state", "end");
            // createTime runs from 1000 to 1019, older than the seed rooms, so old0 is the oldest
            // of all.
            room.addProperty("createTime", 1000L + i);
            server.getStore().add("rooms", room);
        }
        // A null subscriber skips this loop. Otherwise it subscribes that user to each replay,
        // using the replay's creation time.
        for (int i = 0; subscriber != null && i < 20; i++) {
            server.getStore().put("sub", subscriber, "old" + i, 1000L + i);
        }
    }

    @Test
    public void livingListShowsStatesPagesAndOpensTheRoom() {
        MainActivity main = launch(MainActivity.class, null);
        LiveTabsFragment tabs = liveTab(main);
        tabs.viewPager.setCurrentItem(1);
        LiveListFragment lives = (LiveListFragment) tabs.pagerAdapter.getItem(1);
        // Waits for at least the 5 seed rooms.
        await(() -> lives.adapter != null && lives.adapter.getItemCount() >= 5);
        // living first, then the coming one, then replays, newest first
        assertEquals("r1 r2 r4 r3 r5", String.join(" ", lives.adapter.getItem(0).id, lives.adapter.getItem(1).id,
                lives.adapter.getItem(2).id, lives.adapter.getItem(3).id, lives.adapter.getItem(4).id));
        // Row 0 is r1, a live room showing its state, audience count, city, title and author.
        View living = row(lives.recyclerView, 0);
        assertTrue(shows(living, "直播中") && shows(living, "1268人") && shows(living, "北京"));
        assertTrue(shows(living, "2024款奥迪A4L到店实拍直播") && shows(living, "汽车评测君"));
        View prepare = row(lives.recyclerView, 2);
        // The upcoming room, r4 at position 2, hides the state label.
        assertEquals(View.GONE, prepare.findViewById(R.id.tv_live_state).getVisibility());
        // the coming one says when it starts
        assertTrue(shows(prepare, AppUtils.formatTime(lives.adapter.getItem(2).noticeTime, "yyyy.MM.dd HH:mm")));
        View replay = row(lives.recyclerView, 3);
        // A replay shows its label but no audience figure, so no text contains "人".
        assertTrue(shows(replay, "直播回放") && !shows(replay, "人"));

        addReplays(null);
        lives.onRefresh(lives.refreshLayout);
        // With 20 replays added there are 25 rooms, and the refresh shows the first page of 20.
        await(() -> lives.adapter.getItemCount() == 20);
        lives.onLoadMore(lives.refreshLayout);
        // Load-more brings the last 5, 25 in all, and moves pageIndex to 1. The final item is
        // old0, the oldest, so newest-first order holds across pages.
        await(() -> lives.adapter.getItemCount() == 25);
        assertEquals(1, lives.pageIndex);
        assertEquals("old0", lives.adapter.getItem(24).id);

        row(lives.recyclerView, 1).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(LiveDetailActivity.class.getName(), open.getComponent().getClassName());
        // Row 1 is r2, and its id is passed as the "id" extra.
        assertEquals("r2", open.getStringExtra("id"));
    }

    @Test
    public void subscriptionsAskForLoginThenListAfterLogin() {
        MainActivity main = launch(MainActivity.class, null);
        LiveSubscribeFragment mine = (LiveSubscribeFragment) liveTab(main).pagerAdapter.getItem(0);
        // While logged out the hint layout is built and showing, and the list stays empty.
        await(() -> mine.hintLayout != null && mine.hintLayout.isShowing());
        assertTrue(shows(mine.hintLayout, main.getString(R.string.dc_unlogin_text)));
        assertEquals(0, mine.adapter.getItemCount());

        // the login screens store the token and post LoginEvent
        login("u3");
        // Two seed rooms plus 20 replays give u3 22 subscriptions, which makes a first page of 20
        // and a second page of 2.
        server.getStore().put("sub", "u3", "r2", System.currentTimeMillis() - 1000);
        server.getStore().put("sub", "u3", "r4", System.currentTimeMillis());
        addReplays("u3");
        EventBus.getDefault().post(new LoginEvent());
        // After the event the fragment reloads: the list fills with 20 items and the hint hides.
        await(() -> mine.adapter.getItemCount() == 20);
        assertTrue(!mine.hintLayout.isShowing());
        assertEquals("r2", mine.adapter.getItem(0).id);
        assertEquals("r4", mine.adapter.getItem(1).id);
        // Items in this list come back flagged as subscribed.
        assertTrue(mine.adapter.getItem(0).isSubscribe);
        mine.onLoadMore(mine.refreshLayout);
        // 22 = the first 20 plus the remaining 2.
        await(() -> mine.adapter.getItemCount() == 22);

        row(mine.recyclerView, 1).performClick();
        // Row 1 is r4, so the started room is r4.
        assertEquals("r4", shadowOf(main).getNextStartedActivity().getStringExtra("id"));
    }
}
