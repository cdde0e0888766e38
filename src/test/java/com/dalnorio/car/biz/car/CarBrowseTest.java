/*
 * Walks the car browsing screens against the server's seed data and chains activities by hand,
 * since Robolectric records started activities without launching them. next() takes the intent the
 * last activity started, checks its target and launches that class with a parcel round-trip copy,
 * and back() hands a finished child's result to its parent. pickTrim() chains these through the
 * brand, series and trim pickers and then unwinds the results in reverse order. Rows are found by
 * their visible text through shows(), and await() also waits until every HTTP call is answered.
 * The class-wide qualifier gives a tall screen, so long pages lay out more rows.
 */
package com.dalnorio.car.biz.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnorio.car.AppTestSupport;
import com.dalnorio.car.R;
import com.dalnorio.car.biz.MainActivity;
import com.dalnorio.car.biz.car.distributor.DistributorActivity;
import com.dalnorio.car.biz.car.pk.CarParamsActivity;
import com.dalnorio.car.biz.car.option.OptionSelectActivity;
import com.dalnorio.car.biz.car.select.SelectCarBrandActivity;
import com.dalnorio.car.biz.car.show.ShowActivity;
import com.dalnorio.car.http.response.car.CarBrandBean;
import com.dalnorio.car.http.response.car.CarDetailBean;
import com.dalnorio.car.http.response.car.CarListItemBean;
import com.dalnorio.car.http.response.car.CarModelBean;
import com.dalnorio.car.http.response.car.CarPhotoGroup;
import com.google.gson.Gson;

import app.car.home.CarListFragment;
import app.car.photos.VideoFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Car tab, series of a brand, series page with its trims, news, pictures and dealers. */
@Config(qualifiers = "w360dp-h1600dp")
public class CarBrowseTest extends AppTestSupport {

    /** Launches the activity that the given one started last, as the system would (with a parcelled copy of the intent). */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        // Reading the next started intent consumes it, so each call pairs with one start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The target is asserted by class name before launching, so a wrong start fails here
        // instead of opening another screen.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return launch(expected, parcelled(intent));
    }

    public static Intent parcelled(Intent intent) {
        // Writes the intent to a Parcel and reads it back, so extras are serialized and rebuilt as
        // they would be across processes; an extra that cannot make this trip fails or loses
        // fields here.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Rewinds to the start of the written data; without it, createFromParcel would read from
        // the end.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    /** Hands the result of the finished child back to the activity that started it for a result. */
    public static void back(Activity parent, Activity child) {
        // The child must already be finishing, because a result reaches the parent only once the
        // child finishes.
        assertTrue(child.isFinishing());
        Intent result = shadowOf(child).getResultIntent();
        // The child's intent is used to find the request code the parent started it with; a null
        // result stays null, and any other result is passed as a parcelled copy.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), result == null ? null : parcelled(result));
    }

    public static void tapRow(RecyclerView list, int position) {
        // rowAt waits until a layout pass has made the row, then its item view is clicked.
        rowAt(list, position).performClick();
    }

    /** Taps the row of the list that shows the text. */
    public static void tapRow(RecyclerView list, String text) {
        // Only attached children are checked, so the row must already be on screen; the first
        // match wins, and no match fails the test.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Picks brand, series and trim in the car picker that the activity has just started; the trim goes back to it. */
    public static void pickTrim(Activity from, String brand, String series, String trim) {
        SelectCarBrandActivity brands = next(from, SelectCarBrandActivity.class);
        // Each list is awaited until it shows the wanted text, since its rows arrive from the
        // server.
        await(() -> shows(brands.recyclerView, brand));
        tapRow(brands.recyclerView, brand);
        CarModelListActivity models = next(brands, CarModelListActivity.class);
        await(() -> shows(models.modelList, series));
        tapRow(models.modelList, series);
        CarListActivity trims = next(models, CarListActivity.class);
        await(() -> shows(trims.recyclerView, trim));
        tapRow(trims.recyclerView, trim);
        // Results go back innermost first, trims to series, series to brands, brands to the
        // starting activity, so each level can pass on what it received.
        back(models, trims);
        back(brands, models);
        back(from, brands);
    }

    static CarDetailActivity series(String id, String brandId) {
        // Only the series and brand ids are set; the name, prices and trims that tests look for
        // come from the server's answer.
        CarModelBean model = new CarModelBean();
        model.id = id;
        model.brandId = brandId;
        return launch(CarDetailActivity.class, new Intent().putExtra("model", model));
    }

    /**
     * This test overrides the tall class screen with a 640dp one, so brands late in the alphabet
     * start off screen and the side bar must scroll to them.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void carTabJumpsByLetterAndOpensTheSeriesOfABrandByBodyType() {
        MainActivity main = launch(MainActivity.class, null);
        main.findViewById(R.id.dc_home_car).performClick();
        View tab = main.findViewById(R.id.rv_car).getRootView();
        await(() -> shows(tab, "宝马") && shows(tab, "大众"));

        // a hot brand lists its series
        main.findViewById(R.id.brand_4).performClick();
        OptionSelectActivity hot = next(main, OptionSelectActivity.class);
        RecyclerView hotSeries = hot.findViewById(R.id.rv_data);
        await(() -> hotSeries.getAdapter().getItemCount() == 3 && shows(hotSeries, "大众朗逸"));

        // the side bar scrolls to the first brand of the touched letter: 特斯拉 under T
        View bar = main.findViewById(R.id.side_bar);
        // The touch y is height × 19.5 / 27, the centre of slot 19 when the bar is split into 27
        // equal slots; a 270 px bar gives 195 px.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 19.5f / 27, 0));
        RecyclerView brands = main.findViewById(R.id.rv_car);
        await(() -> shows(brands, "特斯拉"));
        // A first visible position past 5 shows that the list really scrolled, rather than the
        // brand having been on screen already.
        assertTrue(((LinearLayoutManager) brands.getLayoutManager()).findFirstVisibleItemPosition() > 5);
        tapRow(brands, "特斯拉");

        CarModelListActivity list = next(main, CarModelListActivity.class);
        await(() -> shows(list.modelList, "特斯拉Model 3") && shows(list.modelList, "23.19-27.19万"));

        // 宝马: the SUV chip leaves only the X3
        CarBrandBean brand = new CarBrandBean();
        brand.id = "b2";
        brand.name = "宝马";
        CarModelListActivity bmw = launch(CarModelListActivity.class, new Intent().putExtra("brand", brand));
        await(() -> shows(bmw.modelList, "宝马3系"));
        // Position 2 of the body type chips filters the series list.
        tapRow(bmw.carTypeList, 2);
        // Waiting for the sedan to disappear makes sure the filtered answer arrived before X3 is
        // checked.
        await(() -> !shows(bmw.modelList, "宝马3系"));
        assertTrue(shows(bmw.modelList, "宝马X3"));
        tapRow(bmw.modelList, 0);
        // Row 0 of the filtered list opens the X3, whose seed id is s4 and which is passed as the
        // Serializable extra named model.
        assertEquals("s4", ((CarModelBean) shadowOf(bmw).getNextStartedActivity().getSerializableExtra("model")).id);
    }

    @Test
    public void seriesPageShowsTrimsGuessesNewsAndTogglesTheFollow() {
        // Logged in as u3, so the follow toggle writes to that user's favourites on the server.
        login("u3");
        CarDetailActivity page = series("s1", "b1");
        View root = page.getWindow().getDecorView();
        await(() -> shows(root, "奥迪A4L") && shows(root, "32.18-39.98万") && shows(root, "40 TFSI 时尚动感型"));
        assertFalse(shows(root, "豪华致雅型"));
        assertTrue(shows(root, "猜你喜欢") && shows(root, "奔驰C级"));
        // a later bind with fewer guesses hides the cards past them
        List<CarModelBean> guesses = page.carModel.recommendList;
        // The first bind shows at least six guesses; rebinding with two must leave the first two,
        // hide the rest and hide the third card's container.
        assertTrue(shows(root, guesses.get(5).name));
        page.carFragment.bindCarModels(guesses.subList(0, 2));
        assertTrue(shows(root, guesses.get(1).name));
        assertFalse(shows(root, guesses.get(2).name) || shows(root, guesses.get(5).name));
        assertFalse(page.findViewById(R.id.ll_car_3).isShown());

        // The stopped-sale switch replaces the trim list, so the earlier on-sale trim disappears.
        page.findViewById(R.id.tv_stop_sale).performClick();
        await(() -> shows(root, "2023款 40 TFSI 豪华致雅型"));
        assertFalse(shows(root, "40 TFSI 时尚动感型"));
        // a stopped trim cannot be asked for a price
        RecyclerView trims = page.findViewById(R.id.rv_car);
        assertFalse(trims.getChildAt(0).findViewById(R.id.tv_get_price).isEnabled());

        // the news tab shows the series' news that arrived before it opens
        await(() -> page.newsFragment.getArguments() != null);
        page.tabLayout.getTabAt(1).select();
        await(() -> shows(root, "2024款奥迪A4L到店实拍"));

        page.careLayout.performClick();
        // The follow flag on the loaded model turns true after the server answers, and the store
        // then holds the u3 and s1 pair.
        await(() -> page.carModel.isfavorite);
        assertTrue(server.getStore().has("favSeries", "u3", "s1"));
        // The icon is identified by the drawable resource it was created from.
        assertEquals(R.drawable.dc_care, shadowOf(page.careIcon.getDrawable()).getCreatedFromResId());
        page.careLayout.performClick();
        // The unfollow is awaited on the server store itself, not on the page.
        await(() -> !server.getStore().has("favSeries", "u3", "s1"));

        page.paramView.performClick();
        // The parameters screen gets the listed trim ids as a string array list named ids.
        assertEquals(Arrays.asList("t1", "t2"), shadowOf(page).getNextStartedActivity().getStringArrayListExtra("ids"));
        page.pkLayout.performClick();
        // The compare intent is parcelled before reading, so the Parcelable trim list is checked
        // after a real round trip with its id and sale price kept.
        ArrayList<CarListItemBean> compared = parcelled(shadowOf(page).getNextStartedActivity()).getParcelableArrayListExtra("selectedCarList");
        assertEquals(2, compared.size());
        assertEquals("t1", compared.get(0).id);
        assertEquals("29.93", compared.get(0).salePrice);
    }

    @Test
    public void followingWhenLoggedOutIsRefused() {
        CarDetailActivity page = series("s1", "b1");
        await(() -> shows(page.nameView, "奥迪A4L"));
        // The follower count is read before the click, so the check does not depend on the seed
        // data.
        int followers = server.getStore().count("favSeries", "s1");
        page.careLayout.performClick();
        // Without a login the server refuses, and the page shows the expired-login toast.
        await(() -> "登录已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(followers, server.getStore().count("favSeries", "s1"));
        assertFalse(page.carModel.isfavorite);
    }

    @Test
    public void bannerOpensPicturesAndVideosOfTheSeries() {
        CarDetailActivity page = series("s2", "b1");
        await(() -> shows(page.nameView, "奥迪Q5L"));
        // The first child of ViewPager2 is its internal RecyclerView, whose children are the
        // banner pages.
        RecyclerView pages = (RecyclerView) page.banner.getViewPager2().getChildAt(0);
        await(() -> pages.getChildCount() > 0);
        pages.getChildAt(0).performClick();
        ShowActivity show = next(page, ShowActivity.class);
        View root = show.getWindow().getDecorView();
        await(() -> shows(root, "奥迪Q5L 2024款"));
        show.findViewById(R.id.iv_photo).performClick();
        // Only the class name's ending is checked for the preview and video player starts.
        assertTrue(shadowOf(show).getNextStartedActivity().getComponent().getClassName().endsWith("ImagePreviewActivity"));
        // Tab 3 is the video tab.
        show.tabLayout.getTabAt(3).select();
        await(() -> shows(root, "2024款 视频"));
        show.findViewById(R.id.iv_full).performClick();
        assertTrue(shadowOf(show).getNextStartedActivity().getComponent().getClassName().endsWith("VideoPlayActivity"));

        // a group with its main video goes into an intent whole
        VideoFragment videos = (VideoFragment) show.pagerAdapter.getItem(3);
        // The adapter's first group must survive a parcel round trip with its main video's name
        // intact.
        CarPhotoGroup group = (CarPhotoGroup) parcelled(new Intent().putExtra("group", videos.adapter.getItem(0))).getSerializableExtra("group");
        assertEquals("奥迪Q5L 2024款 视频", group.mainVideo.name);

        // a failed refresh, by the server's answer or by the network, ends the spinner
        videos.carId = "s0";
        videos.refreshLayout.autoRefresh();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        await(() -> "车系不存在".equals(ShadowToast.getTextOfLatestToast()));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(videos.refreshLayout.isRefreshing());
        videos.carId = "s2";
        // The toast is reset so the wait below sees only a toast from the network failure.
        ShadowToast.reset();
        // Port 1 on localhost refuses the connection, so the next refresh fails in the network;
        // the address is restored right after so that later requests reach the server again.
        System.setProperty("car.server", "http://127.0.0.1:1/");
        videos.refreshLayout.autoRefresh();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        System.setProperty("car.server", server.getUrl());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(videos.refreshLayout.isRefreshing());

        // a row that shows a group with no videos keeps nothing of the group it showed before
        CarPhotoGroup none = new CarPhotoGroup();
        none.name = "2023款";
        // A group with no videos replaces the list; its row must drop the previous group's video
        // name, and its full-screen button must start nothing.
        videos.adapter.setData(new ArrayList<>(Arrays.asList(none)));
        await(() -> shows(videos.recyclerView, "2023款"));
        assertFalse(shows(videos.recyclerView, "视频"));
        show.findViewById(R.id.iv_full).performClick();
        assertNull(shadowOf(show).getNextStartedActivity());
    }

    @Test
    public void picturesAndVideosOfTheSeriesShowAgainAfterTheScreenIsRecreated() {
        CarModelBean model = new CarModelBean();
        model.id = "s2";
        model.name = "奥迪Q5L";
        // The controller is kept so that recreate() can rebuild the activity with its saved state.
        ActivityController<ShowActivity> controller = Robolectric.buildActivity(ShowActivity.class, new Intent().putExtra("carModel", model)).setup();
        await(() -> shows(controller.get().getWindow().getDecorView(), "奥迪Q5L 2024款"));
        controller.get().tabLayout.getTabAt(3).select();
        await(() -> shows(controller.get().getWindow().getDecorView(), "2024款 视频"));
        controller.recreate();
        ShowActivity show = controller.get();
        View root = show.getWindow().getDecorView();
        await(() -> shows(root, "2024款 视频"));
        // Paging back to item 0 without smooth scrolling must bring the photos back and leave the
        // video text off screen.
        show.viewPager.setCurrentItem(0, false);
        await(() -> shows(root, "奥迪Q5L 2024款") && !shows(root, "2024款 视频"));
    }

    @Test
    public void dealersOfATrimCanBeCalled() {
        CarDetailActivity page = series("s1", "b1");
        View root = page.getWindow().getDecorView();
        await(() -> shows(root, "40 TFSI 时尚动感型"));
        // Row 0 of the trim list opens that trim's dealers.
        tapRow(page.findViewById(R.id.rv_car), 0);
        DistributorActivity dealers = next(page, DistributorActivity.class);
        await(() -> shows(dealers.distributeList, "北京博瑞祥云汽车销售服务有限公司"));
        // The dealer page shows the trim's guide price as well as each dealer's own quote.
        assertTrue(shows(dealers.priceView, "指导价：32.18万"));
        assertTrue(shows(dealers.distributeList, "29.38"));
        dealers.distributeList.getChildAt(0).findViewById(R.id.ll_phone).performClick();
        // The phone button starts an intent whose data is a tel: URI holding the dealer's number.
        assertEquals("tel:010-84398888", shadowOf(dealers).getNextStartedActivity().getDataString());

        dealers.paramView.performClick();
        CarParamsActivity params = next(dealers, CarParamsActivity.class);
        await(() -> shows(params.tableView, "共1款车") && shows(params.tableView, "40 TFSI 时尚动感型"));
        assertTrue(shows(params.getTitleBar(), "完整参数"));
        // Opened from the dealer page, the parameter table shows its full title and hides its add
        // button.
        assertFalse(params.findViewById(R.id.ll_add).isShown());
    }

    @Test
    public void carPickerHandsTheTrimBackWhateverTheRequestCode() {
        // A bare Activity serves as host, so the picker is started with a request code of 7 that
        // it does not define itself.
        Activity host = Robolectric.setupActivity(Activity.class);
        CarBrandBean brand = new CarBrandBean();
        brand.id = "b5";
        brand.name = "本田";
        CarModelListActivity.startForResult(host, brand, 7, false);
        CarModelListActivity models = next(host, CarModelListActivity.class);
        await(() -> shows(models.modelList, "本田雅阁"));
        tapRow(models.modelList, "本田雅阁");
        CarListActivity trims = next(models, CarListActivity.class);
        await(() -> shows(trims.recyclerView, "2024款 260TURBO 幻夜·尊享版"));
        tapRow(trims.recyclerView, "2024款 260TURBO 幻夜·尊享版");
        back(models, trims);
        // After the trim comes back, the series list finishes itself and returns the trim, t20,
        // under the extra named car.
        assertTrue(models.isFinishing());
        assertEquals("t20", ((CarListItemBean) shadowOf(models).getResultIntent().getSerializableExtra("car")).id);
    }

    @Test
    public void carListFragmentListsTheCarsSetBeforeItsView() {
        CarModelBean model = new CarModelBean();
        model.id = "s9";
        model.name = "本田雅阁";
        CarListActivity trims = launch(CarListActivity.class, new Intent().putExtra("model", model));
        await(() -> trims.adapter.getItemCount() == 2);
        CarListFragment fragment = CarListFragment.newInstance();
        // The cars are handed to the fragment before it has a view, and commitNow attaches it at
        // once, so its list must bind the cars given earlier.
        fragment.setCarList(trims.adapter.getData());
        trims.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView cars = fragment.getView().findViewById(R.id.rv_car_list);
        await(() -> shows(cars, "2024款 260TURBO 幻夜·尊享版") && shows(cars, "2024款 e:PHEV 旗舰版"));
    }

    @Test
    public void aParsedTrimDetailGoesIntoAnIntentWhole() {
        // A trim detail parsed by Gson, with nested basic and engine parts, must survive a parcel
        // round trip as a Serializable with its nested values kept.
        CarDetailBean detail = new Gson().fromJson("{\"id\":\"t1\",\"basic\":{\"price\":\"32.18\"},\"engine\":{\"displacement\":\"2.0\"}}", CarDetailBean.class);
        CarDetailBean copy = (CarDetailBean) parcelled(new Intent().putExtra("detail", detail)).getSerializableExtra("detail");
        assertEquals("32.18", copy.basic.price);
        assertEquals("2.0", copy.engine.displacement);
    }

    @Test
    public void carPickerReturnsASeriesWhenOnlySeriesAreWanted() {
        Activity host = Robolectric.setupActivity(Activity.class);
        // The last argument asks for series only, so tapping a series returns straight to the
        // brand picker without a trim step.
        SelectCarBrandActivity.startBrandSelect(host, 7, true);
        SelectCarBrandActivity brands = next(host, SelectCarBrandActivity.class);
        await(() -> shows(brands.recyclerView, "本田"));
        tapRow(brands.recyclerView, "本田");
        CarModelListActivity models = next(brands, CarModelListActivity.class);
        await(() -> shows(models.modelList, "本田雅阁"));
        tapRow(models.modelList, "本田雅阁");
        back(brands, models);
        assertTrue(brands.isFinishing());
        // The brand picker then finishes itself and returns the series, s9, under the extra named
        // carModel.
        assertEquals("s9", ((CarModelBean) shadowOf(brands).getResultIntent().getSerializableExtra("carModel")).id);
    }
}
