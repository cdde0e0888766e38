/*
 * Checks that a login outlives a simulated process restart and that logout ends it for good. The
 * first test reads the token once the main screen has loaded the user, restarts, and compares the
 * token, the logged-in flag and the nickname with the server's record. It then logs out and
 * restarts again. The second test checks that `requireLogin` lets a restored token through without
 * opening any screen.
 */
package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.TextUtils;

import com.dalnorio.car.AppTestSupport;
import com.dalnorio.car.biz.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The stored login: token and user survive a restart, logout ends it. */
public class LoginStateTest extends AppTestSupport {

    @Test
    public void tokenAndUserSurviveARestartUntilLogout() throws Exception {
        login("u1");
        // The main screen stores the user that the token names
        launch(MainActivity.class, null);
        // The user info is filled in asynchronously once the main screen has fetched it, so the
        // test polls instead of reading it at once.
        await(() -> LoginManager.getInstance().getUserInfo() != null);
        String token = LoginManager.getInstance().getToken();

        restartProcess();
        assertEquals(token, LoginManager.getInstance().getToken());
        assertTrue(LoginManager.getInstance().isLoggedIn());
        assertEquals(server.getStore().get("users", "u1").get("nickname").getAsString(),
                LoginManager.getInstance().getUserInfo().nickname);

        LoginManager.getInstance().logout();
        assertFalse(LoginManager.getInstance().isLoggedIn());
        restartProcess();
        // `TextUtils.isEmpty` accepts both null and "", so the test passes whichever one logout
        // leaves behind.
        assertTrue(TextUtils.isEmpty(LoginManager.getInstance().getToken()));
        assertFalse(LoginManager.getInstance().isLoggedIn());
    }

    @Test
    public void aStoredTokenPassesAGateBeforeAnythingReadsIt() throws Exception {
        login("u1");
        restartProcess();
        assertTrue(LoginManager.getInstance().requireLogin(RuntimeEnvironment.getApplication()));
        // `getNextStartedActivity` returns null when nothing was started, which here means
        // `requireLogin` did not send the user to a login page.
        assertNull("no login page", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(LoginManager.getInstance().isLoggedIn());
    }
}
