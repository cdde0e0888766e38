/*
 * Tests the login flow around LoginManager, starting from a news detail page. While logged out, a
 * gated tap opens the one-tap auth page and the action does not go ahead. One-tap login gives u1's
 * token and reloads the article with its follow state. Cancelling and choosing another way behave
 * as checked, logout clears the saved session, and a token the server rejects logs out and leads
 * back to login. Helpers find views by their exact text and check the next activity started on the
 * application.
 */
package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnorio.car.AppTestSupport;
import com.dalnorio.car.R;
import com.dalnorio.car.biz.MainActivity;
import com.dalnorio.car.biz.login.LoginActivity;
import com.dalnorio.car.biz.news.NewsDetailActivity;
import com.dalnorio.car.biz.user.SettingActivity;

import cn.jiguang.verifysdk.api.AuthPageActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** LoginManager's flow: one-tap login started by a gated action, the token on requests, LoginEvent, logout, expired token. */
public class LoginManagerTest extends AppTestSupport {

    /**
     * The follow button's text marks the article as loaded.
     */
    private static NewsDetailActivity openNews(String id) {
        NewsDetailActivity news = launch(NewsDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class).putExtra("newsId", id));
        await(() -> shows(news.getWindow().getDecorView(), "关注"));
        return news;
    }

    /** The activity the app started last, which must be of the given class. */
    private static Intent started(Class<? extends Activity> cls) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Comparing null when nothing was started makes the assertion report the missing start
        // instead of throwing a NullPointerException.
        assertEquals(cls.getName(), next == null ? null : next.getComponent().getClassName());
        return next;
    }

    private static AuthPageActivity authPage() {
        // Launches the auth page with the very intent the app started, so it gets the same extras.
        return launch(AuthPageActivity.class, started(AuthPageActivity.class));
    }

    @Test
    public void gatedActionOpensOneTapPageAndLoginReloadsTheScreen() {
        NewsDetailActivity news = openNews("n1");
        // Logged out, the article does not show the followed state.
        assertFalse(shows(news.getWindow().getDecorView(), "已关注"));

        news.findViewById(R.id.tv_input).performClick();
        AuthPageActivity page = authPage();
        // No dialog was shown, so the tapped action did not go ahead.
        assertNull("the gated action is dropped", ShadowDialog.getLatestDialog());
        clickText(page, "一键登录");

        // Login counts as done only once the manager holds a session and the auth page is
        // finishing.
        await(() -> LoginManager.getInstance().isLoggedIn() && page.isFinishing());
        // The stand-in exchanged the operator token for the SIM owner's account token (seed user u1).
        assertEquals("u1", server.getStore().userByToken(LoginManager.getInstance().getToken()).get("id").getAsString());
        // LoginEvent reloads the article with the token: u1 follows its author.
        await(() -> shows(news.getWindow().getDecorView(), "已关注"));
    }

    @Test
    public void cancelledPageStaysLoggedOutAndOtherWayOpensLoginActivity() {
        NewsDetailActivity news = openNews("n1");
        news.findViewById(R.id.tv_input).performClick();
        AuthPageActivity page = authPage();
        // Backing out cancels the auth page.
        page.onBackPressed();
        assertTrue(page.isFinishing());
        // Nothing was started from the news page after cancelling, so the user stays on the
        // article.
        assertNull("6002 does not fall back to LoginActivity", shadowOf(news).getNextStartedActivity());

        news.findViewById(R.id.tv_input).performClick();
        AuthPageActivity again = authPage();
        clickText(again, "其他方式登录");
        // The other-way button starts LoginActivity and closes the auth page, and the user stays
        // logged out.
        started(LoginActivity.class);
        assertTrue(again.isFinishing());
        assertFalse(LoginManager.getInstance().isLoggedIn());
    }

    @Test
    public void logoutClearsTheSessionAndStartsLogin() throws Exception {
        login("u1");
        launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // User info loads after launch, so the test waits for it before reading the nickname.
        await(() -> LoginManager.getInstance().getUserInfo() != null);
        assertEquals("车友小王", LoginManager.getInstance().getUserInfo().nickname);
        SettingActivity settings = launch(SettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        settings.findViewById(R.id.tv_logout).performClick();

        assertFalse(LoginManager.getInstance().isLoggedIn());
        assertNull(LoginManager.getInstance().getUserInfo());
        // After the restart, getToken must come back empty as well as the in-memory state, so the
        // stored token is checked too.
        restartProcess();
        assertTrue("the stored token is gone", TextUtils.isEmpty(LoginManager.getInstance().getToken()));
        // Logout also starts the auth page and finishes the settings screen.
        started(AuthPageActivity.class);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void expiredTokenLogsOutAndLeadsBackToLogin() {
        // The token is set without any login and is sent on the next request.
        LoginManager.getInstance().setToken("expired-token");
        NewsDetailActivity news = openNews("n1");
        // The like count is recorded before the tap so it can be compared afterwards.
        int likes = server.getStore().count("newsLike", "n1");

        news.findViewById(R.id.tv_like).performClick();

        await(() -> !LoginManager.getInstance().isLoggedIn());
        // The count is unchanged, so the rejected request stored no like.
        assertEquals(likes, server.getStore().count("newsLike", "n1"));
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        started(AuthPageActivity.class);
        // After the expiry toast the auth page starts and the article screen finishes.
        assertTrue(news.isFinishing());
    }

    /**
     * Fails with the searched text in the message when no view matches.
     */
    private static void clickText(Activity activity, String text) {
        View v = find(activity.getWindow().getDecorView(), text);
        assertTrue("no view shows " + text, v != null);
        v.performClick();
    }

    private static View find(View root, String text) {
        // Searches depth-first and returns the first match in child order. contentEquals compares
        // characters, so styled text matches too.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
