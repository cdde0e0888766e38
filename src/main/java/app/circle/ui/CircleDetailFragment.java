/*
 * Shows the detail screen for one circle. initView binds the header views and the members-row tap.
 * initData reads the Circle passed through newInstance, builds four topic tabs for its id, and
 * requests fresh circle details, which replace the circle field and fill the header. The tap
 * handler and the network callback share that field, so the members screen opens with whichever
 * copy was stored last. setupTabs uses the ViewPager bound in initView, so initView must run
 * before initData. When no circle was passed, neither the tabs nor the request are set up.
 */
package app.circle.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dalnorio.car.R;
import com.dalnorio.car.biz.moment.circle.CirclePeopleActivity;
import com.dalnorio.car.http.model.HttpData;
import com.dalnorio.car.http.response.moment.Circle;
import com.dalnorio.car.http.response.moment.CircleUser;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import app.base.BaseFragment;
import app.common.ui.AppUtils;
import app.image.glide.GlideHelper;
import app.net.circle.CircleDetailRequest;
import base.TabPagerAdapter;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import java.util.List;

public class CircleDetailFragment extends BaseFragment  {

    public AppBarLayout appBarLayout;
    public ImageView avatar1;
    public ImageView avatar2;
    public ImageView avatar3;
    public TextView introText;
    public TextView joinTimeText;
    public TextView authText;
    public TextView peopleNumText;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public LinearLayout peopleLayout;
    public RelativeLayout ownerLayout;

    public Circle circle;

    public TabPagerAdapter pagerAdapter;

    /**
     * Stores the circle under the "circle" key, which initData reads back, so the two key strings
     * must stay the same.
     */
    public static CircleDetailFragment newInstance(Circle circle) {
        CircleDetailFragment circleDetailFragment = new CircleDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("circle", circle);
        circleDetailFragment.setArguments(bundle);
        return circleDetailFragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.dc_fragment_circle_detail;
    }

    @Override
    public void initView() {
        appBarLayout = findViewById(R.id.app_bar_layout);
        introText = findViewById(R.id.tv_circle_desc);
        joinTimeText = findViewById(R.id.tv_join_time);
        authText = findViewById(R.id.tv_car_owner_auth);
        peopleLayout = findViewById(R.id.ll_people);
        ownerLayout = findViewById(R.id.rl_circle_owner);

        avatar1 = findViewById(R.id.iv_avatar_1);
        avatar2 = findViewById(R.id.iv_avatar_2);
        avatar3 = findViewById(R.id.iv_avatar_3);

        peopleNumText = findViewById(R.id.tv_people_num);
        tabLayout = findViewById(R.id.tl_tab);
        viewPager = findViewById(R.id.vp_container);

        initAppBarListener();

        // Taps do nothing until a circle is present; because loadCircle may replace the field, the
        // members screen gets the admin and member count from the most recent copy.
        this.peopleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (circle == null) {
                    return;
                }
                CirclePeopleActivity.start(getContext(), circle.id,
                        circle.circleAdmin, circle.number);
            }
        });

    }

    @Override
    public void initData() {
        // Arguments are expected to come from newInstance; a missing circle returns before the
        // tabs and the request are created, leaving the header as the layout draws it.
        circle = (Circle) getArguments().getSerializable("circle");
        if (circle == null) {
            return;
        }

        setupTabs();

        loadCircle();
    }

    private void loadCircle() {
        // The detail request is keyed by the id of the circle passed in, and the callback is
        // constructed with this fragment.
        EasyHttp.get(this).api(new CircleDetailRequest().setId(circle.id))
                .request(new HttpCallback<HttpData<Circle>>(this) {

                    @Override
                    public void onSucceed(HttpData<Circle> circleHttpData) {
                        if (circleHttpData == null) {
                            return;
                        }
                        // Only a successful response replaces the stored circle; a failed one
                        // keeps the passed-in copy and leaves the header unfilled.
                        if ( circleHttpData.isSuccess()) {
                            circle = circleHttpData.getData();
                            CircleDetailFragment.this.renderCircle(circleHttpData.getData());
                        }
                    }
                });
    }


    private void initAppBarListener() {
        this.appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

            }

        });
    }


    /**
     * Builds four topic tabs that share the circle id and differ only in "type": empty for the
     * mixed tab, then "community", "video" and "ask". CircleTopicFragment reads both keys in its
     * initData, and the titles are added below in the same order.
     */
    private void setupTabs() {
        pagerAdapter = new TabPagerAdapter<>(this);
        CircleTopicFragment fragment1 = CircleTopicFragment.newInstance();
        Bundle bundle1 = new Bundle();
        bundle1.putString("circleId", circle.id);
        bundle1.putString("type", "");
        fragment1.setArguments(bundle1);

        CircleTopicFragment fragment2 = CircleTopicFragment.newInstance();
        Bundle bundle2 = new Bundle();
        bundle2.putString("circleId", circle.id);
        bundle2.putString("type", "community");
        fragment2.setArguments(bundle2);

        CircleTopicFragment fragment3 = CircleTopicFragment.newInstance();
        Bundle bundle3 = new Bundle();
        bundle3.putString("circleId", circle.id);
        bundle3.putString("type", "video");
        fragment3.setArguments(bundle3);

        CircleTopicFragment fragment4 = CircleTopicFragment.newInstance();
        Bundle bundle4 = new Bundle();
        bundle4.putString("circleId", circle.id);
        bundle4.putString("type", "ask");
        fragment4.setArguments(bundle4);

        pagerAdapter.addFragment(fragment1, "综合");
        pagerAdapter.addFragment(fragment2, "动态");
        pagerAdapter.addFragment(fragment3, "视频");
        pagerAdapter.addFragment(fragment4, "问答");

        this.viewPager.setAdapter(pagerAdapter);


        // Runs after setAdapter so the tabs take their titles from the adapter's pages.
        this.tabLayout.setupWithViewPager(this.viewPager);
    }

    private void renderCircle(Circle circle) {
        if (circle == null) {
            return;
        }
        // Fills the header from a freshly loaded circle; renderMembers and the formatted member
        // count depend on fields that only the detail response is expected to carry.
        this.introText.setText(circle.introduce);
        this.joinTimeText.setText("已加入" + joinDays(circle.joinTime)+"天");

        renderMembers(circle.circleAdmin, circle.memberList);
        this.peopleNumText.setText(AppUtils.formatCount(circle.number));
    }

    /**
     * The owner's avatar goes into avatar1, and the owner row hides when there is no owner.
     * avatar2 and avatar3 show the first two members only when at least two exist, so a list with
     * a single member shows neither.
     */
    private void renderMembers(CircleUser owner, List<CircleUser> members) {
        if (owner != null) {
            ownerLayout.setVisibility(View.VISIBLE);
            GlideHelper.with(this).load(owner.avatar).into(this.avatar1);
        } else {
            ownerLayout.setVisibility(View.GONE);
        }

        if (members == null || members.size() <= 1) {
            this.avatar2.setVisibility(View.GONE);
            this.avatar3.setVisibility(View.GONE);
        } else {
            this.avatar2.setVisibility(View.VISIBLE);
            this.avatar3.setVisibility(View.VISIBLE);
            GlideHelper.with(this).load(members.get(0).avatar).into(this.avatar2);
            GlideHelper.with(this).load(members.get(1).avatar).into(this.avatar3);
        }
    }

    // whole days since joining, the join day counted as day one
    private int joinDays(long joinTime) {
        // The chained divisions equal dividing by 86,400,000 ms per day, and long division
        // truncates; joined 36 hours ago gives 129,600,000 / 86,400,000 = 1, plus one is 2, while
        // joined ten minutes ago gives 0 + 1 = 1.
        return (int)((System.currentTimeMillis() - joinTime) / 60 / 60 / 24 / 1000) + 1;
    }

}
