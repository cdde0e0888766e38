/*
 * Hosts the community home screen: a ViewPager2 with three fixed tabs plus one tab per joined
 * circle, a search entry and a publish button. initView wires MomentPagerAdapter to the pager and
 * a TabLayoutMediator that builds text tabs, styles the selected tab and opens on the third page.
 * onFirstLoad fetches the joined circles and passes the same list to both the circles field and
 * the adapter. The adapter's change then makes the mediator rebuild the tabs, and the tab setup
 * reads circle names from the field. The publish button requires login, then shows a reused
 * PublishTypePopup over a dimmed window.
 */
package app.moment;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import app.base.BaseFragment;
import app.circle.ui.PublishTypePopup;
import app.common.ui.AppUtils;
import app.login.LoginManager;
import app.net.circle.CircleJoinRequest;

import com.dalnorio.car.R;
import com.dalnorio.car.biz.moment.publish.PublishActivity;
import com.dalnorio.car.biz.search.SearchActivity;
import com.dalnorio.car.http.model.HttpData;
import com.dalnorio.car.http.response.moment.Circle;
import com.dalnorio.car.widget.biz.SearchView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;

import java.util.List;

public class MomentHomeFragment extends BaseFragment {
    private TabLayoutMediator tabMediator;
    private MomentPagerAdapter pagerAdapter;
    private TabLayout tabLayout;
    private ViewPager2 viewPager;
    private SearchView searchView;
    private ImageView publishButton;
    /**
     * Position of the selected tab. Tab setup reads it to size newly built tabs, and onTabSelected
     * updates it.
     */
    private int currentTab = 0;
    /**
     * Must match the adapter's list, because tab setup looks up circles(position - 3) for each tab
     * after the fixed three.
     */
    private List<Circle> circles;
    private PublishTypePopup publishPopup;

    public static MomentHomeFragment newInstance() {
        return new MomentHomeFragment();
    }

    @Override
    public boolean shouldLoadLazily() {
        return true;
    }


    @Override
    public void onFirstLoad() {
        EasyHttp.get(this)
                .api(new CircleJoinRequest())
                .request(new HttpCallback<HttpData<List<Circle>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<Circle>> response) {
                        if (response == null) {
                            return;
                        }

                        if (response.isSuccess()) {
                            // Set before setCircles, because the adapter's notifyDataSetChanged
                            // makes the auto-refreshing mediator rebuild the tabs, and that
                            // rebuild reads this field.
                            MomentHomeFragment.this.circles = response.getData();
                            pagerAdapter.setCircles(response.getData());
                        } else {
                            ToastUtils.show(response.getMessage());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        if (tabMediator != null) {
            // The mediator is null if initView never ran. Detaching removes its listeners from the
            // tab layout, pager and adapter.
            tabMediator.detach();
        }
        super.onDestroy();
    }

    @Override
    public void initView() {
        tabLayout = findViewById(R.id.tl_moments);
        viewPager = findViewById(R.id.vp_container);
        searchView = findViewById(R.id.sv_search);
        publishButton = findViewById(R.id.iv_publish);

        // Pages are child fragments tied to this fragment's view lifecycle.
        pagerAdapter = new MomentPagerAdapter(getChildFragmentManager(), getViewLifecycleOwner().getLifecycle());
        // The pager does not save or restore its own state, so a recreated view starts from the
        // adapter's current items.
        viewPager.setSaveEnabled(false);
        viewPager.setAdapter(pagerAdapter);

        // The true argument is autoRefresh: the mediator rebuilds all tabs whenever the adapter
        // reports a data change, for example after setCircles.
        tabMediator = new TabLayoutMediator(tabLayout, viewPager, true, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                TextView textView = new TextView(getContext());
                textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // Rebuilt tabs take the same style the selection listener gives: 20 sp bold for
                // the current tab, 18 sp plain otherwise. For example, with currentTab 2 the
                // square tab is drawn large and bold.
                if (position == MomentHomeFragment.this.currentTab) {
                    textView.setTextSize(20);
                    textView.getPaint().setFakeBoldText(true);
                } else {
                    textView.setTextSize(18);
                    textView.getPaint().setFakeBoldText(false);
                }
                textView.setTextColor(Color.parseColor("#333333"));
                if (position == 0) {
                    textView.setText("关注");
                    tab.setCustomView(textView);
                } else if (position == 1) {
                    textView.setText("话题");
                    tab.setCustomView(textView);
                } else if (position == 2) {
                    textView.setText("广场");
                    tab.setCustomView(textView);
                } else if (MomentHomeFragment.this.circles != null && position > 2) {
                    textView.setText(MomentHomeFragment.this.circles.get(position - 3).name);
                    tab.setCustomView(textView);
                }
            }
        });
        tabMediator.attach();

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                currentTab = tab.getPosition();
                View view = tab.getCustomView();
                if (view instanceof TextView) {
                    TextView textView = (TextView) view;
                    textView.setTextSize(20);
                    textView.getPaint().setFakeBoldText(true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view instanceof TextView) {
                    TextView textView = (TextView) view;
                    textView.setTextSize(18);
                    textView.getPaint().setFakeBoldText(false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchActivity.start(getActivity(), "community");
            }
        });


        // Opens on the square page without animation. At this point only the three fixed pages
        // exist.
        viewPager.setCurrentItem(2, false);

        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               showPublishMenu();

            }
        });

    }


    private void showPublishMenu() {
        // With no token, requireLogin starts the login flow and returns false, so no menu is
        // shown.
        if (!LoginManager.getInstance().requireLogin(getContext())) {
            return;
        }
        // The popup and its listeners are built once, on the first tap that passes the login
        // check, and then reused.
        if (this.publishPopup == null) {
            this.publishPopup = new PublishTypePopup(getContext());
            publishPopup.setListener(new PublishTypePopup.PublishTypeListener() {
                @Override
                public void onImageSelected() {
                    PublishActivity.start(getContext(), PublishActivity.TYPE_COMMUNITY, null, null, null);
                }

                @Override
                public void onVideoSelected() {
                    PublishActivity.start(getContext(), PublishActivity.TYPE_VIDEO, null, null, null);
                }

                @Override
                public void onAskSelected() {
                    PublishActivity.start(getContext(), PublishActivity.TYPE_ASK, null, null, null);
                }
            });
            publishPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Undoes what the code below does when showing the popup: restores full window
                    // alpha and shows the publish button again.
                    AppUtils.setWindowAlpha(getHostActivity().getWindow(), 1f);
                    publishButton.setVisibility(View.VISIBLE);
                }
            });
        }

        // Dims the window to half alpha, shows the menu at the bottom of the root view and hides
        // the button until the popup is dismissed.
        AppUtils.setWindowAlpha(getHostActivity().getWindow(), 0.5f);
        publishPopup.showAtLocation(getView().getRootView(), Gravity.BOTTOM, -1, -1);
        publishButton.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dc_fragment_moment_home;
    }
}
