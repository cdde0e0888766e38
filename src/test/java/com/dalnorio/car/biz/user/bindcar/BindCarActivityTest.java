/*
 * Walks the car-binding screen for u2, from an empty submit to a stored userCars record. The car
 * is chosen through three chained pickers (brand, series, trim), each started for a result and
 * answered innermost first. A licence photo is then uploaded, the province is picked from a
 * dialog, the number is typed, and submission is held back until the agreement box is ticked. The
 * last userCars record must carry u2, trim t7, the joined plate 粤B12345 and a picture ending in
 * the uploaded key.
 */
package com.dalnorio.car.biz.user.bindcar;

import static com.dalnorio.car.biz.user.UserScreens.giveBack;
import static com.dalnorio.car.biz.user.UserScreens.grantCameraAndMic;
import static com.dalnorio.car.biz.user.UserScreens.row;
import static com.dalnorio.car.biz.user.UserScreens.takePhoto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.dalnorio.car.AppTestSupport;
import com.dalnorio.car.biz.car.CarListActivity;
import com.dalnorio.car.biz.car.CarModelListActivity;
import com.dalnorio.car.biz.car.select.SelectCarBrandActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class BindCarActivityTest extends AppTestSupport {

    @Test
    public void bindingPicksATrimUploadsTheLicenceAndSubmitsTheTypedPlate() {
        login("u2");
        grantCameraAndMic();
        BindCarActivity a = launch(BindCarActivity.class, new Intent());
        // With no photo uploaded yet, the submit only toasts that a licence photo is needed.
        a.submitTextView.performClick();
        assertEquals("请先上传证件照片", ShadowToast.getTextOfLatestToast());

        a.carTextView.performClick();
        Intent toBrands = shadowOf(a).getNextStartedActivityForResult().intent;
        SelectCarBrandActivity brands = launch(SelectCarBrandActivity.class, toBrands);
        await(() -> brands.adapter.getItemCount() > 0);
        row(brands.recyclerView, "宝马").performClick();
        Intent toSeries = shadowOf(brands).getNextStartedActivityForResult().intent;
        CarModelListActivity series = launch(CarModelListActivity.class, toSeries);
        await(() -> series.modelAdapter.getItemCount() > 0);
        row(series.modelList, "宝马3系").performClick();
        Intent toTrims = shadowOf(series).getNextStartedActivityForResult().intent;
        CarListActivity trims = launch(CarListActivity.class, toTrims);
        await(() -> trims.adapter.getItemCount() > 0);
        row(trims.recyclerView, "325Li").performClick();
        // giveBack is called innermost first: trims to series, series to brands, brands to the
        // binding screen, matching the order in which each screen was started for a result.
        giveBack(series, toTrims, trims);
        giveBack(brands, toSeries, series);
        giveBack(a, toBrands, brands);
        // The binding screen shows the full trim label, with year and package, not just the 325Li
        // text of the tapped row.
        assertEquals("2024款 325Li M运动曜夜套装", a.carTextView.getText().toString());

        a.cardImage.performClick();
        takePhoto(a);
        await(() -> a.uploadedKey != null);
        // The OCR stand-in reads no plate, so the user picks the province and types the number.
        assertEquals("图片解析失败，请再次尝试", ShadowToast.getTextOfLatestToast());
        // With no plate read, the province shows 京. The picker dialog is indexed by position in
        // a.provinces, so 粤 is clicked by its index there.
        assertEquals("京", a.provinceTextView.getText().toString());
        a.provinceTextView.performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(picker).clickOnItem(a.provinces.indexOf("粤"));
        assertEquals("粤", a.provinceTextView.getText().toString());
        a.numberEdit.setText("B12345");
        // Nothing is submitted until the agreement is ticked.
        int cars = server.getStore().all("userCars").size();
        a.submitTextView.performClick();
        // The condition given to await is already true, so the call is used only for whatever
        // await itself runs before the record count is compared with the one taken before the
        // click.
        await(() -> true);
        assertEquals("请先阅读并同意《车主认证协议》", ShadowToast.getTextOfLatestToast());
        assertEquals(cars, server.getStore().all("userCars").size());
        assertFalse(a.isFinishing());
        a.agreeCheckBox.setChecked(true);
        a.submitTextView.performClick();
        await(a::isFinishing);
        assertEquals("已提交，请耐心等待审核结果", ShadowToast.getTextOfLatestToast());

        // The newest record is the last one in userCars, so the final index is read instead of
        // index 0, which would be an earlier car.
        JsonObject car = server.getStore().all("userCars").get(server.getStore().all("userCars").size() - 1);
        assertEquals("u2", car.get("userId").getAsString());
        assertEquals("t7", car.get("trimId").getAsString());
        // The province and the typed number are stored together as one plate string.
        assertEquals("粤B12345", car.get("plateNo").getAsString());
        assertTrue(car.get("picture").getAsString().endsWith(a.uploadedKey));
    }
}
