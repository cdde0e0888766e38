/*
 * Backs a ViewPager with fragments and titles added in order through addFragment; getItem,
 * getCount and getPageTitle read the two parallel lists by the same index. Pages are built with
 * the resume-only-current behavior, and setPrimaryItem records the fragment being shown so
 * getCurrentFragment can return it. When lazy is off, startUpdate raises the offscreen limit to
 * the page count so swiping never destroys a page.
 */
package base;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager adapter over a list of fragments with optional tab titles. Only the current page is
 * resumed; when not lazy, every page is kept created.
 */
public class TabPagerAdapter<F extends Fragment> extends FragmentPagerAdapter {

    private final List<F> fragments = new ArrayList<>();
    /**
     * Parallel to fragments, one entry per addFragment call; an entry is null when no title was
     * given, and getPageTitle then returns null.
     */
    private final List<CharSequence> titles = new ArrayList<>();
    private F currentFragment;
    private boolean lazy = true;

    public TabPagerAdapter(FragmentActivity activity) {
        this(activity.getSupportFragmentManager());
    }

    public TabPagerAdapter(Fragment fragment) {
        this(fragment.getChildFragmentManager());
    }

    private TabPagerAdapter(FragmentManager manager) {
        // Only the fragment at the selected page reaches RESUMED; the other created pages stay at
        // most started.
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void addFragment(F fragment) {
        addFragment(fragment, null);
    }

    public void addFragment(F fragment, CharSequence title) {
        fragments.add(fragment);
        titles.add(title);
        // The pager opens on the first page; until its first layout sets the shown page, that one
        // is the current fragment.
        if (currentFragment == null) {
            currentFragment = fragment;
        }
    }

    public void setLazy(boolean lazy) {
        this.lazy = lazy;
    }

    public F getCurrentFragment() {
        return currentFragment;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public void startUpdate(@NonNull ViewGroup container) {
        super.startUpdate(container);
        // Runs at the start of every pager update, so a limit equal to the count, e.g. 4 for four
        // pages, keeps all of them attached; lazy pages keep the pager's own limit.
        if (!lazy && container instanceof ViewPager) {
            ((ViewPager) container).setOffscreenPageLimit(getCount());
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        // The object is what instantiateItem returned for this position, that is the fragment from
        // getItem, so the cast to F holds.
        currentFragment = (F) object;
    }
}
