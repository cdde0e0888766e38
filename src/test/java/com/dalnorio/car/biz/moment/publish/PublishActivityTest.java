/*
 * Publishes posts end to end. Pictures or a video are written as small text files in the cache
 * dir, handed back through the selector's activity result, uploaded, and the resulting post is
 * read from the server's store. Topic, car series and circle are each chosen on their own screen,
 * launched from the recorded for-result intent, and returnResult carries each choice back to the
 * page. The served helper fetches each stored URL, proving which file's bytes sit behind each key.
 * The tests cover dropping a deleted picture's upload even when it finishes last, and refusing a
 * video post until a video has been uploaded.
 */
package com.dalnorio.car.biz.moment.publish;

import static app.moment.MomentHomeTest.row;
import static app.moment.MomentHomeTest.settle;
import static com.dalnorio.car.biz.moment.circle.CircleTest.returnResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnorio.car.AppTestSupport;
import com.dalnorio.car.R;
import com.dalnorio.car.biz.MainActivity;
import com.dalnorio.car.biz.car.CarModelListActivity;
import com.dalnorio.car.biz.car.select.SelectCarBrandActivity;
import com.dalnorio.car.biz.moment.circle.CircleSelectActivity;
import com.dalnorio.car.ui.activity.ImagePreviewActivity;
import com.dalnorio.car.ui.activity.ImageSelectActivity;
import com.dalnorio.car.ui.activity.VideoSelectActivity;
import com.google.gson.JsonObject;
import com.hjq.bar.TitleBar;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Publishing a post: media uploaded through the Qiniu SDK to the stand-in, topic, series and circle picked, sent. */
@Config(qualifiers = "w360dp-h1600dp")
public class PublishActivityTest extends AppTestSupport {

    private static File file(Activity a, String name, String text) throws Exception {
        // The text written here is what served later reads back, so each file's content doubles as
        // its identity.
        File f = new File(a.getCacheDir(), name);
        Files.write(f.toPath(), text.getBytes("UTF-8"));
        return f;
    }

    /** Taps the media cell, answers the system picker with the files and waits for their uploads. */
    private static void pick(PublishActivity page, Class<? extends Activity> selector, File... files) {
        // The camera permission is granted before the media cell is tapped; the steps below expect
        // the selector to start straight away.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ViewGroup cells = page.findViewById(R.id.rv_photos);
        // The add cell is the last child of the grid, after any picked pictures.
        cells.getChildAt(cells.getChildCount() - 1).performClick();
        Activity select = launch(selector, shadowOf(page).getNextStartedActivity());
        // files[0] seeds the clip and the rest are appended as items, so at least one file is
        // required; an empty array would throw here.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        Intent picked = new Intent();
        picked.setClipData(clip);
        // The selector has itself started a picker for a result; answering that exact intent with
        // RESULT_OK and the clip stands in for the user's choice.
        shadowOf(select).receiveResult(shadowOf(select).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        // Captured right after the result, before anything else can open a dialog, so the wait
        // targets the upload progress dialog and not a later one.
        Dialog wait = ShadowDialog.getLatestDialog();
        await(() -> !wait.isShowing());
    }

    private static JsonObject newestPost() {
        List<JsonObject> posts = server.getStore().all("posts");
        return posts.get(posts.size() - 1);
    }

    private static String served(String url) throws Exception {
        // Reads the whole body as UTF-8, so it compares exactly against the text file() wrote.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    @Test
    public void publishPicturesWithTopicSeriesAndCircle() throws Exception {
        login("u5");
        MainActivity main = launch(MainActivity.class, new Intent());
        main.findViewById(R.id.dc_home_moments).performClick();
        settle();
        main.findViewById(R.id.iv_publish).performClick();
        // The publish button opens a popup; its image entry starts the publish page for pictures.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.iv_image).performClick();
        PublishActivity page = launch(PublishActivity.class, shadowOf(main).getNextStartedActivity());

        File a = file(page, "a.jpg", "picture a"), b = file(page, "b.jpg", "picture b");
        File c = file(page, "c.jpg", "picture c");
        pick(page, ImageSelectActivity.class, a, b, c);
        // preview one, delete one: two pictures and the add cell remain
        ViewGroup cells = page.findViewById(R.id.rv_photos);
        // Three pictures plus the add cell make four children.
        await(() -> cells.getChildCount() == 4);
        cells.getChildAt(0).findViewById(R.id.iv_image).performClick();
        assertEquals(ImagePreviewActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // Deleting the third picture leaves two pictures and the add cell; settle lets the list
        // lay out again before counting.
        cells.getChildAt(2).findViewById(R.id.iv_delete).performClick();
        settle();
        assertEquals(3, cells.getChildCount());

        page.findViewById(R.id.ll_topic).performClick();
        // peek rather than get leaves the request recorded on the page for returnResult below.
        HotTopicActivity topics = launch(HotTopicActivity.class, shadowOf(page).peekNextStartedActivityForResult().intent);
        await(() -> shows(topics.findViewById(R.id.rv_topic), "电车冬季续航"));
        row(topics.findViewById(R.id.rv_topic), "电车冬季续航").performClick();
        returnResult(page, topics);
        assertTrue(shows(page.findViewById(R.id.tv_topic), "电车冬季续航"));

        page.findViewById(R.id.ll_car_model).performClick();
        SelectCarBrandActivity brands = launch(SelectCarBrandActivity.class, shadowOf(page).peekNextStartedActivityForResult().intent);
        // Brand rows load asynchronously, so the row lookup is polled until it finds the brand.
        await(() -> row(brands.findViewById(R.id.rv_brand), "比亚迪") != null);
        row(brands.findViewById(R.id.rv_brand), "比亚迪").performClick();
        CarModelListActivity models = launch(CarModelListActivity.class, shadowOf(brands).peekNextStartedActivityForResult().intent);
        await(() -> row(models.findViewById(R.id.rv_list), "比亚迪汉") != null);
        row(models.findViewById(R.id.rv_list), "比亚迪汉").performClick();
        // The model list answers the brand screen first, then the brand screen answers the page,
        // in reverse order of how they were started.
        returnResult(brands, models);
        returnResult(page, brands);
        assertTrue(shows(page.findViewById(R.id.tv_car_model), "比亚迪汉"));

        page.findViewById(R.id.ll_circle).performClick();
        CircleSelectActivity circles = launch(CircleSelectActivity.class, shadowOf(page).peekNextStartedActivityForResult().intent);
        // 我的: the circles u5 joined
        await(() -> shows(circles.viewPager, "奥迪A4L车友会"));
        // The circle picker's first pager page lists the circles u5 has joined; the row is found
        // inside that fragment's own list.
        row(circles.adapter.getItem(0).getView().findViewById(R.id.rv_circle), "奥迪A4L车友会").performClick();
        returnResult(page, circles);
        assertTrue(shows(page.findViewById(R.id.tv_circle), "奥迪A4L车友会"));

        ((TextView) page.findViewById(R.id.et_content)).setText("新车到手，冬天续航还不错");
        ((TitleBar) page.findViewById(R.id.title_bar)).getRightView().performClick();
        await(page::isFinishing);
        JsonObject post = newestPost();
        assertEquals("新车到手，冬天续航还不错", post.get("content").getAsString());
        assertEquals("u5", post.get("userId").getAsString());
        // tp2, ci1 and s7 are the store ids behind the topic, circle and series picked by name
        // above.
        assertEquals("tp2", post.get("topicId").getAsString());
        assertEquals("ci1", post.get("circleId").getAsString());
        assertEquals("s7", post.get("carSeriesId").getAsString());
        // the keys sent are served back as full URLs
        assertEquals(2, post.getAsJsonArray("pictures").size());
        String first = served(post.getAsJsonArray("pictures").get(0).getAsString());
        String second = served(post.getAsJsonArray("pictures").get(1).getAsString());
        // Both bodies start with "picture " and differ, so the two URLs serve two different
        // uploaded pictures.
        assertTrue(first.startsWith("picture ") && second.startsWith("picture ") && !first.equals(second));

        // the new post heads the square
        MainActivity again = launch(MainActivity.class, new Intent());
        again.findViewById(R.id.dc_home_moments).performClick();
        settle();
        // The new post must appear in the moments container of a freshly launched main screen.
        await(() -> shows(again.findViewById(R.id.vp_container), "新车到手，冬天续航还不错"));
    }

    @Test
    public void deletingAPictureDropsItsOwnUpload() throws Exception {
        login("u5");
        PublishActivity page = launch(PublishActivity.class, new Intent().putExtra("type", "community"));
        // the first picture is the largest, so its upload finishes last
        File a = file(page, "a.jpg", "picture a" + "a".repeat(2_000_000)), b = file(page, "b.jpg", "picture b");
        File c = file(page, "c.jpg", "picture c");
        pick(page, ImageSelectActivity.class, a, b, c);
        ViewGroup cells = page.findViewById(R.id.rv_photos);
        await(() -> cells.getChildCount() == 4);
        // Index 0 is the large first picture.
        cells.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        settle();
        assertEquals(3, cells.getChildCount());

        ((TextView) page.findViewById(R.id.et_content)).setText("两张就够");
        ((TitleBar) page.findViewById(R.id.title_bar)).getRightView().performClick();
        await(page::isFinishing);
        JsonObject post = newestPost();
        assertEquals(2, post.getAsJsonArray("pictures").size());
        // substring(0, 9) is the length of "picture b"; b and then c must be served in order, so
        // nothing from a's late upload took a slot.
        assertEquals("picture b", served(post.getAsJsonArray("pictures").get(0).getAsString()).substring(0, 9));
        assertEquals("picture c", served(post.getAsJsonArray("pictures").get(1).getAsString()).substring(0, 9));
    }

    @Test
    public void publishVideoNeedsAnUploadedVideo() throws Exception {
        login("u3");
        PublishActivity page = launch(PublishActivity.class, new Intent().putExtra("type", "video"));
        // Counted before the attempt, so the check below shows no post was written.
        int before = server.getStore().all("posts").size();
        ((TextView) page.findViewById(R.id.et_content)).setText("雪山脚下");
        TextView publish = ((TitleBar) page.findViewById(R.id.title_bar)).getRightView();
        publish.performClick();
        // With no video uploaded, the toast is already shown when the click returns, so no await
        // precedes this check.
        assertEquals("请先上传视频", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.getStore().all("posts").size());

        File video = file(page, "v.mp4", "video bytes");
        pick(page, VideoSelectActivity.class, video);
        publish.performClick();
        await(page::isFinishing);
        JsonObject post = newestPost();
        assertEquals("video", post.get("type").getAsString());
        // The stored video URL lies under the community upload path, and its body is exactly the
        // text written to v.mp4.
        assertTrue(post.get("video").getAsString().contains("dalnorio/sns/community/"));
        assertEquals("video bytes", served(post.get("video").getAsString()));
    }
}
