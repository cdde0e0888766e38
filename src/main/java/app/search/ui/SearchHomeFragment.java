/*
 * Hosts the search screen's five result pages in a ViewPager linked to a TabLayout, and builds
 * every page with the search key taken from this fragment's arguments. The page order fixes the
 * indices used elsewhere: 0 is SearchResultFragment, 1 is TopicMultiFragment, 2 is the "community"
 * TopicListFragment, 3 is VideoTopicFragment and 4 is the "ask" TopicListFragment. While attached,
 * the fragment listens on the EventBus. A TabSelectEvent switches to the page with that index, and
 * a SearchEvent writes the new key into every page's arguments.
 */
package app.search.ui;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import com.dalnorio.car.R;
import com.dalnorio.car.biz.search.SearchActivity;
import com.dalnorio.car.event.SearchEvent;
import com.google.android.material.tabs.TabLayout;

import androidx.annotation.NonNull;

import app.base.BaseFragment;
import app.event.TabSelectEvent;
import base.TabPagerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class SearchHomeFragment extends BaseFragment<SearchActivity> {
    public TabLayout tabLayout;
    public ViewPager viewPager;

    public TabPagerAdapter<BaseFragment> pagerAdapter;

    /**
     * These are empty until initData. If the arguments lack an entry, Bundle.getString sets the
     * field to null, which the constant-first equals check on type tolerates.
     */
    public String key = "";
    public String type = "";

    public SearchHomeFragment() {
    }

    public static SearchHomeFragment newInstance() {
        return new SearchHomeFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dc_fragment_search_home;
    }

    @Override
    public void initView() {
        tabLayout = findViewById(R.id.tl_search_tab);
        viewPager = findViewById(R.id.vp_search_pager);
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            key = getArguments().getString("key");
            type = getArguments().getString("type");
        }
        // The order of the addFragment calls is the index contract: TabSelectEvent indices posted
        // from SearchResultFragment and the setCurrentItem(2) below depend on it.
        pagerAdapter = new TabPagerAdapter<>(this);
        pagerAdapter.addFragment(SearchResultFragment.newInstance(key), "综合");
        pagerAdapter.addFragment(TopicMultiFragment.newInstance(key), "资讯");
        pagerAdapter.addFragment(TopicListFragment.newInstance("community", key), "动态");
        pagerAdapter.addFragment(VideoTopicFragment.newInstance(key), "视频");
        pagerAdapter.addFragment(TopicListFragment.newInstance("ask", key), "问答");

        viewPager.setAdapter(pagerAdapter);

        // Runs after setAdapter so the tabs are built from the adapter's pages and titles.
        tabLayout.setupWithViewPager(viewPager);

        // Open the community tab directly when requested
        if ("community".equals(type)) {
            // Index 2 is the third page added, the "community" TopicListFragment.
            viewPager.setCurrentItem(2);
        }

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Registering here and unregistering in onDetach limits event delivery to the time the
        // fragment is attached.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        EventBus.getDefault().unregister(this);
        super.onDetach();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelect(TabSelectEvent event) {
        // The index is passed straight through, so it must match the page order built in initData.
        int index = event.getIndex();
        viewPager.setCurrentItem(index);
    }

    /**
     * A new search on the shown screen: the pages read their key from their arguments whenever they
     * start loading (also pages not yet attached), so the arguments carry the new key too.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearch(SearchEvent event) {
        // This needs initData to have built pagerAdapter, and every page to have arguments, which
        // each page's newInstance sets.
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            pagerAdapter.getItem(i).getArguments().putString("key", event.mKey);
        }
    }
}
