/*
 * Shows the app's home screen: a five-page ViewPager switched by a bottom navigation bar, and a
 * refresh of the signed-in user's profile at startup. initView finds the views, wires the bottom
 * bar and the keyboard watcher, and registers for EventBus. initData needs viewPager to be set
 * already, because it builds the adapter and attaches it. The fixed order in which initData adds
 * fragments gives the page indexes used by the bar handler and by the TabSelectEvent and
 * SearchMoreEvent subscribers. onDestroy undoes the EventBus registration, the adapter and the bar
 * listener.
 */
package com.dalnorio.car.biz;

import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.dalnorio.car.R;
import com.dalnorio.car.common.MyActivity;
import com.dalnorio.car.http.model.HttpData;
import com.dalnorio.car.http.response.user.UserInfo;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import base.TabPagerAdapter;
import app.home.MeFragment;
import app.home.HomeFragment;
import app.home.LiveTabsFragment;
import app.car.home.CarHomeFragment;
import app.moment.MomentHomeFragment;
import app.net.user.SocialInfoRequest;
import app.net.server.QuickLoginRequest;
import app.login.LoginManager;
import app.common.ui.AppHolder;
import app.core.main.util.ActivityStack;
import app.base.BaseFragment;
import app.core.main.helper.KeyboardWatcher;
import app.core.main.event.TabSelectEvent;
import app.event.SearchMoreEvent;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *    desc   : 首页界面
 */
public class MainActivity extends MyActivity implements KeyboardWatcher.KeyboardListener, BottomNavigationView.OnNavigationItemSelectedListener {

    public ViewPager viewPager;
    public TabPagerAdapter<BaseFragment> pagerAdapter;
    public BottomNavigationView bottomNavigationView;

    @Override
    public int getLayoutId() {
        return R.layout.dc_activity_main;
    }

    @Override
    public boolean isStatusBarEnabled() {
        return false;
    }

    /**
     * Maps each bar item to the page index fixed by the order in initData: home 0, car 1, live 2,
     * moments 3, me 4. Returning true lets the bar show the item as selected, and an unknown id
     * returns false so the bar does not change.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        switch (id){
            case R.id.dc_home_car:
                viewPager.setCurrentItem(1);
                return true;
            case R.id.dc_home_live:
                viewPager.setCurrentItem(2);
                return true;
            case R.id.dc_home_moments:
                viewPager.setCurrentItem(3);
                return true;
            case R.id.dc_home_me:
                viewPager.setCurrentItem(4);
                return true;
            case R.id.dc_menu_home:
                viewPager.setCurrentItem(0);
                return true;
            default:
                return false;
        }
    }

    @Override
    public void initData() {
        loadUserInfo();
        // Changing the order of these addFragment calls changes every page index, which breaks the
        // switch in onNavigationItemSelected and the positions carried by events.
        pagerAdapter = new TabPagerAdapter<>(this);
        pagerAdapter.addFragment(HomeFragment.newInstance());
        pagerAdapter.addFragment(CarHomeFragment.newInstance());
        pagerAdapter.addFragment(LiveTabsFragment.newInstance());
        pagerAdapter.addFragment(MomentHomeFragment.newInstance());
        pagerAdapter.addFragment(MeFragment.newInstance());
        pagerAdapter.setLazy(true);
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Does nothing for a user who is not logged in. Otherwise it posts the stored token and saves
     * the returned UserInfo in LoginManager only when the response is non-null and flagged as a
     * success. Any other outcome leaves the stored user info as it was.
     */
    private void loadUserInfo(){
        if (LoginManager.getInstance().isLoggedIn()) {
            EasyHttp.post(this).server(new QuickLoginRequest()).api(new SocialInfoRequest().setAccessToken(LoginManager.getInstance().getToken())).request(new HttpCallback<HttpData<UserInfo>>(null) {
                @Override
                public void onSucceed(HttpData<UserInfo> data) {
                    if (data == null) {
                        return;
                    }
                    if (data.isSuccess()) {
                        LoginManager.getInstance().setUserInfo(data.getData());
                    }
                }
            });
        }
    }

    @Override
    public void initView() {
        viewPager = findViewById(R.id.vp_home_pager);
        bottomNavigationView = findViewById(R.id.bv_home_navigation);
        // Passing null to setItemIconTintList stops the bar from tinting its icons, so each icon
        // keeps the colours of its own drawable.
        bottomNavigationView.setItemIconTintList(null);
        bottomNavigationView.setOnNavigationItemSelectedListener(this);
        KeyboardWatcher.with(this).setListener(this);
        // Registration here must stay paired with the unregister in onDestroy, or events would
        // reach an activity that has been destroyed.
        EventBus.getDefault().register(this);
    }

    /**
     * The bar is hidden while the soft keyboard is up and shown again in onKeyboardHide, so it
     * never sits on top of the keyboard.
     */
    @Override
    public void onKeyboardShow(int height) {
        bottomNavigationView.setVisibility(View.GONE);
    }

    @Override
    public void onKeyboardHide() {
        bottomNavigationView.setVisibility(View.VISIBLE);
    }

    /**
     * super is never called, so back never finishes this activity directly. When ActivityStack
     * allows it, the task moves to the background and the app exits 300 ms later. Otherwise back
     * only shows the exit hint.
     */
    @Override
    public void onBackPressed() {
        if (ActivityStack.canMoveToBack()){
            moveTaskToBack(false);
            postDelayed(() -> AppHolder.getInstance().exit(), 300);
        } else {
            toast(R.string.home_exit_hint);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering first means no tab event can arrive after the adapter and listener below
        // have been cleared.
        EventBus.getDefault().unregister(this);
        viewPager.setAdapter(null);
        bottomNavigationView.setOnNavigationItemSelectedListener(null);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The visible fragment gets the key first, and default handling runs only when that
        // fragment returns false.
        return pagerAdapter.getCurrentFragment().onKeyDown(keyCode, event)?true:super.onKeyDown(keyCode,event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelect(TabSelectEvent event){
        int position = event.getPosition();
        // The position is used as a raw page index, so posters must follow the order set in
        // initData.
        viewPager.setCurrentItem(position);
    }

    /**
     * The search screen's "查看更多车系" posts the page to open (1 = 选车) and closes itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchMore(SearchMoreEvent event){
        viewPager.setCurrentItem(event.type);
    }
}
