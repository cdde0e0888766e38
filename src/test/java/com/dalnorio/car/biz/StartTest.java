/*
 * Drives the launch screens under Robolectric against the in-process server that the base class
 * starts. The consent test launches the splash three times and reads the stored flag through
 * allowed(); before the third launch, restartProcess() drops the in-memory login state so that
 * only the stored flag decides the path. The tab test logs in as u1, then tab() clicks each bottom
 * item and waits for the pager's current fragment to show text taken from the server's store.
 * back() sends a down and up key pair, which the exit test uses twice.
 */
package com.dalnorio.car.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;

import com.dalnorio.car.AppTestSupport;
import com.dalnorio.car.R;

import app.car.home.CarHomeFragment;
import app.common.ui.StorageProvider;
import app.home.HomeFragment;
import app.home.LiveTabsFragment;
import app.home.MeFragment;
import app.moment.MomentHomeFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;


/** The start: the protocol on the first launch, the main screen's five tabs, back. */
public class StartTest extends AppTestSupport {

    /**
     * Reads the consent flag from the app's storage; a key never written reads as false.
     */
    private static boolean allowed() {
        return StorageProvider.getStorage().decodeBool("allow_protocol", false);
    }

    @Test
    public void protocolOnFirstLaunchOnly() throws Exception {
        // The base launch() runs setup and idles the main looper, so the consent dialog is already
        // showing when it is read.
        SplashActivity splash = launch(SplashActivity.class, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's whole decor view is searched, so the agreement text is found wherever it
        // sits in the layout.
        assertTrue(shows(dialog.getWindow().getDecorView(), "《用户使用协议》"));

        // Disagreeing only leaves
        dialog.findViewById(R.id.tv_cancel).performClick();
        // Cancel must finish the splash without writing the flag and without starting any
        // activity.
        assertTrue(splash.isFinishing());
        assertFalse(allowed());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // The next launch asks again; agreeing stores the consent and opens the main screen
        splash = launch(SplashActivity.class, null);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertTrue(allowed());
        // getNextStartedActivity removes the intent it returns, so each later check sees only
        // starts made after it.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // A later launch goes straight on
        restartProcess();
        splash = launch(SplashActivity.class, null);
        // The latest dialog is still the one from the second launch, which shows this launch
        // opened no new dialog.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void eachTabOpensItsFragmentWithData() throws Exception {
        // The Me tab is checked against the nickname of the user logged in here.
        login("u1");
        MainActivity main = launch(MainActivity.class, null);
        // Expected texts are read from the server's seed data rather than written out; the car tab
        // uses a fixed brand name instead.
        String news = server.getStore().get("news", "n1").get("title").getAsString();
        String room = server.getStore().get("rooms", "r1").get("title").getAsString();
        String post = server.getStore().get("posts", "p1").get("content").getAsString();
        String name = server.getStore().get("users", "u1").get("nickname").getAsString();

        tab(main, R.id.dc_menu_home, HomeFragment.class, news);
        tab(main, R.id.dc_home_car, CarHomeFragment.class, "大众");
        tab(main, R.id.dc_home_live, LiveTabsFragment.class, room);
        tab(main, R.id.dc_home_moments, MomentHomeFragment.class, post);
        tab(main, R.id.dc_home_me, MeFragment.class, name);
    }

    /**
     * await also requires every HTTP call to be answered, so the fragment's first load has
     * completed before its text is checked.
     */
    private static void tab(MainActivity main, int item, Class<?> fragment, String text) {
        main.findViewById(item).performClick();
        await(() -> fragment.isInstance(main.pagerAdapter.getCurrentFragment())
                && shows(main.pagerAdapter.getCurrentFragment().getView(), text));
        // The lists' delayed work (the refresh finishing) runs too, and no loading hint stays
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Only the current fragment's view is searched, so hints left in other tabs do not count.
        assertFalse(shows(main.pagerAdapter.getCurrentFragment().getView(), "加载中..."));
    }

    private static void back(MainActivity main) {
        // The key goes through dispatchKeyEvent, the same path as a hardware press.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void backMovesTheTaskToTheBackground() throws Exception {
        MainActivity main = launch(MainActivity.class, null);
        back(main);
        // The first Back only shows the exit hint toast and keeps the task in front.
        assertEquals(main.getString(R.string.home_exit_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(shadowOf(main).isTaskMovedToBack());

        // A second Back within two seconds
        back(main);
        assertTrue(shadowOf(main).isTaskMovedToBack());
        // Finishing is checked only after 300 ms of looper time, so it comes from a delayed post,
        // not from the press itself.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertTrue(main.isFinishing());
    }
}
