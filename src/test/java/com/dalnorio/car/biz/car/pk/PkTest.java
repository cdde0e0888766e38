/*
 * Exercises the car compare feature. It covers PkHomeActivity reached from a trim's dealer page
 * with its added, recent and recommended lists, the editor PkListEditActivity, the limit of ten
 * trims, and CarParamsActivity's spec table in compare mode. Ticked trims leave PkHomeActivity as
 * an Intent carrying their ids under "ids" and page "compare". The last test launches
 * CarParamsActivity with exactly that kind of Intent. State is checked through activity fields
 * such as adapters, selectedCars, displayedRows and diffRows, as well as through shown text.
 */
package com.dalnorio.car.biz.car.pk;

import static com.dalnorio.car.biz.car.CarBrowseTest.back;
import static com.dalnorio.car.biz.car.CarBrowseTest.next;
import static com.dalnorio.car.biz.car.CarBrowseTest.pickTrim;
import static com.dalnorio.car.biz.car.CarBrowseTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnorio.car.AppTestSupport;
import com.dalnorio.car.R;
import com.dalnorio.car.biz.car.CarDetailActivity;
import com.dalnorio.car.biz.car.distributor.DistributorActivity;
import com.dalnorio.car.http.response.car.CarListItemBean;
import com.dalnorio.car.http.response.car.CarModelBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The compare list of the device, its editor, and the parameter / compare table. */
@Config(qualifiers = "w360dp-h1600dp")
public class PkTest extends AppTestSupport {

    @Test
    public void compareListFromTheDealerPageTicksAddsEditsAndStartsTheCompare() {
        login("u1");
        CarModelBean model = new CarModelBean();
        model.id = "s1";
        model.brandId = "b1";
        // The detail page for series s1 of brand b1 lists the trim 40 TFSI 时尚动感型. That trim's row
        // leads to the dealer page.
        CarDetailActivity page = launch(CarDetailActivity.class, new Intent().putExtra("model", model));
        await(() -> shows(page.findViewById(R.id.rv_car), "40 TFSI 时尚动感型"));
        tapRow(page.findViewById(R.id.rv_car), "40 TFSI 时尚动感型");
        DistributorActivity dealers = next(page, DistributorActivity.class);
        await(() -> shows(dealers.distributeList, "北京"));
        // pkView on the dealer page opens the compare home for the trim just viewed.
        dealers.pkView.performClick();

        PkHomeActivity pk = next(dealers, PkHomeActivity.class);
        // recommended: the closest sedans by price; recent: the trim whose dealers were just seen
        await(() -> shows(pk.recommendList, "C 260 L 皓夜运动版") && shows(pk.recentList, "40 TFSI 时尚动感型"));
        // The viewed trim, t1, arrives already ticked in the added list.
        assertEquals(Arrays.asList("t1"), pk.addedAdapter.getSelectedIds());

        pk.addButton.performClick();
        pickTrim(pk, "宝马", "宝马3系", "320Li M运动套装");
        // The trim picked through brand, series and trim appears in the added list.
        await(() -> shows(pk.addedList, "320Li M运动套装"));
        tapRow(pk.recommendList, "C 260 L 皓夜运动版");
        // Recommended rows keep their own ticks: tapping C 260 L 皓夜运动版 ticks t11 in the recommend
        // adapter.
        assertEquals(Arrays.asList("t11"), pk.recommendAdapter.getSelectedIds());

        pk.compareButton.performClick();
        Intent compare = shadowOf(pk).getNextStartedActivity();
        // The started Intent carries the ticked ids t1 and t11, in that order, together with page
        // "compare".
        assertEquals(Arrays.asList("t1", "t11"), compare.getStringArrayListExtra("ids"));
        assertEquals("compare", compare.getStringExtra("page"));

        // the editor: select all, unmark one, delete the others
        pk.getTitleBar().getRightView().performClick();
        PkListEditActivity edit = next(pk, PkListEditActivity.class);
        await(() -> shows(edit.listView, "320Li M运动套装"));
        edit.getTitleBar().getRightView().performClick(); // 全选
        // Waiting until the adapter has no pending updates makes the following tap unmark one row
        // after select-all. Without it, the tap could be overwritten by the pending change.
        await(() -> !edit.listView.hasPendingAdapterUpdates());
        tapRow(edit.listView, "320Li M运动套装");
        // Delete removes the rows still marked, here 40 TFSI 时尚动感型, and keeps 320Li M运动套装.
        edit.deleteButton.performClick();
        back(pk, edit);
        // Back on the compare home, 320Li becomes the first row and selectedCars holds one car.
        await(() -> !shows(pk.addedList.getChildAt(0), "40 TFSI 时尚动感型"));
        assertTrue(shows(pk.addedList.getChildAt(0), "320Li M运动套装"));
        assertEquals(1, pk.selectedCars.size());
    }

    @Test
    public void aCarAddedToAnEmptyListIsShown() {
        PkHomeActivity pk = launch(PkHomeActivity.class, new Intent());
        // A compare home launched with no extras shows the empty layout. The layout turns GONE
        // once a car is added.
        assertTrue(shows(pk.emptyLayout, "暂无对比车型"));
        pk.addButton.performClick();
        pickTrim(pk, "宝马", "宝马3系", "320Li M运动套装");
        await(() -> shows(pk.addedList, "320Li M运动套装"));
        assertEquals(View.GONE, pk.emptyLayout.getVisibility());
    }

    @Test
    public void noMoreThanTenTrimsAreTicked() {
        ArrayList<CarListItemBean> cars = new ArrayList<>();
        // Ten trims are built from JSON: i = 1 gives id t11 and name 车型1, and i = 10 gives t20 and
        // 车型10. They are passed as selectedCarList, so the list starts at the limit.
        for (int i = 1; i <= 10; i++) {
            cars.add(new Gson().fromJson("{\"id\":\"t" + (i + 10) + "\",\"name\":\"车型" + i + "\"}", CarListItemBean.class));
        }
        PkHomeActivity pk = launch(PkHomeActivity.class, new Intent().putParcelableArrayListExtra("selectedCarList", cars));
        await(() -> pk.recommendAdapter.getItemCount() > 0 && pk.recommendList.getChildCount() > 0);
        pk.recommendList.getChildAt(0).performClick();
        // With ten trims already present, ticking a recommended one is refused with this toast and
        // no tick is kept.
        assertEquals("每次最多对比10款车", ShadowToast.getTextOfLatestToast());
        assertTrue(pk.recommendAdapter.getSelectedIds().isEmpty());
        pk.addButton.performClick();
        // Adding is refused as well, so no activity is started.
        assertEquals(null, shadowOf(pk).getNextStartedActivity());
    }

    @Test
    public void compareTableShowsSpecsDifferencesAndDeletesAndAddsColumns() {
        CarParamsActivity params = launch(CarParamsActivity.class, new Intent()
                .putStringArrayListExtra("ids", new ArrayList<>(Arrays.asList("t1", "t2"))).putExtra("page", "compare"));
        View table = params.tableView;
        // Compare mode for t1 and t2 heads the table with 共2款车 and titles the page 参数对比.
        await(() -> shows(table, "共2款车") && shows(table, "奥迪A4L 2024款 40 TFSI 时尚动感型"));
        assertTrue(shows(params.getTitleBar(), "参数对比"));
        assertTrue(shows(table, "指导价：39.98万") && shows(table, "基本参数"));
        assertTrue(shows(table, "209") && shows(table, "233"));
        // a left header view handed back for another row is reused with its holder
        CarParamsActivity.CarTableAdapter adapter = params.new CarTableAdapter(params);
        // Passing the first header back for row 1 returns the same view, so it is rebound rather
        // than inflated again. Its title then reads row 1's header from displayedRows.
        View header = adapter.getLeftHeaderView(0, null);
        assertEquals(header, adapter.getLeftHeaderView(1, header));
        assertEquals(params.displayedRows.get(1).header, ((TextView) header.findViewById(R.id.tv_title)).getText().toString());
        // The full row count is kept to show that the difference filter leaves fewer rows.
        int all = params.tableView.getListView().getAdapter().getCount();

        // cb_diff sets diffOnly and makes displayedRows match diffRows.
        params.findViewById(R.id.cb_diff).performClick();
        await(() -> params.tableView.getListView().getAdapter().getCount() < all);
        assertEquals(params.diffRows.size(), params.displayedRows.size());
        assertTrue(params.diffOnly);

        // The scroll view's first child holds one column per trim, with the add column last.
        ViewGroup columns = (ViewGroup) params.tableView.getFirstHListViewScrollView().getChildAt(0);
        // Deleting the first column removes 40 TFSI 时尚动感型 and leaves one trim.
        columns.getChildAt(0).findViewById(R.id.img_del).performClick();
        await(() -> shows(table, "共1款车"));
        assertFalse(shows(table, "40 TFSI 时尚动感型"));

        columns = (ViewGroup) params.tableView.getFirstHListViewScrollView().getChildAt(0);
        // The last column's add button opens the picker. The chosen trim joins the remaining 45
        // TFSI quattro, and the count returns to 2.
        columns.getChildAt(columns.getChildCount() - 1).findViewById(R.id.ll_add).performClick();
        pickTrim(params, "特斯拉", "特斯拉Model 3", "后轮驱动版");
        await(() -> shows(table, "共2款车") && shows(table, "特斯拉Model 3 2024款 后轮驱动版"));
        assertTrue(shows(table, "45 TFSI quattro"));
        assertFalse(shows(table, "40 TFSI 时尚动感型"));
    }
}
