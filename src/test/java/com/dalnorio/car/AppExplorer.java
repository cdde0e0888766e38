package com.dalnorio.car;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

/**
 * Runs the app under Robolectric "as a user would", outside the test suite (the name does not end in Test).
 * Starts the backend stand-in and the launcher activity, then reads commands from standard input, one a line:
 *   dump | tap ID | type ID TEXT | shot FILE.png | back | wait MS | quit
 * ID is a view id name, or else the text a view shows; dialogs and popups on top are searched first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppExplorer {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    public static void main(String[] args) {
        Result r = new JUnitCore().run(AppExplorer.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void explore() throws Exception {
        BackendServer server = BackendServer.start(Integer.getInteger("car.port", 0));
        System.setProperty("car.server", server.getUrl());
        Activity launcherContext = Robolectric.setupActivity(Activity.class);
        Intent launch = launcherContext.getPackageManager().getLaunchIntentForPackage(launcherContext.getPackageName());
        start(launch);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        System.out.println("ready: " + top().getClass().getName());
        for (String line; (line = in.readLine()) != null; ) {
            String[] w = line.trim().split("\\s+", 3);
            try {
            switch (w[0]) {
                case "dump": dump(root(), ""); break;
                case "tap": view(w[1]).performClick(); break;
                case "type": ((EditText) view(w[1])).setText(w.length > 2 ? w[2] : ""); break;
                case "shot": shot(new File(w[1])); break;
                case "back":
                    if (dialog() != null) dialog().onBackPressed(); else top().onBackPressed();
                    break;
                case "wait": idle(Long.parseLong(w[1])); break;
                case "quit": return;
                case "": break;
                default: System.out.println("? " + line);
            }
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
            idle(0);
            Intent next = shadowOf(top()).getNextStartedActivity();
            if (next != null) start(next);
            while (!stack.isEmpty() && top().isFinishing()) {
                stack.pop().pause().stop().destroy();
                if (!stack.isEmpty()) stack.peek().restart().resume();
            }
            if (stack.isEmpty()) return;
            System.out.println("ok: " + top().getClass().getSimpleName());
        }
    }

    private void start(Intent intent) throws Exception {
        if (!stack.isEmpty()) stack.peek().pause().stop();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        stack.push(Robolectric.buildActivity(cls, intent).setup());
        idle(0);
    }

    private Activity top() { return stack.peek().get(); }

    private Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) return null;
        Context c = dialog.getContext();
        while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        return c == top() ? dialog : null;
    }

    private View root() {
        Dialog dialog = dialog();
        if (dialog != null) return dialog.getWindow().getDecorView();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) return popup.getContentView().getRootView();
        return top().getWindow().getDecorView();
    }

    private View view(String idName) {
        int id = top().getResources().getIdentifier(idName, "id", top().getPackageName());
        View v = id == 0 ? null : root().findViewById(id);
        if (v == null) v = byText(root(), idName);
        if (v == null) throw new IllegalArgumentException("no view with id or text " + idName);
        return v;
    }

    private static View byText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = byText(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void idle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        do {
            // wait advances the looper's clock too, so delayed posts and animations (the pager's scroll) end
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms > 0 ? 20 : 0));
            if (ms > 0) Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    private void shot(File f) throws Exception {
        View d = root();
        Bitmap b = Bitmap.createBitmap(d.getWidth(), d.getHeight(), Bitmap.Config.ARGB_8888);
        d.draw(new Canvas(b));
        if (f.getParentFile() != null) f.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
        System.out.println("wrote " + f.getAbsolutePath());
    }

    private void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = v.getId() > 0 ? safeName(v) : "";
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        int[] p = new int[2];
        v.getLocationInWindow(p);
        System.out.println(indent + v.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + text
                + " [" + p[0] + "," + p[1] + " " + v.getWidth() + "x" + v.getHeight() + "]");
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }

    private static String safeName(View v) {
        try { return v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { return "0x" + Integer.toHexString(v.getId()); }
    }
}
