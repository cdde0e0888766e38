/*
 * Robolectric tests for the user-centre follow screens: a person's page, their posts tab, the
 * follow list and the fans list. Expected numbers are derived from the store's follow records
 * rather than written as fixed values, and each toggle is checked again in the store. The
 * UserScreens helpers find a list row by the text it shows (row), read the class of the last
 * started screen (startedName), and act as another user through the server's API (act).
 */
package com.dalnorio.car.biz.user;

import static com.dalnorio.car.biz.user.UserScreens.act;
import static com.dalnorio.car.biz.user.UserScreens.row;
import static com.dalnorio.car.biz.user.UserScreens.startedName;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dalnorio.car.AppTestSupport;
import com.dalnorio.car.R;
import com.dalnorio.car.biz.car.CarDetailActivity;
import com.dalnorio.car.biz.user.attention.AttentionListActivity;
import com.dalnorio.car.biz.user.fans.FansListActivity;
import com.dalnorio.car.http.response.moment.TopicContent;

import org.junit.Test;

import app.circle.ui.CircleTopicFragment;
import app.ui.attention.AttentionCarFragment;
import app.ui.attention.AttentionUserFragment;
import server.Store;

public class FollowsTest extends AppTestSupport {

    /**
     * Reads the text of the view with the given id inside a list row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void personPageShowsTheUserFollowTogglesAndCountsOpenTheLists() {
        login("u2");
        Store st = server.getStore();
        // The logged-in u2 views u4's page. u2 does not follow u4 at the start, and the first tap
        // must create that follow.
        PersonCenterActivity a = launch(PersonCenterActivity.class, new Intent().putExtra("userId", "u4"));
        await(() -> a.userNameText.getText().toString().equals("新能源小陈"));
        // The fan count equals the number of follow records pointing at u4, and the following
        // count equals the number of users u4 follows.
        assertEquals(String.valueOf(st.count("follow", "u4")), a.fansNumberText.getText().toString());
        assertEquals(String.valueOf(st.targets("follow", "u4").size()), a.followerNumberText.getText().toString());
        assertEquals("电车车主，续航焦虑已治愈", a.descText.getText().toString());
        assertEquals(4, a.tabLayout.getTabCount());

        a.careButton.performClick();
        await(() -> a.careButton.getText().toString().equals("已关注"));
        assertTrue(st.has("follow", "u2", "u4"));
        // The toolbar's follow text toggles the same state as the button, so tapping it undoes the
        // follow the button made.
        a.toolbarCareText.performClick();
        await(() -> a.careButton.getText().toString().equals("关注"));
        assertFalse(st.has("follow", "u2", "u4"));

        a.fansLayout.performClick();
        Intent fans = shadowOf(a).getNextStartedActivity();
        assertEquals(FansListActivity.class.getName(), fans.getComponent().getClassName());
        assertEquals("u4", fans.getStringExtra("userId"));
        a.followerLayout.performClick();
        // startedName also removes the intent it reads, so each tap is checked against its own
        // intent.
        assertEquals(AttentionListActivity.class.getName(), startedName(a));

        PersonCenterActivity own = launch(PersonCenterActivity.class, new Intent().putExtra("userId", "u2"));
        await(() -> own.userNameText.getText().toString().equals("汽车评测君"));
        // On the logged-in user's own page the follow button is hidden.
        assertEquals(View.GONE, own.careButton.getVisibility());
    }

    @Test
    public void personPageTabsListOnlyThatUsersPosts() {
        PersonCenterActivity a = launch(PersonCenterActivity.class, new Intent().putExtra("userId", "u3"));
        // The fragment's adapter is null until the fragment is created, so the wait checks for
        // null first.
        CircleTopicFragment all = (CircleTopicFragment) a.pagerAdapter.getItem(0);
        long own = server.getStore().all("posts").stream().filter(p -> p.get("userId").getAsString().equals("u3")).count();
        await(() -> all.adapter != null && all.adapter.getItemCount() == own);
        for (TopicContent t : all.adapter.getData()) assertEquals("u3", t.userId);
    }

    @Test
    public void followListShowsUsersAndSeriesAndUnfollowsFromTheRow() {
        login("u1");
        // An empty userId shows the logged-in user's own list, which has a second page for
        // followed car series.
        AttentionListActivity a = launch(AttentionListActivity.class, new Intent().putExtra("userId", ""));
        AttentionUserFragment users = (AttentionUserFragment) a.pagerAdapter.getItem(0);
        await(() -> users.adapter.getItemCount() == server.getStore().targets("follow", "u1").size());
        // u3 and u1 follow each other, so u3's row carries the mutual-follow label.
        assertEquals("互相关注", text(row(users.recyclerView, "越野老李"), R.id.tv_attention_state));
        row(users.recyclerView, "汽车评测君").findViewById(R.id.tv_attention_state).performClick();
        // After the toggle, the row is found again instead of reusing the view reference.
        await(() -> text(row(users.recyclerView, "汽车评测君"), R.id.tv_attention_state).equals("关注"));
        assertFalse(server.getStore().has("follow", "u1", "u2"));
        row(users.recyclerView, "越野老李").performClick();
        assertEquals("u3", shadowOf(a).getNextStartedActivity().getStringExtra("userId"));

        // The pager is moved to page 1 first, so the car fragment is created before its adapter is
        // read.
        a.viewPager.setCurrentItem(1);
        AttentionCarFragment cars = (AttentionCarFragment) a.pagerAdapter.getItem(1);
        await(() -> cars.adapter.getItemCount() == 2);
        assertEquals("16.98-21.98万", text(row(cars.recyclerView, "比亚迪汉"), R.id.tv_price));
        row(cars.recyclerView, "奥迪A4L").performClick();
        assertEquals(CarDetailActivity.class.getName(), startedName(a));

        AttentionListActivity theirs = launch(AttentionListActivity.class, new Intent().putExtra("userId", "u3"));
        // Another user's follow list has only the users page.
        assertEquals(1, theirs.tabLayout.getTabCount());
        AttentionUserFragment theirUsers = (AttentionUserFragment) theirs.pagerAdapter.getItem(0);
        await(() -> theirUsers.adapter.getItemCount() == server.getStore().targets("follow", "u3").size());
    }

    @Test
    public void fansListShowsNewFansAndFollowsBack() throws Exception {
        // Acting as u3 through the API makes u3 a new fan of u5 before u5 logs in. So u3's row
        // first offers to follow back, and the tap adds the follow from u5 to u3.
        act(server, "u3", "/api/user/attention?id=u5");
        login("u5");
        FansListActivity a = launch(FansListActivity.class, new Intent().putExtra("userId", ""));
        await(() -> a.adapter.getItemCount() == server.getStore().count("follow", "u5"));
        View fan = row(a.recyclerView, "越野老李");
        assertEquals("关注", text(fan, R.id.tv_attention_state));
        fan.findViewById(R.id.tv_attention_state).performClick();
        await(() -> text(row(a.recyclerView, "越野老李"), R.id.tv_attention_state).equals("已关注"));
        assertTrue(server.getStore().has("follow", "u5", "u3"));
    }
}
