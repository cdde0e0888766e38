/*
 * Shows one circle: a collapsing header with its name, description, join state and member avatars,
 * four post tabs, and a publish button. initData reads the circle id, builds the tab fragments and
 * fetches the circle. The fetched Circle is kept in the circle field, and the join, quit,
 * member-list and publish actions all read it. After a successful reply, join and quit change
 * circle.joinTime locally instead of reloading, and updateJoinView redraws the button from that
 * value. The publish popup is created once, reused, and dims the window while it is open.
 */
package com.dalnorio.car.biz.moment.circle;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import base.TabPagerAdapter;
import app.login.LoginManager;
import app.circle.ui.CircleTopicFragment;
import app.circle.ui.PublishTypePopup;
import app.image.glide.GlideHelper;
import app.net.circle.CircleAddRequest;
import app.net.circle.CircleDetailRequest;
import app.net.circle.CircleQuitRequest;
import app.common.ui.AppUtils;

import com.dalnorio.car.R;
import com.dalnorio.car.biz.moment.publish.PublishActivity;
import com.dalnorio.car.biz.user.bindcar.BindCarActivity;
import com.dalnorio.car.common.MyActivity;
import com.dalnorio.car.http.model.HttpData;
import com.dalnorio.car.http.response.moment.Circle;
import com.dalnorio.car.http.response.moment.CircleUser;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import java.util.List;

public class CircleDetailActivity extends MyActivity {

    public AppBarLayout appBar;
    public Toolbar toolbar;
    public TextView circleNameView;
    public TextView circleDescView;
    public TextView joinTimeView;
    public TextView carOwnerAuthView;
    public LinearLayout peopleLayout;
    public RelativeLayout ownerLayout;
    public ImageView avatarView1;
    public ImageView avatarView2;
    public ImageView avatarView3;
    public TextView peopleNumView;
    public LinearLayout titleLayout;
    public TextView toolbarTitleView;
    public TextView toolbarJoinTimeView;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public ImageView publishButton;

    public TabPagerAdapter pagerAdapter;
    public PublishTypePopup publishPopup;
    public String circleId;
    public Circle circle;

    /**
     * An empty or null id launches nothing.
     */
    public static void start(Context context, String circleId) {
        if (TextUtils.isEmpty(circleId)) {
            return;
        }
        Intent intent = new Intent(context, CircleDetailActivity.class);
        intent.putExtra("id", circleId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dc_activity_circle_detail;
    }

    @Override
    public void initData() {
        circleId = getIntent().getStringExtra("id");
        // initPages uses viewPager and tabLayout, so the lookups in initView must already have
        // run.
        initPages();
        loadCircle();
    }

    @Override
    public void initView() {

        appBar = findViewById(R.id.app_bar_layout);
        toolbar = findViewById(R.id.toolbar);
        publishButton = findViewById(R.id.iv_publish);
        circleNameView = findViewById(R.id.tv_circle_name);
        circleDescView = findViewById(R.id.tv_circle_desc);
        joinTimeView = findViewById(R.id.tv_join_time);
        carOwnerAuthView = findViewById(R.id.tv_car_owner_auth);
        peopleLayout = findViewById(R.id.ll_people);
        ownerLayout = findViewById(R.id.rl_circle_owner);
        avatarView1 = findViewById(R.id.iv_avatar_1);
        avatarView2 = findViewById(R.id.iv_avatar_2);
        avatarView3 = findViewById(R.id.iv_avatar_3);
        peopleNumView = findViewById(R.id.tv_people_num);
        titleLayout = findViewById(R.id.ll_title);
        toolbarTitleView = findViewById(R.id.tv_toolbar_title);
        toolbarJoinTimeView = findViewById(R.id.tv_toolbar_join_time);
        tabLayout = findViewById(R.id.tl_tab);
        viewPager = findViewById(R.id.vp_container);

        initToolbar();

        // The member list opens only after the circle has loaded, because it needs the id, the
        // admin and the member count.
        peopleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (circle == null) {
                    return;
                }
                CirclePeopleActivity.start(
                        CircleDetailActivity.this,
                        circle.id,
                        circle.circleAdmin,
                        circle.number);
            }
        });
        carOwnerAuthView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BindCarActivity.start(getContext());
            }
        });
        joinTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A joinTime of zero or less means the user has not joined. With no circle loaded,
                // control reaches quitCircle, which returns at once.
                if (circle != null && circle.joinTime <= 0) {
                    joinCircle();
                } else {
                    quitCircle();
                }
            }
        });
        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPublishPopup();
            }
        });
    }

    /**
     * 初始化标题栏
     */
    private void initToolbar() {
        // ImmersionBar offsets the toolbar for the status bar height.
        ImmersionBar.setTitleBar(this, new View[]{toolbar});
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The offset is 0 when the header is fully expanded and grows more negative as it
                // collapses. Once it has scrolled up 10px or more, the compact title row appears.
                // The visibility checks avoid repeating the same call on every offset change.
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

        // 标题栏返回点击事件
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 初始化分页内容
     */
    private void initPages() {
        // Each of the four CircleTopicFragment instances gets the same circleId and a type: an
        // empty string for the combined tab, then community, video and ask. Tab order follows the
        // order of addFragment.
        pagerAdapter = new TabPagerAdapter<>(this);

        CircleTopicFragment comprehensiveFragment = CircleTopicFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putString("circleId", circleId);
        bundle.putString("type", "");
        comprehensiveFragment.setArguments(bundle);

        CircleTopicFragment dynamicFragment = CircleTopicFragment.newInstance();
        Bundle dBundle = new Bundle();
        dBundle.putString("circleId", circleId);
        dBundle.putString("type", "community");
        dynamicFragment.setArguments(dBundle);

        CircleTopicFragment videoFragment = CircleTopicFragment.newInstance();
        Bundle vBundle = new Bundle();
        vBundle.putString("circleId", circleId);
        vBundle.putString("type", "video");
        videoFragment.setArguments(vBundle);

        CircleTopicFragment askFragment = CircleTopicFragment.newInstance();
        Bundle aBundle = new Bundle();
        aBundle.putString("circleId", circleId);
        aBundle.putString("type", "ask");
        askFragment.setArguments(aBundle);

        pagerAdapter.addFragment(comprehensiveFragment, "综合");
        pagerAdapter.addFragment(dynamicFragment, "动态");
        pagerAdapter.addFragment(videoFragment, "视频");
        pagerAdapter.addFragment(askFragment, "问答");

        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * 载入圈子
     */
    private void loadCircle() {
        EasyHttp.get(this)
                .api(new CircleDetailRequest().setId(circleId))
                .request(new HttpCallback<HttpData<Circle>>(this) {
                    @Override
                    public void onSucceed(HttpData<Circle> bean) {
                        if (bean == null) {
                            return;
                        }
                        if (bean.isSuccess()) {
                            // The circle is stored before it is shown, so the click handlers see
                            // it. A failed or unsuccessful reply leaves circle null, and every
                            // handler that checks it stays inert.
                            circle = bean.getData();
                            showCircle(bean.getData());
                        }
                    }
                });
    }

    /**
     * 显示圈子数据
     */
    private void showCircle(Circle circle) {
        if (circle == null) {
            return;
        }
        // The join button becomes visible only once a circle has loaded.
        joinTimeView.setVisibility(View.VISIBLE);

        circleNameView.setText(circle.name);
        toolbarTitleView.setText(circle.name);
        circleDescView.setText(circle.introduce);
        updateJoinView(circle.joinTime);

        showOwnerAndMembers(circle.circleAdmin, circle.memberList);

        // The member count is shown in the compact form that AppUtils.formatCountCompact produces.
        peopleNumView.setText(AppUtils.formatCountCompact(circle.number));
    }

    /**
     * 更新加入按钮
     */
    private void updateJoinView(long joinTime) {
        // A joined circle shows the unselected grey state with a day count. For example, joining
        // 36 hours ago reads as 2 days. A circle not yet joined shows the selected dark "join"
        // state.
        if (joinTime > 0) {
            joinTimeView.setSelected(false);
            joinTimeView.setTextColor(Color.parseColor("#888888"));
            joinTimeView.setText("已加入" + joinedDays(joinTime) + "天");
        } else {
            joinTimeView.setSelected(true);
            joinTimeView.setText("加入");
            joinTimeView.setTextColor(Color.parseColor("#333333"));
        }
    }

    private void showOwnerAndMembers(CircleUser owner, List<CircleUser> members) {
        if (owner != null) {
            ownerLayout.setVisibility(View.VISIBLE);
            // The owner's avatar fills the first slot; the first two members fill the other two.
            GlideHelper.with(this).load(owner.avatar).into(avatarView1);
        } else {
            ownerLayout.setVisibility(View.GONE);
        }

        // Both member slots require at least two members. With exactly one member, both slots are
        // hidden rather than half-filled.
        if (members != null && members.size() > 1) {
            avatarView2.setVisibility(View.VISIBLE);
            avatarView3.setVisibility(View.VISIBLE);
            GlideHelper.with(this).load(members.get(0).avatar).into(avatarView2);
            GlideHelper.with(this).load(members.get(1).avatar).into(avatarView3);
        } else {
            avatarView2.setVisibility(View.GONE);
            avatarView3.setVisibility(View.GONE);
        }
    }

    /**
     * 显示发布弹窗
     */
    private void showPublishPopup() {
        // When requireLogin returns false, nothing is shown.
        if (!LoginManager.getInstance().requireLogin(getContext())) {
            return;
        }

        // The popup and its listeners are created on the first tap and then reused. The listeners
        // read the circle field when a type is chosen, so they always pass the current circle.
        if (publishPopup == null) {
            publishPopup = new PublishTypePopup(this);
            publishPopup.setListener(new PublishTypePopup.PublishTypeListener() {
                @Override
                public void onImageSelected() {
                    PublishActivity.start(CircleDetailActivity.this,
                            PublishActivity.TYPE_COMMUNITY, null, circle, null);
                }

                @Override
                public void onVideoSelected() {
                    PublishActivity.start(CircleDetailActivity.this,
                            PublishActivity.TYPE_VIDEO, null, circle, null);
                }

                @Override
                public void onAskSelected() {
                    PublishActivity.start(CircleDetailActivity.this,
                            PublishActivity.TYPE_ASK, null, circle, null);
                }
            });
            publishPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Dismissing the popup undoes both changes made when it was shown: full window
                    // alpha comes back and the publish button reappears.
                    AppUtils.setWindowAlpha(getWindow(), 1f);
                    publishButton.setVisibility(View.VISIBLE);
                }
            });
        }
        // The window dims to half alpha and the publish button hides while the popup sits at the
        // bottom of the decor view.
        AppUtils.setWindowAlpha(getWindow(), 0.5f);
        publishPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, -1, -1);
        publishButton.setVisibility(View.GONE);
    }

    private int joinedDays(long joinTime) {
        // The milliseconds since joining are divided down to whole days, truncating, and then 1 is
        // added. For example, 129,600,000 ms becomes 2,160,000, then 36,000, then 1,500, then 1,
        // giving 2. Joining just now gives 1.
        return (int) ((System.currentTimeMillis() - joinTime) / 60 / 60 / 24 / 1000 + 1);
    }

    @Override
    public boolean isStatusBarDarkFont() {
        return true;
    }

    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }

    private void joinCircle() {
        // Joining is only possible once the circle has loaded, although the request itself uses
        // circleId.
        if (circle == null) {
            return;
        }
        EasyHttp.post(this)
                .api(new CircleAddRequest().setId(circleId))
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> bean) {
                        if (bean == null) {
                            return;
                        }
                        if (bean.isSuccess()) {
                            if (circle != null) {
                                // Subtracting one second keeps joinTime positive and in the past,
                                // so updateJoinView shows the joined state with a count of 1 day.
                                circle.joinTime = System.currentTimeMillis() - 1000;
                                updateJoinView(circle.joinTime);
                            }
                        }
                    }
                });
    }

    private void quitCircle() {
        if (circle == null) {
            return;
        }
        EasyHttp.post(this)
                .api(new CircleQuitRequest().setId(circleId))
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> bean) {
                        if (bean == null) {
                            return;
                        }
                        if (bean.isSuccess()) {
                            if (circle != null) {
                                // A joinTime of zero marks the circle as not joined, and
                                // updateJoinView(0) shows the join button again.
                                circle.joinTime = 0;
                                updateJoinView(0);
                            }
                        }
                    }
                });
    }
}
