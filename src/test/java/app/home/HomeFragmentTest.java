/*
 * Exercises the home tab of MainActivity against the test server of AppTestSupport. Header
 * shortcuts must open search, a price range, a brand and a series. The feed must page articles
 * with extra rows mixed in, and a refresh must start it over. Replies with null data must add
 * nothing to a later page and empty the list on the first page. Each tap is checked through
 * Robolectric's record of the next started activity, and a local JDK HttpServer takes over the
 * backend address for the no-data case.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnorio.car.AppTestSupport;
import com.dalnorio.car.R;
import com.dalnorio.car.biz.MainActivity;
import com.dalnorio.car.biz.car.CarDetailActivity;
import com.dalnorio.car.biz.car.option.OptionSelectActivity;
import com.dalnorio.car.biz.news.NewsDetailActivity;
import com.dalnorio.car.biz.search.SearchActivity;
import com.dalnorio.car.http.response.car.CarBrandBean;
import com.dalnorio.car.http.response.car.CarModelBean;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Test;

public class HomeFragmentTest extends AppTestSupport {

    /**
     * Pops the next intent MainActivity started, so each call uses up one start.
     */
    private static Intent next(MainActivity main) {
        return shadowOf(main).getNextStartedActivity();
    }

    /** A backend that answers every request with success and no data body. */
    private static HttpServer noDataServer() throws IOException {
        // Port 0 lets the system pick a free port, which the test reads back from getAddress().
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s.createContext("/", ex -> {
            // retCode "0" with data null is a success reply that carries no body.
            byte[] body = "{\"retCode\":\"0\",\"errorMsg\":\"\",\"data\":null}".getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            // Sending the exact length makes the body fixed-length rather than chunked.
            ex.sendResponseHeaders(200, body.length);
            // Closing the response stream completes the exchange.
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        });
        s.start();
        return s;
    }

    @Test
    public void headerOpensSearchPricesBrandsAndSeries() {
        MainActivity main = launch(MainActivity.class, null);
        HomeFragment home = (HomeFragment) main.pagerAdapter.getItem(0);
        // headerView exists only after the first load, so the test waits for it and for the first
        // brand.
        await(() -> home.headerView != null && shows(home.headerView, "奥迪"));

        home.searchView.performClick();
        assertEquals(SearchActivity.class.getName(), next(main).getComponent().getClassName());

        home.priceText4.performClick();
        Intent price = next(main);
        assertEquals(OptionSelectActivity.class.getName(), price.getComponent().getClassName());
        // The fifth price shortcut has a minimum of 80 and an empty maximum.
        assertEquals("80", price.getStringExtra("minPrice"));
        assertEquals("", price.getStringExtra("maxPrice"));

        home.brandItem1.performClick();
        // brandItem1 is the second brand, and its bean travels as a serializable extra.
        assertEquals("宝马", ((CarBrandBean) next(main).getSerializableExtra("brand")).name);

        home.carItem0.performClick();
        Intent car = next(main);
        assertEquals(CarDetailActivity.class.getName(), car.getComponent().getClassName());
        assertEquals(home.headerInfo.carSeriesList.get(0).name, ((CarModelBean) car.getSerializableExtra("model")).name);
    }

    @Test
    public void feedPagesArticlesAndOpensOne() {
        MainActivity main = launch(MainActivity.class, null);
        HomeFragment home = (HomeFragment) main.pagerAdapter.getItem(0);
        await(() -> home.adapter.getItemCount() > 0);
        // 20 articles, then one advert, one series row and one video row
        assertEquals(23, home.adapter.getItemCount());
        // Index 22 is the last of the 23 items, the video row.
        assertEquals("video", home.adapter.getItem(22).type);

        home.onLoadMore(home.refreshLayout);
        await(() -> home.page == 1);
        // Page 1 adds 5 articles and 3 extra rows, so 23 + 8 = 31.
        assertEquals(23 + 5 + 3, home.adapter.getItemCount());

        home.onLoadMore(home.refreshLayout);
        await(() -> home.page == 2);
        // Page 2 leaves the count at 31, so that page added no items.
        assertEquals(31, home.adapter.getItemCount());

        // pulling down starts again from page 0
        home.refreshLayout.autoRefresh();
        // autoRefresh starts through a delayed post, so idling the main looper lets the refresh
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> home.page == 0);
        // The count is back to the first page's 23, so the refresh replaced the list instead of
        // appending to it.
        assertEquals(23, home.adapter.getItemCount());

        // the series row (item 21, after the header) opens a series
        RecyclerView list = home.recyclerView;
        // List positions are adapter index + 1 because of the header, so item 21 is row 22 and
        // item 0 is row 1.
        list.scrollToPosition(22);
        rowAt(list, 22).findViewById(R.id.recommend_car_0).performClick();
        assertEquals(home.adapter.getItem(21).carSeriesList.get(0).id, ((CarModelBean) next(main).getSerializableExtra("model")).id);

        list.scrollToPosition(1);
        View row = rowAt(list, 1);
        String title = home.adapter.getItem(0).article.title;
        assertTrue(shows(row, title));
        row.performClick();
        Intent open = next(main);
        assertEquals(NewsDetailActivity.class.getName(), open.getComponent().getClassName());
        // The article id travels as the string extra "newsId".
        assertEquals(home.adapter.getItem(0).article.id, open.getStringExtra("newsId"));
    }

    @Test
    public void pagesWithNoDataBodyEndTheFeed() throws Exception {
        MainActivity main = launch(MainActivity.class, null);
        HomeFragment home = (HomeFragment) main.pagerAdapter.getItem(0);
        // Waiting for exactly 23 items gives the counts below a known start.
        await(() -> home.adapter.getItemCount() == 23);
        HttpServer noData = noDataServer();
        try {
            // The backend address is read from this property, so requests now reach the no-data
            // server. The finally block restores the shared server for later tests.
            System.setProperty("car.server", "http://127.0.0.1:" + noData.getAddress().getPort() + "/");
            // a next page with no data body adds nothing
            home.onLoadMore(home.refreshLayout);
            // The page number still advances even though the reply added nothing.
            await(() -> home.page == 1);
            assertEquals(23, home.adapter.getItemCount());

            // a first page with no data body empties the list
            home.refreshLayout.autoRefresh();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            await(() -> home.page == 0);
            // A refresh answered with null data leaves the list with zero items.
            assertEquals(0, home.adapter.getItemCount());
        } finally {
            System.setProperty("car.server", server.getUrl());
            noData.stop(0);
        }
    }
}
