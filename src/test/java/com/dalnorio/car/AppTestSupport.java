package com.dalnorio.car;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyConfig;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import app.login.LoginManager;
import com.hjq.http.request.BaseRequest;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.BackendServer;

/** What the screen tests share: the backend stand-in in-process, a fresh login state, waiting for answers. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

    protected static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("car.server", server.getUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Each test starts like a fresh install: no LoginManager in memory, nothing stored. */
    @Before
    public void freshProcess() throws Exception {
        restartProcess();
    }

    /** Drops the in-memory login state, as a restart of the process would. */
    protected static void restartProcess() throws Exception {
        Field instance = LoginManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        EasyConfig.getInstance().addParam("accessToken", null);
    }

    /** Logs in as a seed user the way the app stores a login. */
    protected static void login(String userId) {
        LoginManager.getInstance().setToken(server.getStore().tokenFor(userId));
    }

    /**
     * Idles the main looper until every request sent is answered and its answer handled on the main thread (no call
     * running, no task due), and the condition holds then.
     */
    protected static void await(BooleanSupplier condition) {
        boolean held = false;
        for (int i = 0; i < 1000 && !(held = answered() && condition.getAsBoolean()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("timed out", held);
    }

    /** No call of the app's HTTP client is queued or running, then no task of the main looper is due. */
    private static boolean answered() {
        try {
            Field client = BaseRequest.class.getDeclaredField("CLIENT");
            client.setAccessible(true);
            Dispatcher calls = ((OkHttpClient) client.get(null)).dispatcher();
            return calls.runningCallsCount() + calls.queuedCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A test leaves no answer behind for the next one. */
    @After
    public void answersHandled() {
        await(() -> true);
    }

    /** The row of the list at the position, once a layout pass has made it. */
    protected static View rowAt(RecyclerView list, int position) {
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static <T extends Activity> T launch(Class<T> activity, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activity, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** True when a visible view under root shows the text. */
    protected static boolean shows(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return false;
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) return true;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
