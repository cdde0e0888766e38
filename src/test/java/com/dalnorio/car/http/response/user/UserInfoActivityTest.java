/*
 * Exercises u1's profile editor, opened after MainActivity has loaded the logged-in user into
 * LoginManager. Text fields are changed through their input dialog and then checked on screen, in
 * the users store and in the cached user. The avatar is picked through ImageSelectActivity by
 * answering its pick request with a local file. It is then checked as an uploaded key whose stored
 * address serves the same bytes.
 */
package com.dalnorio.car.http.response.user;

import static com.dalnorio.car.biz.user.UserScreens.download;
import static com.dalnorio.car.biz.user.UserScreens.grantCameraAndMic;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.dalnorio.car.AppTestSupport;
import com.dalnorio.car.R;
import com.dalnorio.car.biz.MainActivity;
import com.dalnorio.car.ui.activity.ImageSelectActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import app.login.LoginManager;

public class UserInfoActivityTest extends AppTestSupport {

    /**
     * MainActivity is launched first only so that LoginManager's user is non-null before
     * UserInfoActivity opens.
     */
    private UserInfoActivity open() {
        login("u1");
        launch(MainActivity.class, new Intent());
        await(() -> LoginManager.getInstance().getUserInfo() != null);
        return launch(UserInfoActivity.class, new Intent());
    }

    /** Opens the InputDialog of the view, types the text and confirms. */
    private static void edit(TextView field, String text) {
        field.performClick();
        // getLatestDialog takes the most recent dialog, so this relies on the click having just
        // opened the input dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText(text);
        dialog.findViewById(R.id.tv_confirm).performClick();
    }

    /**
     * Reads a field of u1's record straight from the server store, not through the app.
     */
    private String stored(String field) {
        return server.getStore().get("users", "u1").get(field).getAsString();
    }

    @Test
    public void nicknameAndIntroAreEditedWithinTheirLimitsAndSaved() {
        UserInfoActivity a = open();
        assertEquals("13800000000", a.tv_phone.getText().toString());
        // The input has 12 characters (十一 adds two after 十). The screen, the store and the cached
        // user must all keep only the first 10, 一 through 十.
        edit(a.tv_user_name, "一二三四五六七八九十十一");
        await(() -> a.tv_user_name.getText().toString().equals("一二三四五六七八九十"));
        assertEquals("一二三四五六七八九十", stored("nickname"));
        assertEquals("一二三四五六七八九十", LoginManager.getInstance().getUserInfo().nickname);

        edit(a.tv_desc, "周末去露营");
        await(() -> a.tv_desc.getText().toString().equals("周末去露营"));
        assertEquals("周末去露营", stored("introduce"));

        // An empty nickname is refused by the server; screen and stored name stay.
        edit(a.tv_user_name, "");
        // The wait is on the toast rather than on the field, because a refused edit leaves the
        // field unchanged.
        await(() -> "昵称不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("一二三四五六七八九十", a.tv_user_name.getText().toString());
        assertEquals("一二三四五六七八九十", stored("nickname"));
    }

    @Test
    public void pickedAvatarIsUploadedAndTheCachedUserHoldsItsKey() throws Exception {
        grantCameraAndMic();
        UserInfoActivity a = open();
        a.iv_avatar.performClick();
        Activity select = launch(ImageSelectActivity.class, shadowOf(a).getNextStartedActivity());
        // ImageSelectActivity starts its own pick for a result. Answering it with RESULT_OK and
        // the file Uri of a three-byte file acts as the user's choice.
        Intent pick = shadowOf(select).getNextStartedActivityForResult().intent;
        File picked = new File(select.getCacheDir(), "me.png");
        Files.write(picked.toPath(), new byte[]{7, 7, 7});
        shadowOf(select).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // The cached user holds the uploaded key; the server stored its address before answering.
        await(() -> String.valueOf(LoginManager.getInstance().getUserInfo().avatar).matches("dalnorio/sns/avatar/[0-9a-f]{32}"));
        // The stored avatar is a full address ending in /files/ plus the cached key, and
        // downloading it must return the three bytes written above.
        assertTrue(stored("avatar").endsWith("/files/" + LoginManager.getInstance().getUserInfo().avatar));
        assertArrayEquals(new byte[]{7, 7, 7}, download(stored("avatar")));
    }
}
