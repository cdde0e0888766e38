/*
 * Keeps an interactive session running in one Robolectric test, which `main` runs through JUnit,
 * exiting with 1 on failure. After each command, `explore` idles the looper, starts the screens
 * the app asked for and pops the ones that finished, delivering their results. It then prints new
 * toasts and the top screen. A deque of controllers mirrors the back stack. `startedWith`
 * remembers how each screen was started, so its result can go back when it finishes. `pick` and
 * `pickCaller` hold one pending picker request until the `pick` command answers it.
 */
package com.dalnorio.car;

import static com.dalnorio.car.biz.car.CarBrowseTest.parcelled;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import server.BackendServer;

/**
 * Runs the app under Robolectric "as a user would", outside the test suite (the name does not end in Test).
 * Starts the backend stand-in and the launcher activity, then reads commands from standard input, one a line:
 *   dump | tap ID | type ID TEXT | ime ID | pick FILE... | shot FILE.png | back | wait MS | quit
 * ID is a view id name, or else the text a view shows (the rest of the line for tap), looked up among the views
 * on screen; dialogs and popups on top are searched first. Screens get a parcelled copy of their intent, as on a
 * device, and those started for a result hand back a parcelled copy when they finish; permission requests are
 * allowed; a pick from the device waits for `pick` (no files cancels); other intents with no class of the app
 * are printed and skipped; toasts are printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppExplorer {
    /**
     * The head is the screen on display. Screens are pushed when started and popped when they
     * finish.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /**
     * A request code of -1 here means the starter wants no result.
     */
    private final Map<Activity, IntentForResult> startedWith = new HashMap<>();
    /**
     * Null while no picker request is waiting. A new request replaces a pending one.
     */
    private IntentForResult pick;
    private Activity pickCaller;
    /**
     * How many toasts have been printed so far, so each pass prints only the new ones.
     */
    private int toasts;

    public static void main(String[] args) {
        Result r = new JUnitCore().run(AppExplorer.class);
        // Prints the failure traces to standard error, since standard output carries the session.
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void explore() throws Exception {
        // `Integer.getInteger` gives 0 when `car.port` is unset.
        BackendServer server = BackendServer.start(Integer.getInteger("car.port", 0));
        // Points the app's requests at this server through the same property the tests set.
        System.setProperty("car.server", server.getUrl());
        // The plain activity only supplies a package manager and the package name for the launch
        // intent. Starting with request code -1 means no result is delivered when the launcher
        // screen finishes.
        Activity launcherContext = Robolectric.setupActivity(Activity.class);
        Intent launch = launcherContext.getPackageManager().getLaunchIntentForPackage(launcherContext.getPackageName());
        start(new IntentForResult(launch, -1));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        System.out.println("ready: " + top().getClass().getName());
        for (String line; (line = in.readLine()) != null; ) {
            // Splits off the command, then splits its rest into one word and a remainder. For
            // "type et_name hello world", w is ["type", "et_name hello world"] and t is
            // ["et_name", "hello world"]. With no argument, t is w itself.
            String[] w = line.trim().split("\\s+", 2);
            String[] t = w.length > 1 ? w[1].split("\\s+", 2) : w;
            try {
            switch (w[0]) {
                case "dump": dump(root(), ""); break;
                case "tap":
                    View v = view(w[1]);
                    while (!v.isClickable() && v.getParent() instanceof View && !(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
                    if (!v.isClickable() && v.getParent() instanceof AdapterView) {
                        // a row of a list (a dialog's items): the list hears the click, as a touch would
                        AdapterView<?> list = (AdapterView<?>) v.getParent();
                        int position = list.getPositionForView(v);
                        list.performItemClick(v, position, list.getItemIdAtPosition(position));
                    } else {
                        v.performClick();
                    }
                    break;
                // With no TEXT, the field is cleared.
                case "type": ((EditText) view(t[0])).setText(t.length > 1 ? t[1] : ""); break;
                case "ime":
                    EditText field = (EditText) view(w[1]);
                    EditorInfo info = new EditorInfo();
                    // Filling an EditorInfo yields the field's configured imeOptions, and the mask
                    // strips the flag bits, leaving only the action the keyboard would send.
                    field.onCreateInputConnection(info);
                    field.onEditorAction(info.imeOptions & EditorInfo.IME_MASK_ACTION);
                    break;
                case "pick": pick(w.length > 1 ? w[1].split("\\s+") : new String[0]); break;
                case "shot": shot(new File(w[1])); break;
                case "back":
                    // A dialog shown by the top screen takes the back press before the screen
                    // does.
                    if (dialog() != null) dialog().onBackPressed(); else top().onBackPressed();
                    break;
                case "wait": idle(Long.parseLong(w[1])); break;
                case "quit": return;
                case "": break;
                default: System.out.println("? " + line);
            }
            } catch (Exception e) {
                // A failed command is printed and the session goes on. The idling and stack
                // handling below still run.
                System.out.println("error: " + e);
            }
            idle(0);
            // Repeats until a pass starts nothing and pops nothing, since a started or resumed
            // screen may start or finish others.
            for (boolean moved = true; moved; ) {
                IntentForResult next = shadowOf(top()).getNextStartedActivityForResult();
                moved = next != null;
                if (moved) start(next);
                while (!stack.isEmpty() && top().isFinishing()) {
                    // A finished screen is torn down. The screen below is restarted, gets its
                    // result, then resumes, so the result arrives before resume, as on a device.
                    ActivityController<? extends Activity> done = stack.pop().pause().stop().destroy();
                    IntentForResult r = startedWith.remove(done.get());
                    // When the last screen finishes, the session ends as if quit had been sent.
                    if (stack.isEmpty()) return;
                    stack.peek().restart();
                    if (r.requestCode >= 0) {
                        Intent result = shadowOf(done.get()).getResultIntent();
                        shadowOf(top()).receiveResult(r.intent, shadowOf(done.get()).getResultCode(), result == null ? null : parcelled(result));
                    }
                    stack.peek().resume();
                    idle(0);
                    moved = true;
                }
            }
            List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
            for (; toasts < shown.size(); toasts++) {
                // The toast text is read from a private field of its shadow through reflection.
                System.out.println("toast: " + ReflectionHelpers.getField(Shadow.extract(shown.get(toasts)), "text"));
            }
            System.out.println("ok: " + top().getClass().getSimpleName());
        }
    }

    /** Starts a screen of the app; answers a permission request (allowed) or keeps a pick; skips other intents. */
    private void start(IntentForResult r) throws Exception {
        Intent intent = r.intent;
        // `String.valueOf` turns a null action into the string "null", so the comparisons below
        // cannot throw.
        String action = String.valueOf(intent.getAction());
        // Intents with no component, or one outside the app's package, are answered or skipped
        // here and never pushed.
        if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
            if (action.equals("android.content.pm.action.REQUEST_PERMISSIONS")) {
                String[] names = intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
                System.out.println("permission allowed: " + Arrays.toString(names));
                // Grants the permissions in the shadow application, then returns them with a
                // results array of zeros, which is PERMISSION_GRANTED, for each one.
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
                shadowOf(top()).receiveResult(intent, Activity.RESULT_OK, new Intent()
                        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[names.length]));
            } else if (Arrays.asList(Intent.ACTION_GET_CONTENT, Intent.ACTION_PICK, MediaStore.ACTION_PICK_IMAGES).contains(action)) {
                pick = r;
                pickCaller = top();
                System.out.println("pick asked (" + intent.getType() + "): answer with pick FILE... (none cancels)");
            } else {
                System.out.println("skipped: " + intent);
            }
            idle(0);
            return;
        }
        // The covered screen is paused and stopped before the new one is built, following the
        // order in which a device covers a screen.
        if (!stack.isEmpty()) stack.peek().pause().stop();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, parcelled(intent));
        stack.push(controller);
        // Recorded by instance so that, when this screen finishes, the loop can find the intent
        // and request code to answer.
        startedWith.put(controller.get(), r);
        controller.setup();
        idle(0);
    }

    /** Answers the pending pick with copies of the files in the app's cache dir, or cancels it when none are named. */
    private void pick(String[] files) throws Exception {
        if (pick == null) throw new IllegalStateException("no pick asked");
        Intent data = new Intent();
        for (String f : files) {
            // The nanoTime prefix gives each copy a new name, because `Files.copy` fails when the
            // target already exists, for example when the same file is picked twice.
            File copy = new File(pickCaller.getCacheDir(), "pick_" + System.nanoTime() + "_" + new File(f).getName());
            Files.copy(new File(f).toPath(), copy.toPath());
            Uri uri = Uri.fromFile(copy);
            // The first file becomes the data URI and starts the clip data. Later files are added
            // to the clip, where multi-select pickers read them.
            if (data.getData() == null) {
                data.setData(uri);
                data.setClipData(ClipData.newRawUri(null, uri));
            } else {
                data.getClipData().addItem(new ClipData.Item(uri));
            }
        }
        IntentForResult r = pick;
        // Cleared before delivery, so a pick without a new request fails with "no pick asked".
        pick = null;
        // With no files, the caller gets RESULT_CANCELED and an empty intent.
        shadowOf(pickCaller).receiveResult(r.intent, files.length > 0 ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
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
        // A showing popup is searched from its window's root.
        if (popup != null && popup.isShowing()) return popup.getContentView().getRootView();
        return top().getWindow().getDecorView();
    }

    private View view(String idName) {
        // `getIdentifier` returns 0 for an unknown name, and then only text matches are tried.
        // Clickable views showing exactly the text come before any other view showing it.
        int id = top().getResources().getIdentifier(idName, "id", top().getPackageName());
        Predicate<View> shows = x -> x instanceof TextView && idName.contentEquals(((TextView) x).getText());
        View v = id == 0 ? null : find(root(), x -> x.getId() == id);
        if (v == null) v = find(root(), shows.and(View::isClickable));
        if (v == null) v = find(root(), shows);
        if (v == null) throw new IllegalArgumentException("no view on screen with id or text " + idName);
        return v;
    }

    /** A view that matches among those on screen (shown, within the window), the topmost first as a touch finds it. */
    private static View find(View v, Predicate<View> match) {
        // Hidden views and views lying wholly outside the window are skipped along with their
        // whole subtree.
        if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(new Rect())) return null;
        if (match.test(v)) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Children are tried last to first because later children are drawn on top, so the
            // match is the one a touch would reach. A parent is tested before its children.
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View found = find(g.getChildAt(i), match);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void idle(long ms) throws InterruptedException {
        // With ms = 0 the loop body runs once with a zero idle and no sleep. With ms = 100, about
        // five 20 ms steps move both the fake clock and the real time forward.
        long end = System.currentTimeMillis() + ms;
        do {
            // wait advances the looper's clock too, so delayed posts and animations (the pager's scroll) end
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms > 0 ? 20 : 0));
            if (ms > 0) Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        // a frame is drawn, as on a device: scrolls (the pager's) advance in the draw
        if (!stack.isEmpty() && root().getWidth() > 0) draw();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Bitmap draw() {
        View d = root();
        // Renders the current root, whether a dialog, a popup or the screen, at its laid-out size.
        Bitmap b = Bitmap.createBitmap(d.getWidth(), d.getHeight(), Bitmap.Config.ARGB_8888);
        d.draw(new Canvas(b));
        return b;
    }

    private void shot(File f) throws Exception {
        Bitmap b = draw();
        if (f.getParentFile() != null) f.getParentFile().mkdirs();
        // PNG is lossless, so the quality argument of 100 has no effect on the pixels.
        try (FileOutputStream o = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
        System.out.println("wrote " + f.getAbsolutePath());
    }

    private void dump(View v, String indent) {
        // GONE and INVISIBLE views are left out with their whole subtree, like in the search for
        // views.
        if (v.getVisibility() != View.VISIBLE) return;
        // Views with no id (-1) or an unset one get no name.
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
        // Ids with no resource entry make `getResourceEntryName` throw, and those are printed in
        // hex instead.
        try { return v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { return "0x" + Integer.toHexString(v.getId()); }
    }
}
