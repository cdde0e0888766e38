/*
 * Shows circle categories as swipeable tabs and turns the title bar's right view into a "create
 * circle" button. initData does nothing, so all setup happens in initView. initView first finds
 * the views, then styles the right view and wires it to CreateCircleActivity, and finally fills a
 * TabPagerAdapter with five fragments and links it to the TabLayout.
 */
package com.dalnorio.car.biz.moment.circle;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import base.TabPagerAdapter;
import app.circle.ui.CircleSelectFragment;
import app.circle.ui.JoinedCircleFragment;
import app.common.ui.AppUtils;

import com.dalnorio.car.R;
import com.dalnorio.car.common.MyActivity;
import com.google.android.material.tabs.TabLayout;
import com.hjq.bar.TitleBar;

public class AllCircleActivity extends MyActivity {

    public TitleBar titleBar;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public TabPagerAdapter pagerAdapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, AllCircleActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.dc_activity_all_circle;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

        titleBar = findViewById(R.id.title_bar);
        tabLayout = findViewById(R.id.tl_tab);
        viewPager = findViewById(R.id.vp_container);

        initRightView();
        initTabs();
    }

    private void initRightView() {
        TextView rightView = titleBar.getRightView();
        // Setting wrap content lets the padding and the icon set below decide the button's size
        // instead of the title bar's default slot.
        rightView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        rightView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

        rightView.setPadding(AppUtils.dpToPx(getContext(), 16.0F), AppUtils.dpToPx(getContext(), 5.0F),
                AppUtils.dpToPx(getContext(), 16.0F), AppUtils.dpToPx(getContext(), 5.0F));
        rightView.setText("创建");
        rightView.setGravity(Gravity.CENTER);
        Drawable drawable = getResources().getDrawable(R.drawable.dc_all_circle_add);
        // setCompoundDrawables draws the drawable with its current bounds, so the bounds must be
        // set first; here they are the drawable's minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        rightView.setCompoundDrawables(drawable, null, null, null);
        rightView.setCompoundDrawablePadding(AppUtils.dpToPx(this, 4.0F));
        rightView.setTextColor(Color.parseColor("#333333"));
        rightView.getPaint().setFakeBoldText(true);

        // The cast assumes the right view sits in a FrameLayout inside TitleBar. The margins push
        // it 8dp down from the top and 16dp in from the right edge.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) rightView.getLayoutParams();
        lp.setMargins(0, AppUtils.dpToPx(getContext(), 8.0F), AppUtils.dpToPx(getContext(), 16.0F), 0);

        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreateCircleActivity.start(AllCircleActivity.this);
            }
        });
    }

    private void initTabs() {
        pagerAdapter = new TabPagerAdapter<>(AllCircleActivity.this);
        // Tabs appear in the order they are added. The first tab is the joined-circle list built
        // with false; the other four are CircleSelectFragment instances that differ only in their
        // category key.
        pagerAdapter.addFragment(JoinedCircleFragment.newInstance(false), "我的");
        pagerAdapter.addFragment(CircleSelectFragment.newInstance("history"), "最近浏览");
        pagerAdapter.addFragment(CircleSelectFragment.newInstance("recommend"), "推荐");
        pagerAdapter.addFragment(CircleSelectFragment.newInstance("hot"), "热门");
        pagerAdapter.addFragment(CircleSelectFragment.newInstance("interest"), "兴趣");

        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager creates one tab per page and takes the titles from the adapter.
        tabLayout.setupWithViewPager(viewPager);
    }
}
