/*
 * Builds a tabbed pager of attention lists for the id passed in the userId intent extra. initData
 * relies on initView having already bound the tab layout and pager. It sends the same id to each
 * fragment through one shared Bundle, then links the tabs to the pager. The user tab is always
 * added. The car-series tab is added only when the id is empty or missing, which is what start
 * produces.
 */
package com.dalnorio.car.biz.user.attention;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalnorio.car.R;
import com.dalnorio.car.common.MyActivity;
import com.dalnorio.widget.layout.NoScrollViewPager;
import com.google.android.material.tabs.TabLayout;

import base.TabPagerAdapter;
import app.ui.attention.AttentionCarFragment;
import app.ui.attention.AttentionUserFragment;

public class AttentionListActivity extends MyActivity {


    public TabLayout tabLayout;
    public NoScrollViewPager viewPager;
    public TabPagerAdapter pagerAdapter;
    public String userId;

    @Override
    public int getLayoutId() {
        return R.layout.dc_activity_care_list;
    }

    @Override
    public void initData() {

        userId = getIntent().getStringExtra("userId");

        pagerAdapter = new TabPagerAdapter(this);
        // This single Bundle instance is set as the arguments of both fragments, so both see the
        // same userId.
        Bundle args = new Bundle();
        args.putString("userId", userId);

        AttentionUserFragment attentionUserFragment = AttentionUserFragment.newInstance();
        attentionUserFragment.setArguments(args);


        pagerAdapter.addFragment(attentionUserFragment, "用户");

        // 仅在未指定用户时显示关注车系
        if (TextUtils.isEmpty(userId)) {
            AttentionCarFragment instance = AttentionCarFragment.newInstance();
            instance.setArguments(args);
            pagerAdapter.addFragment(instance, "车系");
        }

        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void initView() {
        tabLayout = findViewById(R.id.tl_tab);
        viewPager = findViewById(R.id.vp_container);
    }

    /**
     * An empty id is passed on purpose, so the opened screen also gets the car-series tab.
     */
    public static void start(Context context) {
        startWithUserId(context, "");
    }

    public static void startWithUserId(Context context, String userId) {
        // A null id opens nothing, while an empty string opens the list with both tabs.
        if (userId == null) {
            return;
        }
        Intent intent = new Intent(context, AttentionListActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

}
