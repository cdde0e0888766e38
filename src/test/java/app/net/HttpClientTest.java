package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dalnorio.car.AppTestSupport;
import com.dalnorio.car.biz.MainActivity;
import com.dalnorio.car.biz.user.AboutActivity;
import com.dalnorio.car.common.MyApplication;
import com.dalnorio.car.http.model.HttpData;
import com.dalnorio.car.http.response.news.HomeNewsGroup;

import app.login.LoginManager;
import app.net.news.NewsListRequest;
import app.net.user.NotificationsRequest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class HttpClientTest extends AppTestSupport {

    private static MyApplication app() {
        return (MyApplication) RuntimeEnvironment.getApplication();
    }

    @Test
    public void newsListIsReadBackAsHttpData() {
        Object[] box = new Object[1];
        g.m.c.c.c(app()).a(new NewsListRequest().setPageIndex(0))
                .a(new g.m.c.j.a_2<HttpData<HomeNewsGroup>>(null) {
                    @Override
                    public void a(HttpData<HomeNewsGroup> result) {
                        box[0] = result;
                    }
                });
        await(() -> box[0] != null);
        HttpData<HomeNewsGroup> data = (HttpData<HomeNewsGroup>) box[0];
        assertTrue(data.isSuccess());
        assertEquals(20, data.getData().article.size());
    }

    @Test
    public void expiredTokenLogsOutAndStartsLogin() {
        LoginManager.getInstance().setToken("expired");
        MainActivity main = launch(MainActivity.class, null);
        AboutActivity about = launch(AboutActivity.class, null);

        g.m.c.c.d(app()).a(new NotificationsRequest().selectAttention())
                .a(new g.m.c.j.a_2<HttpData<Object>>(new HttpCallback<>()));
        // Logged out, the screens above the main one closed, and the login starts anew (the one-tap page)
        await(() -> about.isFinishing());
        assertFalse(main.isFinishing());
        assertFalse(LoginManager.getInstance().isLoggedIn());
        assertEquals("cn.jiguang.verifysdk.api.AuthPageActivity",
                shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }
}
