/*
 * Drives the car tab of MainActivity to check how the series list of OptionSelectActivity narrows
 * as filters stack. A price chip opens the list, the sort popup reorders it, and the brand and
 * price popups narrow it. Tapping the tags, or the title bar's clear followed by a refresh, drops
 * the filters again. One long test walks these steps in order, because each assertion depends on
 * the filters left by the step before. The expected counts for each combination are 8, 2, 1, 3 and
 * 18.
 */
package com.dalnorio.car.biz.car.option;

import static com.dalnorio.car.biz.car.CarBrowseTest.next;
import static com.dalnorio.car.biz.car.CarBrowseTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnorio.car.AppTestSupport;
import com.dalnorio.car.R;
import com.dalnorio.car.biz.MainActivity;
import com.hjq.bar.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Series filtered by the price chips of the car tab, then by the sort, price and brand popups. */
@Config(qualifiers = "w360dp-h1600dp")
public class OptionSelectTest extends AppTestSupport {

    /**
     * Returns the content view of the newest popup and fails if that popup is no longer showing.
     * Each step calls it again after its own click, so it reads the latest popup and not one from
     * an earlier step.
     */
    private static View popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    @Test
    public void priceChipThenSortBrandAndPricePopupsFilterTheSeries() {
        MainActivity main = launch(MainActivity.class, null);
        main.findViewById(R.id.dc_home_car).performClick();
        // The wait needs both the price chip and a known series in the car list, so the chip is
        // tapped only after the tab has loaded.
        await(() -> main.findViewById(R.id.tv_price_1) != null && shows(main.findViewById(R.id.rv_car), "大众"));
        main.findViewById(R.id.tv_price_1).performClick();
        OptionSelectActivity option = next(main, OptionSelectActivity.class);
        RecyclerView list = option.findViewById(R.id.rv_data);
        await(() -> shows(list, "宝马3系") && shows(list, "比亚迪汉"));
        assertTrue(shows(option.findViewById(R.id.tv_price_tag), "20-30万"));
        assertFalse(shows(list, "奥迪A4L"));
        // The 20-30万 chip leaves 8 series. 宝马3系 and 比亚迪汉 are among them and 奥迪A4L is not.
        assertEquals(8, list.getAdapter().getItemCount());

        option.findViewById(R.id.ll_sort).performClick();
        RecyclerView sorts = (RecyclerView) popup();
        await(() -> shows(sorts, "价格由低到高"));
        tapRow(sorts, "价格由低到高");
        // Sorting by 价格由低到高 puts 比亚迪宋PLUS in row 0 and 宝马3系 in row 7, the last of the 8.
        await(() -> shows(list.getChildAt(0), "比亚迪宋PLUS"));
        assertTrue(shows(list.getChildAt(7), "宝马3系"));

        option.findViewById(R.id.ll_brand).performClick();
        RecyclerView brands = popup().findViewById(R.id.rv_brand);
        await(() -> shows(brands, "大众"));
        // The brand popup offers 大众 but not 奥迪, which has no series left in the 20-30万 range.
        assertFalse(shows(brands, "奥迪"));
        tapRow(brands, "大众");
        // The ticked brand takes effect through tv_confirm. 大众 within 20-30万 leaves two series.
        popup().findViewById(R.id.tv_confirm).performClick();
        await(() -> list.getAdapter().getItemCount() == 2 && shows(list, "大众途观L") && shows(list, "大众威然"));
        assertTrue(shows(option.findViewById(R.id.tv_brand_tag), "大众"));

        option.findViewById(R.id.ll_price).performClick();
        popup().findViewById(R.id.tv_price_2).performClick();
        // Price option 2 (10-15万) replaces the 20-30万 range while the 大众 brand stays, leaving one
        // series.
        await(() -> list.getAdapter().getItemCount() == 1 && shows(list, "大众朗逸"));
        assertTrue(shows(option.findViewById(R.id.tv_price_tag), "10-15万"));

        // the price tag drops the price and lists the brand's series at every price; the brand tag then drops the brand
        option.findViewById(R.id.tv_price_tag).performClick();
        // The tag is hidden right after the click. Once the list reloads with only the brand left,
        // 大众 has 3 series.
        assertFalse(option.findViewById(R.id.tv_price_tag).isShown());
        await(() -> list.getAdapter().getItemCount() == 3 && shows(list, "大众朗逸") && shows(list, "大众途观L"));
        option.findViewById(R.id.tv_brand_tag).performClick();
        assertFalse(option.findViewById(R.id.tv_brand_tag).isShown());
        // With no filter left, all 18 series are listed.
        await(() -> list.getAdapter().getItemCount() == 18);

        // the title bar's clear drops the filters; the next pull to refresh lists every series
        option.findViewById(R.id.ll_price).performClick();
        popup().findViewById(R.id.tv_price_2).performClick();
        await(() -> list.getAdapter().getItemCount() < 18 && shows(list, "大众朗逸"));
        // The filtered count is kept to show that the clear below does not change the rows by
        // itself.
        int priced = list.getAdapter().getItemCount();
        ((TitleBar) option.findViewById(R.id.title_bar)).getRightView().performClick();
        assertFalse(option.findViewById(R.id.tv_price_tag).isShown());
        assertEquals(priced, list.getAdapter().getItemCount());
        SmartRefreshLayout refresh = option.findViewById(R.id.srl_refresh);
        // onRefresh is called directly with the layout rather than by a pull gesture. Only then
        // does the list come back to 18.
        option.onRefresh(refresh);
        await(() -> list.getAdapter().getItemCount() == 18);
    }
}
