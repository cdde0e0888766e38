/*
 * Drives the anchor-verification flow from MainActivity's me tab. The become-anchor entry opens
 * VerifyAnchorActivity, which refuses to submit without a name, then takes the two ID photos and,
 * once both image keys are set, submits and finishes. The test then checks the anchorVerifies
 * record: the name, the mobile, the back key, and front bytes equal to the cached front.jpg. After
 * MainActivity resumes, the same entry must show new text, and clicking it must start
 * AVStreamingActivity.
 */
package com.dalnorio.car.biz.user.anchor;

import static com.dalnorio.car.biz.user.UserScreens.download;
import static com.dalnorio.car.biz.user.UserScreens.grantCameraAndMic;
import static com.dalnorio.car.biz.user.UserScreens.me;
import static com.dalnorio.car.biz.user.UserScreens.startedName;
import static com.dalnorio.car.biz.user.UserScreens.takePhoto;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dalnorio.car.AppTestSupport;
import com.dalnorio.car.biz.MainActivity;
import com.dalnorio.car.biz.live.AVStreamingActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;

import app.common.base.helper.file.CacheFiles;
import app.home.MeFragment;

public class VerifyAnchorActivityTest extends AppTestSupport {

    @Test
    public void verificationUploadsBothIdSidesAndTheMeEntryThenStartsStreaming() throws Exception {
        login("u4");
        grantCameraAndMic();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MeFragment me = me(main.get());
        await(() -> me.beAnchorText.getText().toString().equals("成为主播"));
        // MainActivity is paused while VerifyAnchorActivity runs on top of it, so the
        // main.resume() further down plays the return to it before the entry is read again.
        main.pause();
        me.beAnchorLayout.performClick();
        VerifyAnchorActivity a = launch(VerifyAnchorActivity.class, shadowOf(main.get()).getNextStartedActivity());

        // The first submit comes with an empty name, so its only expected effect is the
        // name-missing toast.
        a.submitText.performClick();
        assertEquals("请先输入主播名称", ShadowToast.getTextOfLatestToast());
        a.anchorNameEdit.setText("小陈说车");
        a.phoneEdit.setText("13600000003");
        // The photos are taken only once uploadToken is non-null, so both captures below run with
        // a token already fetched.
        await(() -> a.uploadToken != null);
        a.cardFrontText.performClick();
        takePhoto(a);
        a.cardBackText.performClick();
        takePhoto(a);
        await(() -> a.frontImageKey != null && a.backImageKey != null);
        // Only the front key's form is checked: dalnorio/sns/verify followed by 32 lowercase hex
        // digits.
        assertTrue(a.frontImageKey.matches("dalnorio/sns/verify/[0-9a-f]{32}"));
        a.submitText.performClick();
        await(a::isFinishing);
        assertEquals("提交成功，请耐心等待审核结果", ShadowToast.getTextOfLatestToast());

        JsonObject sent = server.getStore().all("anchorVerifies").get(0);
        assertEquals("小陈说车", sent.get("anchorName").getAsString());
        assertEquals("13600000003", sent.get("mobile").getAsString());
        // The stored picture fields need only end with the activity's keys, so any address prefix
        // ahead of the key passes.
        assertTrue(sent.get("idPictureBack").getAsString().endsWith(a.backImageKey));
        assertArrayEquals(Files.readAllBytes(CacheFiles.getCacheFile(a, "front.jpg").toPath()),
                download(sent.get("idPictureFront").getAsString()));

        main.resume();
        await(() -> me.beAnchorText.getText().toString().equals("立即开播"));
        me.beAnchorLayout.performClick();
        assertEquals(AVStreamingActivity.class.getName(), startedName(main.get()));
    }
}
