/*
 * Robolectric tests for the search screen covering hot keywords, keyboard search with back
 * navigation, and the search history. open builds the activity through an ActivityController
 * instead of launch, so close can pause, stop and destroy it after each test. imeSearch types a
 * keyword, presses the search key and runs the main looper, and results then returns the first
 * page of the result pager. History is checked both in the activity's historyList and in the
 * key-value storage under "searchHistory".
 */
package com.dalnorio.car.biz.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnorio.car.AppTestSupport;
import com.dalnorio.car.R;
import com.google.gson.JsonObject;
import com.zhy.view.flowlayout.TagView;

import java.util.Arrays;
import java.util.Set;

import app.common.ui.StorageProvider;
import app.search.ui.SearchResultFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** SearchActivity: hot keywords, searching from the keyboard, back, the local history. */
public class SearchActivityTest extends AppTestSupport {

    /**
     * This stays null when a test never opens the screen, which is why close checks it.
     */
    private ActivityController<SearchActivity> controller;

    private SearchActivity open() {
        // setup() runs create, start and resume. The idle then lets any posted main-thread work
        // finish before views are read.
        controller = Robolectric.buildActivity(SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("type", "")).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @After
    public void close() {
        if (controller != null) controller.pause().stop().destroy();
    }

    /** Types the key and presses the keyboard's search key. */
    static void imeSearch(SearchActivity a, String key) {
        a.searchEditText.setText(key);
        a.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Running the main looper lets the result fragment be shown and its work start before the
        // caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static SearchResultFragment results(SearchActivity a) {
        return (SearchResultFragment) a.searchFragment.pagerAdapter.getItem(0);
    }

    private static JsonObject hotKey(String name) {
        // Returns null when no key has that name, so a wrong name ends in a NullPointerException
        // rather than an assertion failure.
        return server.getStore().all("hotKeys").stream().filter(k -> k.get("name").getAsString().equals(name)).findFirst().orElse(null);
    }

    @Test
    public void hotKeywordsAreRankedByTheStandInAndSearchOnTap() {
        SearchActivity a = open();
        // Exactly ten hot keys are expected. Rank numbers start at 1, and row 0 carries the "热"
        // mark while row 3 does not.
        await(() -> a.hotSearchAdapter.getItemCount() == 10);
        View first = a.hotRecyclerView.getChildAt(0);
        assertEquals("1", ((TextView) first.findViewById(R.id.tv_num)).getText().toString());
        assertTrue(shows(first, "比亚迪汉") && shows(first, "热"));
        assertFalse(shows(a.hotRecyclerView.getChildAt(3), "热"));
        // The count is read before the tap, so the check is one more than before rather than a
        // fixed number.
        int times = hotKey("Model 3").get("times").getAsInt();

        a.hotRecyclerView.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> shows(results(a).carLayout, "特斯拉Model 3"));
        assertEquals("Model 3", a.searchEditText.getText().toString());
        assertEquals(times + 1, hotKey("Model 3").get("times").getAsInt());
    }

    @Test
    public void keyboardSearchShowsResultsAndBackHidesThem() {
        SearchActivity a = open();
        imeSearch(a, "A4L");
        // The result fragment must be resumed before its layouts hold results, so the wait checks
        // both.
        await(() -> results(a).isResumed() && shows(results(a).carLayout, "奥迪A4L"));
        assertTrue(shows(results(a).newsLayout, "2024款奥迪A4L到店实拍"));
        assertTrue(a.searchFragment.isVisible());

        // The first back only hides the results and keeps the screen; only the second back
        // finishes it.
        a.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(a.searchFragment.isVisible());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void historyIsNewestFirstAtMostTenFoldedToSixAndCleared() {
        SearchActivity a = open();
        // Keys k0 to k10 are eleven searches; with room for ten, k0 is dropped. Searching k5 again
        // moves it to the front without a second copy, giving k5, k10…k6, k4…k1.
        for (int i = 0; i <= 10; i++) imeSearch(a, "k" + i);
        imeSearch(a, "k5");
        assertEquals(Arrays.asList("k5", "k10", "k9", "k8", "k7", "k6", "k4", "k3", "k2", "k1"), a.historyList);
        // The stored form is a set, so order is checked only on historyList; storage must hold ten
        // keys without k0.
        Set<String> stored = StorageProvider.getInstance().getStorage().decodeStringSet("searchHistory");
        assertEquals(10, stored.size());
        assertFalse(stored.contains("k0"));

        // folded: five keywords and the "more" icon; the icon unfolds all ten
        assertEquals(6, a.tagFlowLayout.getChildCount());
        assertTrue(shows(a.tagFlowLayout.getChildAt(0), "k5"));
        // The sixth child, at index 5, is the "more" tag, and its view is an image, not text.
        TagView more = (TagView) a.tagFlowLayout.getChildAt(5);
        assertTrue(more.getTagView() instanceof ImageView);
        more.performClick();
        // Once unfolded, the layout holds eleven children: the ten keywords plus one more child.
        assertEquals(11, a.tagFlowLayout.getChildCount());

        // a tapped keyword is searched again and moves to the front
        a.onBackPressed();
        a.tagFlowLayout.getChildAt(9).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("k1", a.searchEditText.getText().toString());
        assertEquals("k1", a.historyList.get(0));
        assertTrue(a.searchFragment.isVisible());

        // Clearing must both hide the history block and empty the stored set.
        a.clearHistoryView.performClick();
        assertEquals(View.GONE, a.historyLayout.getVisibility());
        assertTrue(StorageProvider.getInstance().getStorage().decodeStringSet("searchHistory").isEmpty());
    }
}
