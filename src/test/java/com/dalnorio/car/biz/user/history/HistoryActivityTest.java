/*
 * Checks u1's browsing history after news n2 and series s3 are viewed through the API. The first
 * tab shows both items under one day header, and the second tab lists a single entry. The title
 * bar's right button must empty both lists and also remove u1's footprint targets from the store.
 */
package com.dalnorio.car.biz.user.history;

import static com.dalnorio.car.biz.user.UserScreens.act;
import static com.dalnorio.car.biz.user.UserScreens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dalnorio.car.AppTestSupport;
import com.dalnorio.car.R;

import org.junit.Test;

import app.history.HistoryMultiFragment;

public class HistoryActivityTest extends AppTestSupport {

    @Test
    public void viewedNewsAndSeriesAreGroupedByDayFilteredByTabAndClearedAll() throws Exception {
        login("u1");
        act(server, "u1", "/api/news/detail?id=n2");
        act(server, "u1", "/api/brand/carSeries/main?id=s3");
        HistoryActivity a = launch(HistoryActivity.class, new Intent());
        HistoryMultiFragment all = (HistoryMultiFragment) a.pagerAdapter.getItem(0);
        await(() -> all.adapter.getItemCount() == 2);
        // Newest first, both seen today: only the first row carries the day.
        View first = all.recyclerView.getChildAt(0);
        assertEquals("宝马3系", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_time).getVisibility());
        assertEquals(View.GONE, row(all.recyclerView, "一文看懂两台德系中型车").findViewById(R.id.tv_time).getVisibility());

        a.mViewPager.setCurrentItem(1);
        HistoryMultiFragment series = (HistoryMultiFragment) a.pagerAdapter.getItem(1);
        await(() -> series.adapter.getItemCount() == 1);

        // Clearing is checked both on screen and in the store: both adapters must reach zero and
        // the footprint targets for u1 must be gone.
        a.getTitleBar().getRightView().performClick();
        await(() -> all.adapter.getItemCount() == 0 && series.adapter.getItemCount() == 0);
        assertTrue(server.getStore().targets("footprint", "u1").isEmpty());
    }
}
