/*
 * Shows browsing history in four tabs that use one fragment type, each built with a type filter:
 * empty for all, then car models, news and videos. The base class's right-click hook sends a clear
 * request. On a successful reply a ClearEvent is posted on EventBus. The activity changes no list
 * itself and leaves updating the tabs to subscribers of that event.
 */
package com.dalnorio.car.biz.user.history;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dalnorio.car.R;
import com.dalnorio.car.common.MyActivity;
import com.dalnorio.car.http.model.HttpData;
import com.dalnorio.car.http.response.user.HistoryGroup;
import com.dalnorio.widget.layout.NoScrollViewPager;
import com.google.android.material.tabs.TabLayout;

import base.TabPagerAdapter;
import app.event.ClearEvent;
import app.net.user.HistoryClearRequest;
import app.history.HistoryMultiFragment;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import org.greenrobot.eventbus.EventBus;

/**
 * 浏览历史
 *
 */
public class HistoryActivity extends MyActivity {

    public TabLayout mTabLayout;
    public TabPagerAdapter pagerAdapter;
    public NoScrollViewPager mViewPager;

    public static void start(Context context) {
        Intent intent = new Intent(context, HistoryActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dc_activity_history;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        mTabLayout = findViewById(R.id.tl_tab);
        mViewPager = findViewById(R.id.vp_container);

        pagerAdapter = new TabPagerAdapter(this);
        // An empty type gives the unfiltered all tab. The order of these calls sets the tab order.
        pagerAdapter.addFragment(HistoryMultiFragment.newInstance(""), "全部");
        pagerAdapter.addFragment(HistoryMultiFragment.newInstance(HistoryGroup.HistoryContent.TYPE_CAR_MODEL), "车系");
        pagerAdapter.addFragment(HistoryMultiFragment.newInstance(HistoryGroup.HistoryContent.TYPE_NEWS), "资讯");
        pagerAdapter.addFragment(HistoryMultiFragment.newInstance(HistoryGroup.HistoryContent.TYPE_VIDEO), "视频");

        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
    }


    /**
     * Overrides the base class's right-click hook to clear the whole history on the server.
     */
    @Override
    public void onRightClick(View view) {
        clearHistory();
    }

    private void clearHistory() {
        EasyHttp.get(this).api(new HistoryClearRequest()).request(new HttpCallback<HttpData<Object>>(this) {
            @Override
            public void onSucceed(HttpData<Object> result) {
                // A null or unsuccessful reply posts nothing, so the tabs keep their entries.
                if (result == null) {
                    return;
                }

                if (result.isSuccess()) {
                    // Posted only after the server confirms the clear, so no subscriber empties
                    // its list before the history is actually gone.
                    EventBus.getDefault().post(new ClearEvent());
                }
            }
        });
    }
}
