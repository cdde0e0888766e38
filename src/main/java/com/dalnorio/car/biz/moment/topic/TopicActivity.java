/*
 * Shows one topic's detail page: a collapsing header with the topic's name, counts, hot badge and
 * description, above four tabbed post lists filtered by that topic. The topic passed in the
 * launching intent is drawn at once, then a detail request replaces it and redraws the header when
 * the server reports success; a login event triggers the same reload. Collapsing the app bar past
 * a computed offset swaps in a compact title bar and changes the back icon. The publish button
 * opens a popup, built once, whose three choices start the publish screen with this topic preset.
 */
package com.dalnorio.car.biz.moment.topic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.dalnorio.car.R;
import com.dalnorio.car.biz.moment.publish.PublishActivity;
import com.dalnorio.car.common.MyActivity;
import com.dalnorio.car.http.model.HttpData;
import com.dalnorio.car.http.response.moment.Topic;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import base.TabPagerAdapter;
import app.circle.ui.PublishTypePopup;
import app.event.LoginEvent;
import app.common.ui.AppUtils;
import app.login.LoginManager;
import app.moment.topic.TopicListFragment;
import app.net.topic.TopicDetailRequest;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TopicActivity extends MyActivity {

    /**
     * The topic on display; it starts as the intent's copy and is replaced by the fetched one on
     * success. Tab setup, the login reload and the publish actions all read it, so it must be set
     * before any of them run.
     */
    public Topic topic;

    public AppBarLayout appBarLayout;
    public LinearLayout titleBar;
    public Toolbar toolbar;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public TextView titleView;
    public TextView hotView;
    public TextView joinCountView;
    public TextView readCountView;
    public TextView descView;
    public TextView toolbarTitleView;
    public TextView toolbarJoinCountView;
    public TextView toolbarReadCountView;
    public ImageView shareButton;
    public ImageView publishButton;
    public PublishTypePopup publishPopup;

    /**
     * Pixels the app bar must collapse before the compact title bar shows; it stays 0 until
     * setupListeners computes it.
     */
    public int scrollThreshold = 0;

    public TabPagerAdapter pagerAdapter;

    /**
     * Returns without launching on a null topic, because initData reads topic.id. The extra key
     * "topic" must match the key read in initData.
     */
    public static void start(Context context, Topic topic) {
        if (topic == null) {
            return;
        }
        Intent intent = new Intent(context, TopicActivity.class);
        intent.putExtra("topic", topic);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dc_activity_topic;
    }

    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    public boolean isToolbarEnabled() {
        return false;
    }

    @Override
    public void initView() {
        appBarLayout = findViewById(R.id.app_bar_layout);
        titleBar = findViewById(R.id.ll_title);
        toolbar = findViewById(R.id.toolbar);
        tabLayout = findViewById(R.id.tl_tab);
        viewPager = findViewById(R.id.vp_container);
        titleView = findViewById(R.id.tv_title);
        hotView = findViewById(R.id.tv_hot);
        joinCountView = findViewById(R.id.tv_join_count);
        readCountView = findViewById(R.id.tv_read_count);
        descView = findViewById(R.id.tv_desc);
        toolbarTitleView = findViewById(R.id.tv_toolbar_title);
        toolbarJoinCountView = findViewById(R.id.tv_toolbar_join_count);
        toolbarReadCountView = findViewById(R.id.tv_toolbar_read_count);
        shareButton = findViewById(R.id.iv_share);
        publishButton = findViewById(R.id.iv_publish);

        setupListeners();

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPublishPopup();
            }
        });
        // Pairs with the unregister in onDestroy; LoginEvent reaches onLogin on the main thread
        // only between the two calls.
        EventBus.getDefault().register(this);
    }

    private void setupListeners() {
        // Header height minus the status bar: past this offset the collapsed title bar is shown
        scrollThreshold = AppUtils.dpToPx(getContext(), 182.0F) - getStatusBarHeight();
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when fully expanded and grows negative as the bar collapses.
                // For example, with a threshold of 500 px, an offset of -520 shows the title bar
                // and -300 hides it. The visibility checks make each swap happen once per
                // crossing, not on every callback.
                if (verticalOffset <= -scrollThreshold) {
                    if (titleBar.getVisibility() == View.GONE) {
                        titleBar.setVisibility(View.VISIBLE);
                        // The compact bar gets the title-bar back icon; the expanded header gets
                        // the white one below.
                        toolbar.setNavigationIcon(R.drawable.dc_title_bar_back);
                    }
                } else {
                    if (titleBar.getVisibility() == View.VISIBLE) {
                        titleBar.setVisibility(View.GONE);
                        toolbar.setNavigationIcon(R.drawable.dc_back_white);
                    }
                }
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // Non-null only when launched through start, which rejects a null topic.
        topic = (Topic) getIntent().getSerializableExtra("topic");
        // The header is drawn from the intent's data first, so it is filled while the detail
        // request runs; setupTabs and loadTopic both need topic.id.
        showTopicInfo(topic);
        setupTabs();
        loadTopic(topic.id);
    }

    /**
     * Each of the four list fragments gets the same topicId and a different type string: empty for
     * the combined tab, then "community", "video" and "ask". Tabs appear in addFragment order, and
     * setupWithViewPager takes their titles from the adapter.
     */
    private void setupTabs() {
        pagerAdapter = new TabPagerAdapter<>(this);
        TopicListFragment all = TopicListFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putString("topicId", topic.id);
        bundle.putString("type", "");
        all.setArguments(bundle);
        TopicListFragment community = TopicListFragment.newInstance();
        Bundle bundle1 = new Bundle();
        bundle1.putString("topicId", topic.id);
        bundle1.putString("type", "community");
        community.setArguments(bundle1);
        TopicListFragment video = TopicListFragment.newInstance();
        Bundle bundle2 = new Bundle();
        bundle2.putString("topicId", topic.id);
        bundle2.putString("type", "video");
        video.setArguments(bundle2);
        TopicListFragment ask = TopicListFragment.newInstance();
        Bundle bundle3 = new Bundle();
        bundle3.putString("topicId", topic.id);
        bundle3.putString("type", "ask");
        ask.setArguments(bundle3);

        pagerAdapter.addFragment(all, "综合");
        pagerAdapter.addFragment(community, "动态");
        pagerAdapter.addFragment(video, "视频");
        pagerAdapter.addFragment(ask, "问答");
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Refetches the topic by id. A null response or one that is not successful leaves the current
     * topic and header unchanged.
     */
    public void loadTopic(String id) {
        EasyHttp.get(this)
                .api(new TopicDetailRequest().setId(id))
                .request(new HttpCallback<HttpData<Topic>>(this) {
                    @Override
                    public void onSucceed(HttpData<Topic> data) {
                        if (data == null) {
                            return;
                        }
                        if (data.isSuccess()) {
                            // Replacing the field means later publish actions and reloads use the
                            // fetched topic.
                            topic = data.getData();
                            showTopicInfo(topic);
                        }
                    }
                });
    }

    /**
     * Writes each value into both the expanded header and the toolbar views, so the collapsed bar
     * shows the same name and counts. Counts are joined to their suffix text, e.g. a join of 12
     * becomes "12人参与".
     */
    private void showTopicInfo(Topic topic) {
        titleView.setText(topic.name);
        toolbarTitleView.setText(topic.name);
        joinCountView.setText(topic.join + "人参与");
        toolbarJoinCountView.setText(topic.join + "人参与");
        readCountView.setText(topic.view + "人阅读");
        toolbarReadCountView.setText(topic.view + "人阅读");
        descView.setText(topic.introduce);
        // GONE rather than INVISIBLE, so the badge takes no space when the topic is not hot.
        if (topic.isHot) {
            hotView.setVisibility(View.VISIBLE);
        } else {
            hotView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent event) {
        // Refetches the current topic after a login.
        loadTopic(topic.id);
    }

    private void showPublishPopup() {
        // When requireLogin returns false, the popup is not shown.
        if (!LoginManager.getInstance().requireLogin(getContext())) {
            return;
        }
        // The popup and its listeners are built on first use only and reused on later taps.
        if (publishPopup == null) {
            publishPopup = new PublishTypePopup(getContext());
            publishPopup.setListener(new PublishTypePopup.PublishTypeListener() {
                @Override
                public void onImageSelected() {
                    // Each choice passes a publish type constant and the current topic; the last
                    // two arguments are null here.
                    PublishActivity.start(TopicActivity.this.getContext(), PublishActivity.TYPE_COMMUNITY, topic, null, null);
                }

                @Override
                public void onVideoSelected() {
                    PublishActivity.start(TopicActivity.this.getContext(), PublishActivity.TYPE_VIDEO, topic, null, null);
                }

                @Override
                public void onAskSelected() {
                    PublishActivity.start(TopicActivity.this.getContext(), PublishActivity.TYPE_ASK, topic, null, null);
                }
            });
            publishPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Undoes both steps taken when showing: restores full window opacity and
                    // brings the publish button back.
                    AppUtils.setWindowAlpha(TopicActivity.this.getWindow(), 1f);
                    publishButton.setVisibility(View.VISIBLE);
                }
            });
        }
        // Dim the page while the popup is showing
        AppUtils.setWindowAlpha(getWindow(), 0.5f);
        // Anchored to the decor view at the bottom; the publish button is hidden while the popup
        // is open.
        publishPopup.showAtLocation(TopicActivity.this.getWindow().getDecorView(), Gravity.BOTTOM, -1, -1);
        publishButton.setVisibility(View.GONE);
    }
}
