package com.dalnorio.car.biz.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.dalnorio.car.R;
import com.dalnorio.car.biz.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import app.home.MeFragment;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import server.BackendServer;

/** What the user-centre tests share: the Me tab, started activities and their results, stand-in fixtures. */
public final class UserScreens {

    private UserScreens() {
    }

    /** The Me tab of a running MainActivity. */
    public static MeFragment me(MainActivity main) {
        main.bottomNavigationView.setSelectedItemId(R.id.dc_home_me);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MeFragment) return (MeFragment) f;
        }
        throw new AssertionError("no Me tab");
    }

    public static void grantCameraAndMic() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA",
                "android.permission.RECORD_AUDIO", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /** Name of the activity the screen started last (null when none). */
    public static String startedName(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    /** Runs the OCR camera stand-in the screen started for a result and hands the result back. */
    public static void takePhoto(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivityForResult().intent;
        giveBack(a, i, Robolectric.buildActivity(CameraActivity.class, i).setup().get());
    }

    /** Hands the result of child (started by parent with intent) back to parent. */
    public static void giveBack(Activity parent, Intent intent, Activity child) {
        shadowOf(parent).receiveResult(intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first row of the list that shows the text. */
    public static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row shows " + text);
    }

    private static boolean hasText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The bytes the stand-in serves at the URL. */
    public static byte[] download(String url) throws IOException {
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return r.body().bytes();
        }
    }

    /** Another user acting through the stand-in's API (a fixture, not a screen under test). */
    public static void act(BackendServer server, String userId, String pathAndQuery) throws IOException {
        String url = server.getUrl() + pathAndQuery.substring(1) + (pathAndQuery.contains("?") ? "&" : "?")
                + "accessToken=" + server.getStore().tokenFor(userId);
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().close();
    }
}
