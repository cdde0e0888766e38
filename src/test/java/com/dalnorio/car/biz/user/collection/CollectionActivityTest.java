/*
 * Checks u1's favourites screen, which lists videos on its first page and news on its second; a
 * tapped row must open the matching detail screen with the item id as an extra. Before login, u1
 * favourites news n2 through the API, so n2 must then head the three-item news list.
 */
package com.dalnorio.car.biz.user.collection;

import static com.dalnorio.car.biz.user.UserScreens.act;
import static com.dalnorio.car.biz.user.UserScreens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dalnorio.car.AppTestSupport;
import com.dalnorio.car.biz.news.NewsDetailActivity;
import com.dalnorio.car.biz.news.VideoDetailActivity;

import org.junit.Test;

import app.collection.CollectionNewsFragment;
import app.collection.CollectionVideoFragment;

public class CollectionActivityTest extends AppTestSupport {

    @Test
    public void favouriteVideosAndNewsAreListedNewestFirstAndOpen() throws Exception {
        act(server, "u1", "/api/news/favorite?id=n2");
        login("u1");
        CollectionActivity a = launch(CollectionActivity.class, new Intent());
        CollectionVideoFragment videos = (CollectionVideoFragment) a.pagerAdapter.getItem(0);
        await(() -> videos.adapter.getItemCount() == 2);
        row(videos.recyclerView, "两分钟看懂比亚迪汉EV荣耀版").performClick();
        Intent video = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("p2", video.getStringExtra("id"));

        // The news tab is selected before its fragment is read. Only the first visible child is
        // checked and clicked, because the newly favourited n2 should sit at position 0.
        a.mViewPager.setCurrentItem(1);
        CollectionNewsFragment news = (CollectionNewsFragment) a.pagerAdapter.getItem(1);
        await(() -> news.adapter.getItemCount() == 3);
        assertTrue(shows(news.recyclerView.getChildAt(0), "宝马3系与奔驰C级怎么选"));
        news.recyclerView.getChildAt(0).performClick();
        Intent article = shadowOf(a).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("n2", article.getStringExtra("newsId"));
    }
}
