/*
 * Live section with two pages, the subscriptions page and the live list, in a ViewPager linked to
 * a tab strip. Each tab gets a custom TextView: the selected tab is drawn at 20sp bold and the
 * others at 18sp plain. The selection listener keeps that style and currentTab in step as the user
 * switches pages.
 */
package app.home;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dalnorio.car.R;
import com.google.android.material.tabs.TabLayout;

import app.live.LiveListFragment;
import app.live.LiveSubscribeFragment;
import base.TabPagerAdapter;
import app.base.BaseFragment;

public class LiveTabsFragment extends BaseFragment {

    public TabLayout tabLayout;
    public ViewPager viewPager;

    public TabPagerAdapter pagerAdapter;

    /**
     * Starts at 0 to match the ViewPager's first page; the first styling pass reads it and
     * onTabSelected updates it.
     */
    public int currentTab = 0;

    public static LiveTabsFragment newInstance() {
        return new LiveTabsFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dc_fragment_live_home;
    }

    @Override
    public void initView() {
        tabLayout = findViewById(R.id.tl_tab);
        viewPager = findViewById(R.id.vp_container);
        pagerAdapter = new TabPagerAdapter<>(this);
        pagerAdapter.addFragment(LiveSubscribeFragment.newInstance(),"我的订阅");
        pagerAdapter.addFragment(LiveListFragment.newInstance(),"直播中");
        viewPager.setAdapter(pagerAdapter);

        // setupWithViewPager builds the tabs from the adapter's page titles, so the custom-view
        // loop must run after it; before this call there are no tabs to style.
        tabLayout.setupWithViewPager(viewPager);

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // Each tab's title is copied into a new TextView, which then replaces the tab's
            // default view.
            TextView textView = new TextView(getContext());
            textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if(i==currentTab){
                textView.setTextSize(20);
                textView.getPaint().setFakeBoldText(true);
            } else {
                textView.setTextSize(18);
                textView.getPaint().setFakeBoldText(false);
            }
            // The colour is the same in both states; only the size and bold flag tell the selected
            // tab apart.
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setText(tab.getText());
            tab.setCustomView(textView);
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            // Reselecting the current tab does nothing, so its style and currentTab stay as they
            // are.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Records the index and applies the selected style; onTabUnselected below restores the plain
                // style. The instanceof check skips any tab whose view is not a TextView.
                currentTab=tab.getPosition();
                View view = tab.getCustomView();
                if(view instanceof TextView){
                    TextView textView = (TextView) view;
                    textView.setTextSize(20);
                    textView.getPaint().setFakeBoldText(true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if(view instanceof TextView){
                    TextView textView = (TextView) view;
                    textView.setTextSize(18);
                    textView.getPaint().setFakeBoldText(false);
                }
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }
}
