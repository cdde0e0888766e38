/*
 * Shows another user's profile. It has a collapsing header with avatar, nickname, counts and a
 * follow button, plus four tabs of that user's posts. initData reads the user id from the "userId"
 * extra, builds the tab fragments with it and requests the profile, which goes to bindInfo on
 * success. bindInfo fills the header and wires both follow buttons to toggleAttention. On success,
 * toggleAttention flips the local isAttention flag, redraws both buttons and posts a FollowEvent.
 * The fans and following rows open list screens for the same id.
 */
package com.dalnorio.car.biz.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.dalnorio.car.R;
import com.dalnorio.car.biz.user.attention.AttentionListActivity;
import com.dalnorio.car.biz.user.fans.FansListActivity;
import com.dalnorio.car.common.MyActivity;
import com.dalnorio.car.http.model.HttpData;
import com.dalnorio.car.http.response.user.PersonInfo;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import base.TabPagerAdapter;
import app.circle.ui.CircleTopicFragment;
import app.event.FollowEvent;
import app.net.circle.UserAttentionRequest;
import app.net.user.UserDetailRequest;
import app.image.glide.GlideHelper;
import app.common.ui.AppUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import org.greenrobot.eventbus.EventBus;

public class PersonCenterActivity extends MyActivity {

    public LinearLayout titleLayout;

    public ViewPager viewPager;

    public TabLayout tabLayout;

    public AppBarLayout appBarLayout;

    public Toolbar toolbar;

    public ImageView avatarImage;

    public TextView userNameText;

    public ImageView carImage;

    public TextView carNameText;

    public TextView careButton;

    public TextView descText;

    public LinearLayout fansLayout;

    public TextView fansNumberText;

    public LinearLayout followerLayout;

    public TextView followerNumberText;

    public LinearLayout likeLayout;

    public TextView likeNumberText;

    public TabPagerAdapter pagerAdapter;

    /**
     * Set once in initData; read by the tab fragments, the profile request and the fans and
     * following row clicks.
     */
    public String userId;

    /**
     * Toolbar copies of the nickname and follow button, shown in the collapsed title row and kept
     * in step with the header ones.
     */
    public TextView toolbarNameText;

    public TextView toolbarCareText;


    @Override
    public int getLayoutId() {
        return R.layout.dc_activity_person_center;
    }

    public static void start(Context context, String userId) {
        // A null id returns without launching, since every request and tab on this screen is keyed
        // by it.
        if(userId == null) return;
        Intent intent = new Intent(context, PersonCenterActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    /**
     * A null result, or one that fails isSuccess, leaves the header unfilled.
     */
    private void loadPersonInfo() {
        EasyHttp.get(this)
                .api(new UserDetailRequest().setId(userId))
                .request(new HttpCallback<HttpData<PersonInfo>>(this) {
                    @Override
                    public void onSucceed(HttpData<PersonInfo> result) {
                        if(result == null) return;
                        if(result.isSuccess()) {
                            bindInfo(result.getData());
                        }
                    }
                });
    }

    private void initListeners() {
        // ImmersionBar.setTitleBar offsets the toolbar so it sits below the status bar.
        ImmersionBar.setTitleBar(this, new View[]{toolbar});
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // 设置折叠和展开状态下面的 View
                if (verticalOffset <= -10) {
                    if (titleLayout.getVisibility() == View.GONE) {
                        titleLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (titleLayout.getVisibility() == View.VISIBLE) {
                        titleLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Builds four CircleTopicFragment tabs for the same user that differ only in the "type"
     * argument: empty for all posts, then "community", "video" and "ask". The order of the
     * addFragment calls sets the tab order and pairs each fragment with its title.
     */
    private void initPages() {
        pagerAdapter = new TabPagerAdapter(this);
        CircleTopicFragment allFragment = CircleTopicFragment.newInstance();
        Bundle allArgs = new Bundle();
        allArgs.putString("userId", userId);
        allArgs.putString("type", "");
        allFragment.setArguments(allArgs);
        CircleTopicFragment communityFragment = CircleTopicFragment.newInstance();
        Bundle communityArgs = new Bundle();
        communityArgs.putString("userId", userId);
        communityArgs.putString("type", "community");
        communityFragment.setArguments(communityArgs);
        CircleTopicFragment videoFragment = CircleTopicFragment.newInstance();
        Bundle videoArgs = new Bundle();
        videoArgs.putString("userId", userId);
        videoArgs.putString("type", "video");
        videoFragment.setArguments(videoArgs);
        CircleTopicFragment questionFragment = CircleTopicFragment.newInstance();
        Bundle questionArgs = new Bundle();
        questionArgs.putString("userId", userId);
        questionArgs.putString("type", "ask");
        questionFragment.setArguments(questionArgs);

        pagerAdapter.addFragment(allFragment, "综合");
        pagerAdapter.addFragment(communityFragment, "动态");
        pagerAdapter.addFragment(videoFragment, "视频");
        pagerAdapter.addFragment(questionFragment, "问答");

        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager takes the tab titles from the adapter, so it runs after the adapter
        // is set.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void initData() {
        // userId has to be read before initPages and loadPersonInfo, which both use it.
        userId = getIntent().getStringExtra("userId");
        initPages();
        loadPersonInfo();
    }

    @Override
    public void initView() {
        titleLayout = findViewById(R.id.ll_title);
        viewPager = findViewById(R.id.vp_container);
        tabLayout = findViewById(R.id.tl_tab);
        appBarLayout = findViewById(R.id.app_bar_layout);
        toolbar = findViewById(R.id.toolbar);
        avatarImage = findViewById(R.id.iv_avatar);
        userNameText = findViewById(R.id.tv_user_name);
        carImage = findViewById(R.id.iv_car);
        carNameText = findViewById(R.id.tv_car_name);
        careButton = findViewById(R.id.tv_care);
        descText = findViewById(R.id.tv_desc);
        fansLayout = findViewById(R.id.ll_fans);
        fansNumberText = findViewById(R.id.tv_fans_number);
        followerLayout = findViewById(R.id.ll_follower);
        followerNumberText = findViewById(R.id.tv_follower_number);
        likeLayout = findViewById(R.id.ll_like);
        likeNumberText = findViewById(R.id.tv_like_number);
        toolbarNameText = findViewById(R.id.tv_toolbar_name);
        toolbarCareText = findViewById(R.id.tv_toolbar_care);

        initListeners();

        fansLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FansListActivity.start(getContext(), userId);
            }
        });

        followerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AttentionListActivity.startWithUserId(getContext(), userId);
            }
        });
    }

    /**
     * Following shows a grey, unselected button, and not following shows a dark, selected one. The
     * header and toolbar buttons are set together so they always match.
     */
    private void setAttentionState(boolean isAttention) {
        if(isAttention) {
            careButton.setText("已关注");
            careButton.setSelected(false);
            careButton.setTextColor(Color.parseColor("#999999"));
            toolbarCareText.setText("已关注");
            toolbarCareText.setSelected(false);
            toolbarCareText.setTextColor(Color.parseColor("#999999"));
        } else {
            careButton.setText("关注");
            careButton.setSelected(true);
            careButton.setTextColor(Color.parseColor("#333333"));
            toolbarCareText.setText("关注");
            toolbarCareText.setSelected(true);
            toolbarCareText.setTextColor(Color.parseColor("#333333"));
        }
    }

    /**
     * A null profile leaves the header as it was. Counts go through AppUtils.formatCount, and both
     * follow buttons are hidden when isAuthor is true. The click listeners are replaced on each
     * bind, so they always toggle the latest PersonInfo.
     */
    private void bindInfo(PersonInfo personInfo) {
        if(personInfo == null) return;
        GlideHelper.with(this).load(personInfo.avatar).into(avatarImage);
        userNameText.setText(personInfo.nickname);
        toolbarNameText.setText(personInfo.nickname);
        fansNumberText.setText(AppUtils.formatCount(personInfo.fans));
        followerNumberText.setText(AppUtils.formatCount(personInfo.follows));
        likeNumberText.setText(AppUtils.formatCount(personInfo.likeNum));
        descText.setText(personInfo.introduce);
        if(personInfo.isAuthor) {
            careButton.setVisibility(View.GONE);
            toolbarCareText.setVisibility(View.GONE);
        } else {
            careButton.setVisibility(View.VISIBLE);
            toolbarCareText.setVisibility(View.VISIBLE);
        }
        setAttentionState(personInfo.isAttention);
        careButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleAttention(personInfo);
            }
        });
        toolbarCareText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleAttention(personInfo);
            }
        });
    }

    private void toggleAttention(PersonInfo personInfo) {
        // The same request is sent to follow and to unfollow. The local flag flips only after a
        // successful reply, so a null or failed reply leaves the buttons unchanged. FollowEvent is
        // posted on the default EventBus with the user id and the new state.
        EasyHttp.post(this).api(new UserAttentionRequest()
        .setId(personInfo.userId)).request(new HttpCallback<HttpData<String>>(this) {
            @Override
            public void onSucceed(HttpData<String> result) {
                if(result == null) return;
                if(result.isSuccess()) {
                    personInfo.isAttention = !personInfo.isAttention;
                    setAttentionState(personInfo.isAttention);
                    EventBus.getDefault().post(new FollowEvent(personInfo.userId, personInfo.isAttention));
                }
            }
        });
    }
}
