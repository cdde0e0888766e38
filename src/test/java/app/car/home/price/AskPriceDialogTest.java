/*
 * Drives the price enquiry dialog of a car detail page from start to end. The test opens the
 * dialog through the page's price view and waits for the header loaded for the series. It checks
 * that an empty name blocks the submit, then changes the car through the brand, series and trim
 * picker and the city through the city list. Finally it fills in the form, submits it and checks
 * the enquiry the server stored.
 */
package app.car.home.price;

import static com.dalnorio.car.biz.car.CarBrowseTest.next;
import static com.dalnorio.car.biz.car.CarBrowseTest.pickTrim;
import static com.dalnorio.car.biz.car.CarBrowseTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnorio.car.AppTestSupport;
import com.dalnorio.car.R;
import com.dalnorio.car.biz.car.CarDetailActivity;
import com.dalnorio.car.biz.moment.circle.CitySelectActivity;
import com.dalnorio.car.http.response.car.CarModelBean;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The price enquiry of a series page: its header, changing the car through the picker, the city, the checks, the submit. */
@Config(qualifiers = "w360dp-h1600dp")
public class AskPriceDialogTest extends AppTestSupport {

    @Test
    public void enquiryForAnotherCarPickedThroughTheCarPickerAndACity() {
        // The model carries only the series id s7 and brand b4; the names awaited below are not
        // set here, so the page must load them for that series.
        CarModelBean model = new CarModelBean();
        model.id = "s7";
        model.brandId = "b4";
        CarDetailActivity page = launch(CarDetailActivity.class, new Intent().putExtra("model", model));
        page.getPriceView.performClick();
        // The enquiry dialog is the latest dialog Robolectric recorded after the click.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        // The header shows the trim, the series and the number of recommended dealers, which is 2
        // for this car.
        await(() -> shows(root, "2024款 EV 荣耀版 506KM 尊贵型") && shows(root, "比亚迪汉") && shows(root, "已推荐2家经销商"));

        // nothing is sent while the name is empty
        dialog.findViewById(R.id.ll_ask_price).performClick();
        // The empty-name toast is checked before anything else, and the stored enquiry list must
        // still be empty.
        assertEquals("请先输入姓名", ShadowToast.getTextOfLatestToast());
        List<JsonObject> asks = server.getStore().all("asks");
        assertTrue(asks.isEmpty());

        // change the car: brand, series, trim; the picker reports it with CarSelectEvent
        dialog.findViewById(R.id.ll_car_info).performClick();
        // pickTrim walks the brand, series and trim lists by their visible names.
        pickTrim(page, "特斯拉", "特斯拉Model 3", "长续航全轮驱动版");
        // After the pick the dealer count drops to 1, so the header was reloaded for the new car
        // and not only relabelled.
        await(() -> shows(root, "2024款 长续航全轮驱动版") && shows(root, "特斯拉Model 3") && shows(root, "已推荐1家经销商"));

        dialog.findViewById(R.id.tv_city).performClick();
        // next() returns the city screen the page started, and the chosen city comes back to the
        // dialog.
        CitySelectActivity cities = next(page, CitySelectActivity.class);
        RecyclerView cityList = cities.findViewById(R.id.rv_city);
        await(() -> shows(cityList, "成都"));
        tapRow(cityList, "成都");
        assertTrue(shows(dialog.findViewById(R.id.tv_city), "成都"));

        ((EditText) dialog.findViewById(R.id.et_name)).setText("王先生");
        ((EditText) dialog.findViewById(R.id.et_phone)).setText("13912345678");
        dialog.findViewById(R.id.ll_ask_price).performClick();
        // A successful submit closes the dialog, and the confirmation toast is checked only after
        // that.
        await(() -> !dialog.isShowing());
        assertEquals("已询价，请耐心等待销售顾问与您取得联系", ShadowToast.getTextOfLatestToast());
        JsonObject ask = asks.get(0);
        // The ids t31 and s14 are those of the picked trim and series, not the s7 the page opened
        // with, so the enquiry uses the car from the picker.
        assertEquals("t31", ask.get("carSeriesTypeId").getAsString());
        assertEquals("s14", ask.get("carSeriesId").getAsString());
        assertEquals("成都", ask.get("city").getAsString());
        assertEquals("王先生", ask.get("name").getAsString());
        assertEquals("13912345678", ask.get("mobile").getAsString());
    }
}
