/*
 * Lets the user pick a circle from five tabbed lists and hands the choice back to the caller as an
 * activity result. The pager holds one joined-circle fragment and four list fragments, each keyed
 * by a category string. A pick does not come back through a callback. It arrives as a
 * CircleSelectEvent on the default EventBus. The activity subscribes from onCreate to onDestroy,
 * and on the event it sets the result and finishes.
 */
package com.dalnorio.car.biz.moment.circle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.dalnorio.car.R;
import com.dalnorio.car.common.MyActivity;
import com.dalnorio.car.http.response.moment.Circle;
import com.google.android.material.tabs.TabLayout;
import com.hjq.bar.TitleBar;

import base.TabPagerAdapter;
import app.circle.ui.CircleSelectFragment;
import app.circle.ui.JoinedCircleFragment;

import app.event.CircleSelectEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CircleSelectActivity extends MyActivity {

    /**
     * Starts this screen for a result, so the caller's onActivityResult receives requestCode
     * together with the optional "circle" extra.
     */
    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CircleSelectActivity.class), requestCode);
    }

    public TitleBar titleBar;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public TabPagerAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.dc_activity_circle_select;
    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.title_bar);
        tabLayout = findViewById(R.id.tl_tab);
        viewPager = findViewById(R.id.vp_container);
        initTabs();
    }

    @Override
    public void initData() {

    }

    /**
     * Tabs appear in the order the fragments are added, so "我的" is position 0. The last four
     * fragments differ only by the category key they are given.
     */
    private void initTabs() {
        adapter = new TabPagerAdapter(this);
        adapter.addFragment(JoinedCircleFragment.newInstance(true), "我的");
        adapter.addFragment(CircleSelectFragment.newInstance("history"), "最近浏览");
        adapter.addFragment(CircleSelectFragment.newInstance("recommend"), "推荐");
        adapter.addFragment(CircleSelectFragment.newInstance("hot"), "热门");
        adapter.addFragment(CircleSelectFragment.newInstance("interest"), "兴趣");

        viewPager.setAdapter(adapter);
        // Tab titles are taken from the adapter that is attached to this pager.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy keeps events from reaching an activity that is
        // being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * MAIN thread mode moves delivery onto the UI thread, so setResult and finish run there
     * whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelect(CircleSelectEvent event) {
        finishWithResult(event.getCircle());
    }

    /**
     * A null circle still yields RESULT_OK, but with no intent data, so the caller must check for
     * the "circle" extra rather than trust the result code alone.
     */
    private void finishWithResult(Circle circle) {
        if (circle != null) {
            Intent intent = new Intent();
            intent.putExtra("circle", circle);
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_OK);
        }
        finish();
    }
}
