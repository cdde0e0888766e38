/*
 * Tests circle screens against the server's store. They cover CircleDetailActivity with joining,
 * quitting, publishing and members, AllCircleActivity and the CircleSelectActivity picker with its
 * recommended and hot tabs, and CreateCircleActivity from logo upload to the stored circle. The
 * helper next() launches whatever the current screen started, and returnResult() delivers a
 * finished picker's result back to the screen that asked. Pickers opened for a result are launched
 * from peekNextStartedActivityForResult, which leaves the request queued for returnResult to take
 * and answer.
 */
package com.dalnorio.car.biz.moment.circle;

import static app.moment.MomentHomeTest.row;
import static app.moment.MomentHomeTest.settle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnorio.car.AppTestSupport;
import com.dalnorio.car.R;
import com.dalnorio.car.biz.user.bindcar.BindCarActivity;
import com.dalnorio.car.http.response.moment.Circle;
import com.google.gson.JsonObject;
import com.hjq.bar.TitleBar;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Circles: the circle page with join and quit and members, the circle lists and picker, creating a circle. */
@Config(qualifiers = "w360dp-h1600dp")
public class CircleTest extends AppTestSupport {

    /** Starts the activity the given one started last (for a result when it asked for one). */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        // Peeking lets the class be checked before the start is removed from the queue. The same
        // Intent, with its extras, then launches the screen.
        Intent intent = shadowOf(from).peekNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        shadowOf(from).getNextStartedActivity();
        return launch(expected, intent);
    }

    /** Hands the result of a finished picker back to the screen that asked for it. */
    public static void returnResult(Activity from, Activity picker) {
        // The picker must already be finishing. Its result code and Intent are delivered against
        // the request Intent, which is taken off the for-result queue here.
        assertTrue(picker.isFinishing());
        shadowOf(from).receiveResult(shadowOf(from).getNextStartedActivityForResult().intent,
                shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void circlePageJoinsQuitsAndListsMembersAndPosts() {
        login("u5");
        CircleDetailActivity page = launch(CircleDetailActivity.class, new Intent().putExtra("id", "ci2"));
        TextView join = page.findViewById(R.id.tv_join_time);
        // u5 is not yet a member of ci2, so the join text reads 加入.
        await(() -> "加入".contentEquals(join.getText()));
        assertTrue(shows(page.findViewById(R.id.tv_circle_name), "新能源车主圈"));
        assertEquals("3", ((TextView) page.findViewById(R.id.tv_people_num)).getText().toString());
        // the 综合 tab lists the circle's posts
        await(() -> shows(page.findViewById(R.id.vp_container), "充电桩终于装好了"));
        // The 综合 tab shows 充电桩终于装好了 and not 提车一周.
        assertFalse(shows(page.findViewById(R.id.vp_container), "提车一周"));

        // Joining stores a join record for u5 and ci2 and the text becomes 已加入1天. The second tap
        // quits, which removes the record and shows 加入 again.
        join.performClick();
        await(() -> server.getStore().has("join", "u5", "ci2"));
        await(() -> "已加入1天".contentEquals(join.getText()));
        join.performClick();
        await(() -> !server.getStore().has("join", "u5", "ci2"));
        await(() -> "加入".contentEquals(join.getText()));

        page.findViewById(R.id.tv_car_owner_auth).performClick();
        // Car owner authentication opens BindCarActivity.
        assertEquals(BindCarActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // publishing into this circle
        page.findViewById(R.id.iv_publish).performClick();
        // iv_ask in the publish popup starts a screen with type ask and this circle passed as a
        // serializable Circle.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.iv_ask).performClick();
        Intent publish = shadowOf(page).getNextStartedActivity();
        assertEquals("ask", publish.getStringExtra("type"));
        assertEquals("ci2", ((Circle) publish.getSerializableExtra("circle")).id);

        // members: the owner first, then the members the stand-in lists
        page.findViewById(R.id.ll_people).performClick();
        CirclePeopleActivity people = next(page, CirclePeopleActivity.class);
        await(() -> shows(people.findViewById(R.id.rv_people), "车友小王"));
        // The owner's row carries 圈主, and the list heads its members with 圈子车主（3）.
        assertTrue(shows(row(people.findViewById(R.id.rv_people), "新能源小陈"), "圈主"));
        assertTrue(shows(people.findViewById(R.id.rv_people), "圈子车主（3）"));
        // Tapping a member row starts a screen with that member's userId, here u2.
        row(people.findViewById(R.id.rv_people), "汽车评测君").performClick();
        assertEquals("u2", shadowOf(people).getNextStartedActivity().getStringExtra("userId"));
    }

    @Test
    public void allCirclesListsMyCirclesAndThePickerReturnsOne() {
        login("u1");
        AllCircleActivity all = launch(AllCircleActivity.class, new Intent());
        await(() -> shows(all.findViewById(R.id.vp_container), "越野自驾联盟"));
        // Tapping 越野自驾联盟 starts the circle page with id ci3.
        row(all.findViewById(R.id.rv_circle), "越野自驾联盟").performClick();
        assertEquals("ci3", shadowOf(all).getNextStartedActivity().getStringExtra("id"));

        CircleSelectActivity picker = launch(CircleSelectActivity.class, new Intent());
        // Page 2 is the 推荐 tab. settle() runs after the switch, before that page's list is
        // searched.
        picker.viewPager.setCurrentItem(2);
        settle();
        // 推荐: circles by member count
        await(() -> shows(picker.viewPager, "改装玩家"));
        // Picking a circle finishes the picker at once, with the circle as a serializable extra:
        // ci4 for 改装玩家.
        row(picker.adapter.getItem(2).getView().findViewById(R.id.rv_circle), "改装玩家").performClick();
        assertTrue(picker.isFinishing());
        assertEquals("ci4", ((Circle) shadowOf(picker).getResultIntent().getSerializableExtra("circle")).id);
    }

    @Test
    public void hotCirclesAreRankedFromOne() {
        login("u1");
        CircleSelectActivity picker = launch(CircleSelectActivity.class, new Intent());
        // Page 3 is the 热门 tab, where tv_no shows each row's rank as two digits: row 0 shows 01
        // and row 1 shows 02.
        picker.viewPager.setCurrentItem(3);
        settle();
        // 热门: ranked by members, numbered from 01
        RecyclerView hot = picker.adapter.getItem(3).getView().findViewById(R.id.rv_circle);
        // At least two rows are needed to check the second rank.
        await(() -> hot.getAdapter().getItemCount() > 1);
        TextView first = rowAt(hot, 0).findViewById(R.id.tv_no), second = rowAt(hot, 1).findViewById(R.id.tv_no);
        assertEquals(View.VISIBLE, first.getVisibility());
        assertEquals("01", first.getText().toString());
        assertEquals("02", second.getText().toString());
    }

    @Test
    public void createCircleUploadsTheLogoAndSubmitsTheForm() throws Exception {
        login("u5");
        AllCircleActivity all = launch(AllCircleActivity.class, new Intent());
        ((TitleBar) all.findViewById(R.id.title_bar)).getRightView().performClick();
        CreateCircleActivity create = next(all, CreateCircleActivity.class);

        // nothing filled in: the form is checked before anything is sent
        create.findViewById(R.id.tv_submit).performClick();
        // An empty form fails on the logo check first.
        assertEquals("请先为您的圈子创建一个logo", ShadowToast.getTextOfLatestToast());

        // the logo is picked and uploaded at once through the Qiniu SDK to the stand-in
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        File png = new File(create.getCacheDir(), "logo.png");
        // A few bytes beginning with the PNG file signature serve as the chosen image in the cache
        // directory.
        Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        // The upload token must be present before the logo is picked, because the upload starts
        // when the image comes back.
        await(() -> create.uploadToken != null);
        create.findViewById(R.id.iv_logo).performClick();
        // The image request is answered with RESULT_OK and the file's Uri as data.
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        await(() -> create.logoUrl != null);
        // logoUrl is a key under dalnorio/sns/circle/. Fetching files/ plus that key from the
        // server returns exactly the bytes written.
        assertTrue(create.logoUrl.startsWith("dalnorio/sns/circle/"));
        try (InputStream in = new URL(server.getUrl() + "files/" + create.logoUrl).openStream()) {
            assertArrayEquals(Files.readAllBytes(png.toPath()), in.readAllBytes());
        }

        ((TextView) create.findViewById(R.id.et_circle_name)).setText("夜跑车友");
        ((TextView) create.findViewById(R.id.et_circle_desc)).setText("下班后一起兜风");
        ((TextView) create.findViewById(R.id.et_user_name)).setText("懂车姐");
        ((TextView) create.findViewById(R.id.et_user_phone)).setText("13500000004");
        // The name counter reads 4/14 because 夜跑车友 is four characters long.
        assertEquals("4/14", ((TextView) create.findViewById(R.id.tv_circle_name_length)).getText().toString());

        // the city from the asset city.json, the type from the fixed list
        create.findViewById(R.id.ll_city).performClick();
        // The city picker is launched from the queued request without removing it, so that
        // returnResult can answer it.
        CitySelectActivity city = launch(CitySelectActivity.class, shadowOf(create).peekNextStartedActivityForResult().intent);
        row(city.findViewById(R.id.rv_city), "成都").performClick();
        returnResult(create, city);
        // The returned city shows as 成都 on the form.
        assertEquals("成都", ((TextView) create.findViewById(R.id.tv_city)).getText().toString());
        create.findViewById(R.id.ll_type).performClick();
        CircleTypeSelectActivity type = launch(CircleTypeSelectActivity.class, shadowOf(create).peekNextStartedActivityForResult().intent);
        row(type.findViewById(R.id.rv_type), "车友会").performClick();
        // The type picker is answered the same way, and 车友会 is stored as carClub.
        returnResult(create, type);

        create.findViewById(R.id.tv_submit).performClick();
        await(create::isFinishing);
        JsonObject circle = server.getStore().all("circles").stream()
                .filter(c -> c.get("name").getAsString().equals("夜跑车友")).findFirst().get();
        // The stored circle holds 510100 for the chosen 成都, the type carClub, u5 as admin, and the
        // logo as the server's full file URL.
        assertEquals("510100", circle.get("city").getAsString());
        assertEquals("carClub", circle.get("type").getAsString());
        assertEquals("u5", circle.get("adminId").getAsString());
        assertEquals(server.getUrl() + "files/" + create.logoUrl, circle.get("logo").getAsString());
    }
}
