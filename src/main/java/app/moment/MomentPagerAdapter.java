/*
 * Supplies the moment home pages: positions 0 to 2 are the followed feed, topic and square
 * fragments, and each later position is a CircleDetailFragment for circles(position - 3).
 * setCircles swaps the list and notifies the pager. getItemId and containsItem let
 * FragmentStateAdapter tell which existing fragments still belong to the current list.
 */
package app.moment;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.circle.ui.CircleDetailFragment;

import com.dalnorio.car.http.response.moment.Circle;

import java.util.List;

public class MomentPagerAdapter extends FragmentStateAdapter {
    /**
     * Null until setCircles runs, and then only the fixed three pages are counted.
     */
    private List<Circle> circles;

    public MomentPagerAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    public void setCircles(List<Circle> circles) {
        this.circles = circles;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        if (position == 0) {
            return MomentCareFragment.newInstance();
        }

        if (position == 1) {
            return new TopicFragment();
        }

        if (position == 2) {
            return new SquareFragment();
        }

        // Position 3 maps to circles(0). getItemCount counts circles only when the list is
        // non-null, so this line is reached only then.
        return CircleDetailFragment.newInstance(circles.get(position - 3));
    }

    @Override
    public int getItemCount() {
        return 3 + (circles != null ? circles.size() : 0);
    }

    /**
     * Fixed tabs keep their position as id. A circle page is keyed by its Circle object, so a new
     * list gets new pages instead of the old pages at the same positions.
     */
    @Override
    public long getItemId(int position) {
        // Masking turns the hash into a non-negative long, and adding 3 keeps circle ids clear of
        // the fixed ids 0, 1 and 2. For example, a hash of -1 gives 4294967295 + 3 = 4294967298.
        return position < 3 ? position : 3L + (System.identityHashCode(circles.get(position - 3)) & 0xFFFFFFFFL);
    }

    @Override
    public boolean containsItem(long itemId) {
        // Scans every current position, so an id from a replaced list is reported as absent and
        // its fragment can be removed.
        for (int position = 0; position < getItemCount(); position++) {
            if (getItemId(position) == itemId) {
                return true;
            }
        }
        return false;
    }
}
