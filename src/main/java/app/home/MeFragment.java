/*
 * Builds the profile tab: each resume redraws the login-dependent header, and each entry row opens
 * its screen only after LoginManager.requireLogin returns true. When logged in, refreshLoginState
 * paints the cached UserInfo at once. loadCurrentUser then fetches a fresh copy, first through
 * SocialInfoRequest if nothing is cached, and fetchUserInfoById stores it in LoginManager and
 * hands it to showUserInfo. The two streaming entries also request camera and audio permission and
 * pick their target inside the permission callback. Click handlers and network callbacks both
 * write to the view fields bound in initViews, so those fields must be set before onResume
 * refreshes them.
 */
package app.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnorio.car.R;
import com.dalnorio.car.biz.MainActivity;
import com.dalnorio.car.biz.live.AVStreamingActivity;
import com.dalnorio.car.biz.user.SettingActivity;
import com.dalnorio.car.biz.user.anchor.VerifyAnchorActivity;
import com.dalnorio.car.biz.user.attention.AttentionListActivity;
import com.dalnorio.car.biz.user.bindcar.BindCarActivity;
import com.dalnorio.car.biz.user.collection.CollectionActivity;
import com.dalnorio.car.biz.user.fans.FansListActivity;
import com.dalnorio.car.biz.user.history.HistoryActivity;
import com.dalnorio.car.biz.user.message.SystemMessageActivity;
import com.dalnorio.car.biz.user.message.UserMessageActivity;
import com.dalnorio.car.http.model.HttpData;
import com.dalnorio.car.http.response.user.UserInfo;
import com.dalnorio.car.http.response.user.UserInfoActivity;
import com.gcssloop.widget.RCImageView;

import app.base.BaseFragment;
import app.net.user.SocialInfoRequest;
import app.net.user.UserMainRequest;
import app.image.glide.GlideHelper;
import app.login.LoginManager;
import app.common.ui.AppUtils;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import java.util.List;

public class MeFragment extends BaseFragment<MainActivity> {

    /**
     * Header views: name and avatar show the placeholder when logged out and the server copy of
     * UserInfo when logged in; tapping nameLayout opens profile editing.
     */
    public LinearLayout nameLayout;
    public RCImageView avatarView;
    public TextView nameText;

    /**
     * Follow and fan counts, filled from UserInfo.follows and UserInfo.fans through
     * AppUtils.formatCount and reset to "0" on logout.
     */
    public LinearLayout careLayout;
    public TextView careNumberText;
    public LinearLayout fansLayout;
    public TextView fansNumberText;

    public RelativeLayout systemMessageLayout;
    public RelativeLayout userMessageLayout;
    public RelativeLayout beAnchorLayout;

    /**
     * Unread markers, visible only while the matching counter from the last server fetch is above
     * zero and hidden on logout.
     */
    public View systemMsgDot;
    public View userMsgDot;

    public LinearLayout collectLayout;
    public LinearLayout historyLayout;
    public LinearLayout anchorLayout;
    public LinearLayout bindCarLayout;

    /**
     * Label on beAnchorLayout; its text follows UserInfo.isAnchor, the same flag that the
     * beAnchorLayout click handler checks.
     */
    public TextView beAnchorText;
    /**
     * Takes no arguments; all displayed state comes from LoginManager and the network.
     */
    public static MeFragment newInstance() {
        return new MeFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dc_fragment_me;
    }

    @Override
    public void initData() {

    }

    @Override
    public boolean canShowContent() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a login or logout done in another screen shows as soon as this
        // tab is visible again.
        refreshLoginState();
    }

    @Override
    public void onRightClick(View view) {
        // The title-bar action opens settings with no login check, unlike the rows below.
        SettingActivity.start(getContext());
    }

    @Override
    public void initViews() {
        nameLayout = findViewById(R.id.ll_name);
        avatarView = findViewById(R.id.iv_avatar);
        nameText = findViewById(R.id.tv_name);

        careLayout = findViewById(R.id.ll_care);
        careNumberText = findViewById(R.id.tv_care_number);

        fansLayout = findViewById(R.id.ll_fans);
        fansNumberText = findViewById(R.id.tv_fans_number);

        systemMessageLayout = findViewById(R.id.rl_system_message);
        userMessageLayout = findViewById(R.id.rl_user_message);
        beAnchorLayout = findViewById(R.id.rl_be_zhubo);

        systemMsgDot = findViewById(R.id.view_sys_msg_dot);
        userMsgDot = findViewById(R.id.view_user_msg_dot);

        collectLayout = findViewById(R.id.ll_collect);
        historyLayout = findViewById(R.id.ll_history);
        anchorLayout = findViewById(R.id.ll_zhubo);
        bindCarLayout = findViewById(R.id.ll_bind_car);

        beAnchorText = findViewById(R.id.tv_be_zhubo);

        // Each row below uses the same gate: requireLogin is asked first, and the target screen
        // opens only when it returns true; what happens on false is up to LoginManager.
        bindCarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 绑定车辆，需要登录
                if (LoginManager.getInstance().requireLogin(getContext())) {
                    BindCarActivity.start(getContext());
                }
            }
        });

        anchorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 需要登录
                if (!LoginManager.getInstance().requireLogin(getContext()))
                    return;
                // Even after the login gate the cached UserInfo can be null, for example before
                // loadCurrentUser has stored one; the click is then dropped with no message.
                UserInfo user = LoginManager.getInstance().getUserInfo();
                if (user == null) {
                    return;
                }
                // CAMERA and RECORD_AUDIO are both requested. The streaming screen opens only from
                // hasPermission, never from noPermission.
                XXPermissions.with(getActivity())
                        .permission("android.permission.CAMERA", "android.permission.RECORD_AUDIO")
                        .request(new OnPermission() {
                            @Override
                            public void noPermission(List<String> permissions, boolean doNotAskAgain) {
                                // noPermission only shows a prompt. When doNotAskAgain is set, it
                                // also passes the refused permission list back to XXPermissions with the
                                // activity.
                                ToastUtils.show("请预先开启相机权限");
                                if (doNotAskAgain) {
                                    XXPermissions.startPermissionActivity(getActivity(), permissions);
                                }
                            }

                            @Override
                            public void hasPermission(List<String> permissions, boolean all) {
                                AVStreamingActivity.start(getContext());
                            }
                        });
            }
        });
        historyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginManager.getInstance().requireLogin(getContext())) {
                    HistoryActivity.start(getContext());
                }
            }
        });
        collectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginManager.getInstance().requireLogin(getContext())) {
                    CollectionActivity.start(getContext());
                }
            }
        });
        careLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginManager.getInstance().requireLogin(getContext())) {
                    AttentionListActivity.start(getContext());
                }
            }
        });
        fansLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginManager.getInstance().requireLogin(getContext())) {
                    // This row passes getActivity() to its start method, where the other rows pass
                    // getContext().
                    FansListActivity.start(getActivity());
                }
            }
        });
        systemMessageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginManager.getInstance().requireLogin(getContext())) {
                    SystemMessageActivity.start(getContext());
                }
            }
        });
        userMessageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginManager.getInstance().requireLogin(getContext())) {
                    UserMessageActivity.start(getContext());
                }
            }
        });
        beAnchorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginManager.getInstance().requireLogin(getContext()))
                    return;
                // The permission callback captures info, so its isAnchor decision uses the
                // UserInfo cached at click time and not a copy that fetchUserInfoById stores
                // later.
                UserInfo info = LoginManager.getInstance().getUserInfo();
                if (info == null)
                    return;
                // Same permission gate as the anchor entry. After hasPermission, isAnchor on the cached user
                // decides: anchors go to streaming, everyone else to anchor verification.
                XXPermissions.with(getActivity())
                        .permission("android.permission.CAMERA", "android.permission.RECORD_AUDIO")
                        .request(new OnPermission() {
                            @Override
                            public void noPermission(List<String> permissions, boolean doNotAskAgain) {
                                ToastUtils.show("请预先开启相机权限");
                                if (doNotAskAgain) {
                                    XXPermissions.startPermissionActivity(getActivity(), permissions);
                                }
                            }

                            @Override
                            public void hasPermission(List<String> permissions, boolean all) {
                                if (info.isAnchor) {
                                    // 如果是主播
                                    AVStreamingActivity.start(getContext());
                                } else {
                                    VerifyAnchorActivity.start(getContext());
                                }
                            }
                        });
            }
        });
        nameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到修改个人信息界面
                if (LoginManager.getInstance().requireLogin(getContext())) {
                    UserInfoActivity.start(getContext());
                }
            }
        });
    }

    /**
     * Logged in: the cached name and avatar are drawn at once, then the server is always asked
     * again, even when nothing is cached. Logged out: name, counts, avatar, anchor label and
     * unread dots go back to the placeholder, because the views keep what the last login showed.
     */
    private void refreshLoginState() {
        if (LoginManager.getInstance().isLoggedIn()) {
            // 拿用户信息，显示出来
            UserInfo user = LoginManager.getInstance().getUserInfo();
            // A logged-in session with no cached user leaves the previous name and avatar on
            // screen until the fetch below answers.
            if (user != null) {
                // 绘制名称和头像
                GlideHelper.with(this).load(user.avatar).into(avatarView);
                nameText.setText(user.nickname);

            }
            // 主动再获取一次最新的信息
            loadCurrentUser();
        } else {
            nameText.setText("立即登录/注册");
            careNumberText.setText("0");
            fansNumberText.setText("0");
            avatarView.setImageResource(R.drawable.dc_avatar_unlogin);
            beAnchorText.setText("成为主播");
            systemMsgDot.setVisibility(View.GONE);
            userMsgDot.setVisibility(View.GONE);
        }
    }

    /**
     * Makes sure an id exists before the detailed fetch. With a cached user, its id goes straight
     * to fetchUserInfoById. Without one, SocialInfoRequest first returns the current user, who is
     * cached, and that id is passed on.
     */
    private void loadCurrentUser() {
        UserInfo user = LoginManager.getInstance().getUserInfo();
        if (user == null) {
            EasyHttp.get(this)
                    .api(new SocialInfoRequest())
                    .request(new HttpCallback<HttpData<UserInfo>>(null) {
                        @Override
                        public void onSucceed(HttpData<UserInfo> data) {
                            // A null body or an unsuccessful response ends the chain here: no id
                            // is known, so fetchUserInfoById is not called and the header keeps
                            // its content.
                            if (data == null)
                                return;
                            if (data.isSuccess()) {
                                // Cached before the second request, so a click made during that
                                // round trip already finds a non-null UserInfo.
                                LoginManager.getInstance().setUserInfo(data.getData());
                                fetchUserInfoById(data.getData().id);
                            }
                        }
                    });
        } else {
            fetchUserInfoById(user.id);
        }
    }

    /**
     * The result is displayed and written back to LoginManager, so the click handlers read the
     * same isAnchor that the label shows.
     */
    private void fetchUserInfoById(String id) {
        EasyHttp.get(this)
                .api(new UserMainRequest().setId(id))
                .request(new HttpCallback<HttpData<UserInfo>>(null) {
                    @Override
                    public void onSucceed(HttpData<UserInfo> data) {
                        // An empty or unsuccessful response leaves both the cache and the views
                        // unchanged; this callback has no onFail override.
                        if (data == null)
                            return;
                        if (data.isSuccess()) {
                            LoginManager.getInstance().setUserInfo(data.getData());
                            showUserInfo(data.getData());
                        }
                    }
                });
    }

    /**
     * Draws the full server copy: header, formatted counts, the anchor label chosen by isAnchor,
     * and one unread dot per counter. Every view is set in both branches, so a later fetch with
     * zero counts hides dots left by an earlier one.
     */
    private void showUserInfo(UserInfo data) {
        GlideHelper.with(this).load(data.avatar).into(avatarView);
        nameText.setText(data.nickname);
        // 设置关注数量
        careNumberText.setText(AppUtils.formatCount(data.follows));
        fansNumberText.setText(AppUtils.formatCount(data.fans));
        if (data.isAnchor) {
            beAnchorText.setText("立即开播");
        } else {
            beAnchorText.setText("成为主播");
        }
        // 设置未读消息状态
        if (data.systemMsgNum > 0) {
            systemMsgDot.setVisibility(View.VISIBLE);
        } else {
            systemMsgDot.setVisibility(View.GONE);
        }
        if (data.communityNum > 0) {
            userMsgDot.setVisibility(View.VISIBLE);
        } else {
            userMsgDot.setVisibility(View.GONE);
        }
    }
}
