package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.dalnorio.car.http.model.HttpData;
import com.dalnorio.car.http.response.news.HomeNewsGroup;
import com.hjq.http.exception.TokenException;

import app.net.news.NewsListRequest;
import app.net.user.NotificationsRequest;
import app.net.server.QuickLoginRequest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HttpClientTest {

    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("car.server", server.getUrl());
        g.m.c.b.k().setServer(new QuickLoginRequest());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static LifecycleOwner owner() {
        LifecycleOwner[] holder = new LifecycleOwner[1];
        LifecycleRegistry registry = new LifecycleRegistry(() -> holder[0].getLifecycle());
        holder[0] = () -> registry;
        registry.setCurrentState(Lifecycle.State.RESUMED);
        return holder[0];
    }

    private static void await(Object[] box) throws InterruptedException {
        for (int i = 0; i < 200 && box[0] == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void newsListIsReadBackAsHttpData() throws Exception {
        Object[] box = new Object[1];
        g.m.c.c.c(owner()).a(new QuickLoginRequest()).a(new NewsListRequest().setPageIndex(0))
                .a(new g.m.c.j.a_2<HttpData<HomeNewsGroup>>(null) {
                    @Override
                    public void a(HttpData<HomeNewsGroup> result) {
                        box[0] = result;
                    }
                });
        await(box);
        HttpData<HomeNewsGroup> data = (HttpData<HomeNewsGroup>) box[0];
        assertTrue(data.isSuccess());
        assertEquals(20, data.getData().article.size());
    }

    @Test
    public void expiredTokenAnswerReachesTheFailurePath() throws Exception {
        Object[] box = new Object[1];
        g.m.c.c.d(owner()).a(new NotificationsRequest().selectAttention())
                .a(new g.m.c.j.a_2<HttpData<Object>>(null) {
                    @Override
                    public void a(HttpData<Object> result) {
                        box[0] = result;
                    }

                    @Override
                    public void a(Exception e) {
                        box[0] = e;
                    }
                });
        await(box);
        assertTrue(String.valueOf(box[0]), box[0] instanceof TokenException);
    }
}
