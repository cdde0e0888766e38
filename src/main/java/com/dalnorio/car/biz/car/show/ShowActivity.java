/*
 * Shows the photo and video gallery of one car model, with four tabs in a ViewPager linked to a
 * TabLayout and the model name as the title. start passes the CarModelBean in the intent, and
 * initData reads it, sets the title and builds the tabs. The bottom price view opens an ask-price
 * dialog for the model's id. start returns without launching when there is no model or no id, so
 * initData uses carModel without checks.
 */
package com.dalnorio.car.biz.car.show;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dalnorio.car.R;
import com.dalnorio.car.common.MyActivity;
import com.dalnorio.car.http.response.car.CarModelBean;
import com.google.android.material.tabs.TabLayout;
import com.hjq.bar.TitleBar;

import base.TabPagerAdapter;
import app.car.photos.PhotoFragment;
import app.car.photos.VideoFragment;
import app.car.home.price.AskPriceDialogs;

public class ShowActivity extends MyActivity{

    public TitleBar titleBar;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public TabPagerAdapter pagerAdapter; //tab的适配器
    public TextView bottomPriceView;
    public CarModelBean carModel;


    @Override
    public int getLayoutId() {
        return R.layout.dc_activity_show;
    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.title_bar);
        tabLayout = findViewById(R.id.tl_tab);
        viewPager = findViewById(R.id.vp_container);
        bottomPriceView = findViewById(R.id.tv_bottom_price);
        bottomPriceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the model's id with an empty second id.
                new AskPriceDialogs.AskPriceDialog(getActivity()).setCarIds(carModel.id,"").show();
            }
        });
    }

    @Override
    public void initData() {
        // Depends on start having put a non-null model with a non-empty id; if the screen is
        // launched another way, carModel can be null and the next line throws.
        carModel = (CarModelBean) getIntent().getSerializableExtra("carModel");
        titleBar.setTitle(carModel.name);
        initTabs();
    }

    private void initTabs(){
        // Each photo tab gets the model id plus a category string, and the tab titles follow the
        // order in which fragments are added.
        pagerAdapter = new TabPagerAdapter<>(this);
        pagerAdapter.addFragment(PhotoFragment.newInstance(carModel.id,"appearance"),"外观");
        pagerAdapter.addFragment(PhotoFragment.newInstance(carModel.id,"interior"),"内饰");
        pagerAdapter.addFragment(PhotoFragment.newInstance(carModel.id,"zone"),"空间");
        pagerAdapter.addFragment(VideoFragment.newInstance(carModel.id),"视频");
        viewPager.setAdapter(pagerAdapter);
        // Called after the adapter is set, so the tabs are built from the adapter's titles.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Left empty, so the title bar's right action does nothing.
     */
    @Override
    public void onRightClick(View v) {
    }

    public static void start(Context context,CarModelBean carModel){
        // Both guards return silently, so the caller gets no sign that nothing was started.
        if (carModel == null) return;
        if (TextUtils.isEmpty(carModel.id)) return;
        Intent intent = new Intent(context,ShowActivity.class);
        intent.putExtra("carModel",carModel);
        context.startActivity(intent);
    }
}
