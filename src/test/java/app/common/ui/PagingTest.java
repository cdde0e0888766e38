package app.common.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** AppUtils' paging rules: pages of 20 keep load-more on, a shorter page ends it, a failure finishes the load. */
@RunWith(RobolectricTestRunner.class)
public class PagingTest {

    /** A refresh layout on screen (with the app's header and footer) whose load-more switches the test can read. */
    static class Layout extends SmartRefreshLayout {
        Layout() {
            super(Robolectric.setupActivity(Activity.class));
            ((Activity) getContext()).setContentView(this);
        }

        boolean canLoadMore() {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return mEnableLoadMore && !mFooterNoMoreData;
        }
    }

    private static List<String> page(int size) {
        return Collections.nCopies(size, "row");
    }

    @Test
    public void fullPagesKeepLoadMoreOnAShortPageEndsIt() {
        Layout layout = new Layout();
        AppUtils.finishLoadWithPaging(layout, page(20), 0);
        assertTrue(layout.canLoadMore());
        AppUtils.finishLoadWithPaging(layout, page(20), 1);
        assertTrue(layout.canLoadMore());
        AppUtils.finishLoadWithPaging(layout, page(3), 1);
        assertFalse(layout.canLoadMore());

        Layout first = new Layout();
        AppUtils.finishLoadWithPaging(first, page(19), 0);
        assertFalse(first.canLoadMore());
    }

    @Test
    public void aFailureFinishesTheLoad() {
        Layout layout = new Layout();
        AppUtils.finishLoadWithPaging(layout, page(20), 0);
        // A failed next page ends the loading and leaves load-more on for another try
        layout.autoLoadMore();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(layout.isLoading());
        AppUtils.finishLoad(layout, 1);
        assertTrue(layout.canLoadMore());
        assertFalse(layout.isLoading());
        // A failed first page ends the refresh and turns load-more off
        layout.autoRefresh();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(layout.isRefreshing());
        AppUtils.finishLoad(layout, 0);
        assertFalse(layout.canLoadMore());
        assertFalse(layout.isRefreshing());
    }
}
