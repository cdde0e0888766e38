/*
 * Shows the user's saved items as two swipeable tabs. initView finds the title bar, tab strip and
 * pager, fills a TabPagerAdapter with a video list fragment and a news list fragment, and binds
 * the tabs to the pager. initData does nothing, so any loading is left to the two fragments.
 */
package com.dalnorio.car.biz.user.collection;

import android.content.Context;
import android.content.Intent;

import com.dalnorio.car.R;
import com.dalnorio.car.common.MyActivity;
import com.dalnorio.widget.layout.NoScrollViewPager;
import com.google.android.material.tabs.TabLayout;
import com.hjq.bar.TitleBar;

import base.TabPagerAdapter;
import app.collection.CollectionNewsFragment;
import app.collection.CollectionVideoFragment;

/**
 * 我的收藏
 *
 */
public class CollectionActivity extends MyActivity {

    public TitleBar mTitleBar;
    public TabLayout mTabLayout;
    public TabPagerAdapter pagerAdapter;
    public NoScrollViewPager mViewPager;

    /**
     * Opens the screen with no extras, since nothing here reads the intent.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CollectionActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dc_activity_collection;
    }


    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        mTitleBar = findViewById(R.id.title_bar);
        mTabLayout = findViewById(R.id.tl_tab);
        mViewPager = findViewById(R.id.vp_container);

        pagerAdapter = new TabPagerAdapter(this);
        // The order of addFragment calls sets the tab order: videos first, then news.
        pagerAdapter.addFragment(CollectionVideoFragment.create(), "视频");
        pagerAdapter.addFragment(CollectionNewsFragment.create(), "资讯");

        mViewPager.setAdapter(pagerAdapter);
        // Links tabs and pager both ways, with tab labels taken from the adapter's page titles.
        mTabLayout.setupWithViewPager(mViewPager);
    }

}
