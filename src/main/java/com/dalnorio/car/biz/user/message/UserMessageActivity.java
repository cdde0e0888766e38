/*
 * Shows the user's messages in two tabs, one for follow notices and one for comments and likes,
 * each backed by its own fragment. initView finds the title bar, tabs and pager, fills a
 * TabPagerAdapter in tab order, and binds the tabs to the pager. initData is empty, so loading is
 * left to the fragments.
 */
package com.dalnorio.car.biz.user.message;

import android.content.Context;
import android.content.Intent;

import com.dalnorio.car.R;
import com.dalnorio.car.common.MyActivity;
import com.dalnorio.widget.layout.NoScrollViewPager;
import com.google.android.material.tabs.TabLayout;
import com.hjq.bar.TitleBar;

import base.TabPagerAdapter;
import app.attention.message.AttentionMessageFragment;
import app.attention.message.CommentMessageFragment;

/**
 * 用户消息
 */
public class UserMessageActivity extends MyActivity {

    public TabLayout mTabLayout;
    public NoScrollViewPager mViewPager;
    public TabPagerAdapter pagerAdapter;
    public TitleBar mTitleBar;

    public static void start(Context context) {
        Intent intent = new Intent(context, UserMessageActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dc_activity_message;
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
        // The order of addFragment calls sets the tab order, with follow notices first.
        pagerAdapter.addFragment(AttentionMessageFragment.newInstance(), "关注");
        pagerAdapter.addFragment(CommentMessageFragment.newInstance(), "评论与赞");

        mViewPager.setAdapter(pagerAdapter);
        // Tab labels come from the titles passed to addFragment.
        mTabLayout.setupWithViewPager(mViewPager);
    }
}
