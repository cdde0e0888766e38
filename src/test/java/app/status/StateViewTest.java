/*
 * Checks how the subscribed-lives tab uses its HintLayout for the loading, empty, retry and
 * content states. Once the list shows the server's room title, the hint must be hidden. The first
 * test then switches states by hand. The second test starts with a token the server rejects, waits
 * for the retry hint, logs in and taps the hint. It then checks that the list reloads and the
 * refresh indicator stops.
 */
package app.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dalnorio.car.AppTestSupport;
import com.dalnorio.car.R;
import com.dalnorio.car.biz.MainActivity;
import com.dalnorio.car.widget.HintLayout;

import app.home.LiveTabsFragment;
import app.live.LiveSubscribeFragment;
import app.login.LoginManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The loading, empty, retry and content states of a screen's HintLayout (the subscribed lives tab). */
public class StateViewTest extends AppTestSupport {

    private static LiveSubscribeFragment openSubscriptions() {
        MainActivity main = launch(MainActivity.class, null);
        // Switches the bottom navigation to the live page, whose current fragment holds its own
        // pager of tabs. Item 0 of that pager is the subscriptions list.
        main.findViewById(R.id.dc_home_live).performClick();
        LiveTabsFragment live = (LiveTabsFragment) main.pagerAdapter.getCurrentFragment();
        return (LiveSubscribeFragment) live.pagerAdapter.getItem(0);
    }

    private static String room() {
        // The expected title is read from the server store, so the test follows its data.
        return server.getStore().get("rooms", "r1").get("title").getAsString();
    }

    @Test
    public void contentThenLoadingEmptyAndComplete() {
        login("u1");
        LiveSubscribeFragment list = openSubscriptions();
        await(() -> list.getView() != null && shows(list.getView(), room()));
        HintLayout hint = list.getHintLayout();
        assertFalse(hint.isShowing());
        // Content on screen hides the hint and also sets the layout to GONE.
        assertEquals(View.GONE, hint.getVisibility());

        list.showLoading();
        assertTrue(shows(hint, "加载中..."));
        list.showEmpty();
        assertTrue(shows(hint, "暂无数据"));
        list.showComplete();
        assertEquals(View.GONE, hint.getVisibility());
    }

    @Test
    public void failedLoadOffersRetry() {
        // A token the server rejects makes the first load fail.
        LoginManager.getInstance().setToken("expired");
        LiveSubscribeFragment list = openSubscriptions();
        await(() -> list.getView() != null && shows(list.getHintLayout(), "网络错误，点击重试"));
        HintLayout hint = list.getHintLayout();

        // Once the login is valid, a tap on the hint refreshes the list
        login("u1");
        ((View) hint.getHintTextView().getParent()).performClick();
        // Both idles give the refresh a second of looper time, so its start and its end animation
        // finish before the checks.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        await(() -> shows(list.getView(), room()) && !hint.isShowing());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(list.refreshLayout.isRefreshing());
    }
}
