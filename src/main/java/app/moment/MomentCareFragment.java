/*
 * Shows the feed of followed topics (the selectAttention list request) in a paged RecyclerView
 * with pull-to-refresh. onFirstLoad creates the adapter, then either loads page 0 or shows an
 * empty hint styled as a login button that starts LoginManager.login. A LoginEvent from EventBus
 * reloads page 0 once the adapter exists. loadTopics is the only network path: page 0 replaces the
 * adapter's data, higher pages append, and the page field moves only on success. Empty and retry
 * hints appear only while the adapter holds no items. The ActivityStateView methods pass this
 * fragment to HintHelper.
 */
package app.moment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.status.ActivityStateView;
import app.status.HintHelper;
import app.base.BaseFragment;
import app.circle.ui.TopicContentAdapter;
import app.common.ui.AppUtils;
import app.event.LoginEvent;
import app.login.LoginManager;
import app.net.community.CommunityListRequest;

import com.dalnorio.car.R;
import com.dalnorio.car.http.model.HttpData;
import com.dalnorio.car.http.response.moment.TopicContent;
import com.dalnorio.car.widget.HintLayout;
import com.dalnorio.widget.layout.WrapRecyclerView;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import androidx.annotation.RawRes;
import com.hjq.http.EasyHttp;

import com.yqritc.recyclerview.flexibledivider.HorizontalDividerItemDecoration;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

public class MomentCareFragment extends BaseFragment
        implements OnRefreshLoadMoreListener, ActivityStateView {
    private SmartRefreshLayout refreshLayout;
    private WrapRecyclerView recyclerView;
    private HintLayout hintLayout;

    /**
     * Index of the last page that loaded successfully, starting at 0. onLoadMore asks for this
     * value plus one.
     */
    private int page = 0;
    private TopicContentAdapter topicAdapter;

    /**
     * Called from onFirstLoad rather than initView, so topicAdapter stays null until the first
     * load. onLogin checks for that before loading.
     */
    private void initRecyclerView() {
        topicAdapter = new TopicContentAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(topicAdapter);
    }

    private void initRefreshLayout() {
        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableAutoLoadMore(true);
        // Load more starts disabled, so onLoadMore runs only if paging is switched on after a
        // load.
        refreshLayout.setEnableLoadMore(false);
    }

    public static MomentCareFragment newInstance() {
        return new MomentCareFragment();
    }

    /**
     * The page parameter shadows the field, and only a successful response copies it into the
     * field. For example, with the field at 2, load more requests 3. Success sets the field to 3,
     * while a failure leaves it at 2, so the next load more asks for 3 again.
     */
    private void loadTopics(int page) {
        EasyHttp.get(this).api(new CommunityListRequest().setPageIndex(page).selectAttention())
                .request(new HttpCallback<HttpData<List<TopicContent>>>(null) {
                    @Override
                    public void onSucceed(HttpData<List<TopicContent>> response) {
                        if (response == null) {
                            return;
                        }

                        if (response.isSuccess()) {
                            MomentCareFragment.this.page = page;
                            // Page 0 comes from refresh, retry, first load or login, and it
                            // replaces the whole list. Any other page is appended.
                            if (page == 0) {
                                topicAdapter.setData(response.getData());
                            } else {
                                topicAdapter.addData(response.getData());
                            }

                            AppUtils.finishLoadWithPaging(refreshLayout, response.getData(), page);
                            // Checked after the new data is applied. A refresh that returns
                            // nothing shows the empty hint, and a non-empty list hides any hint
                            // still showing, such as the login hint from onFirstLoad.
                            if (topicAdapter.getData() == null || topicAdapter.getData().size() == 0) {
                                MomentCareFragment.this.showEmpty();
                                // The hint reuses the same TextView that onFirstLoad may have
                                // styled as a login button. This resets it to gray text with no
                                // background or padding.
                                TextView textView=MomentCareFragment.this.getHintLayout().getHintTextView();
                                textView.setTextColor(Color.parseColor("#888888"));
                                textView.setBackgroundColor(Color.TRANSPARENT);
                                textView.setPadding(0, 0, 0, 0);
                            } else {
                                if (MomentCareFragment.this.getHintLayout().isShowing()) {
                                    MomentCareFragment.this.getHintLayout().hide();

                                }
                            }
                        } else {
                            // For an unsuccessful response the loading state is finished. The
                            // retry hint appears only when nothing is listed, so items already
                            // shown stay visible after a failed load more.
                            AppUtils.finishLoad(refreshLayout, page);
                            if (topicAdapter.getData() == null || topicAdapter.getData().size() == 0) {
                                MomentCareFragment.this.showRetryHint(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Retry always starts again from page 0.
                                        MomentCareFragment.this.loadTopics(0);
                                    }
                                });
                                TextView textView=MomentCareFragment.this.getHintLayout().getHintTextView();
                                textView.setTextColor(Color.parseColor("#888888"));
                                textView.setBackgroundColor(Color.TRANSPARENT);
                                textView.setPadding(0, 0, 0, 0);
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Same handling as an unsuccessful response: finish loading, and offer a
                        // retry only when the list is empty.
                        AppUtils.finishLoad(refreshLayout, page);
                        if (topicAdapter.getData() == null || topicAdapter.getData().size() == 0) {
                            MomentCareFragment.this.showRetryHint(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    MomentCareFragment.this.loadTopics(0);
                                }
                            });
                            TextView textView=MomentCareFragment.this.getHintLayout().getHintTextView();
                            textView.setTextColor(Color.parseColor("#888888"));
                            textView.setBackgroundColor(Color.TRANSPARENT);
                            textView.setPadding(0, 0, 0, 0);

                        }
                    }
                });
    }

    @Override
    public void onFirstLoad() {
        initRecyclerView();

        // Logged-in state is judged by whether a token is present.
        if (LoginManager.getInstance().isLoggedIn()) {
            if (getHintLayout().isShowing()) {
                getHintLayout().hide();
            }
            loadTopics(0);
        } else {
            // No request is made while logged out. Tapping the hint starts the login flow, and the
            // LoginEvent posted after a successful one-tap login reaches onLogin, which loads page
            // 0.
            showEmptyHint(R.drawable.dc_hint_empty_ic, R.string.dc_unlogin_text, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginManager.getInstance().login(getContext());

                }
            });
            TextView textView=getHintLayout().getHintTextView();
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setPadding(AppUtils.dpToPx(getContext(),19f),
                    AppUtils.dpToPx(getContext(),6f),
                    AppUtils.dpToPx(getContext(),19f),
                    AppUtils.dpToPx(getContext(),6f));
            // Dark text, 19 dp by 6 dp padding and the login button's background make the hint
            // look like a button. loadTopics resets this style when it shows its own hints.
            textView.setBackgroundResource(R.drawable.dc_login_btn);
        }
    }

    @Override
    public HintLayout getHintLayout() {
        return hintLayout;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Registered while attached and unregistered in onDetach, so LoginEvent is delivered only
        // while the fragment is attached.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        EventBus.getDefault().unregister(this);
        super.onDetach();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent loginEvent) {
        // The adapter is null before onFirstLoad. A login that happens earlier is skipped here,
        // and onFirstLoad then finds the token and loads.
        if (topicAdapter != null)
            loadTopics(0);
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.srl_refresh);
        recyclerView = findViewById(R.id.rv_data);
        hintLayout = findViewById(R.id.hl_status_hint);
        // Adds a 10 dp divider with colour 0, which is a fully transparent gap between items.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .size(AppUtils.dpToPx(getContext(), 10f))
                .color(0)
                .build());
        initRefreshLayout();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refresh) {
        // Asks for the page after the last one that loaded successfully.
        loadTopics(page + 1);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refresh) {
        loadTopics(0);
    }

    /**
     * These ActivityStateView methods all pass this fragment to HintHelper, which reaches the hint
     * view through getHintLayout.
     */
    @Override
    public void showEmptyHint(@DrawableRes int iconId, @StringRes int textId, View.OnClickListener listener) {
        HintHelper.showEmptyHint(this, iconId, textId, listener);
    }

    @Override
    public void showEmptyHint(Drawable iconDrawable, CharSequence text, View.OnClickListener listener) {
        HintHelper.showEmptyHint(this, iconDrawable, text, listener);
    }

    @Override
    public void showRetryHint(View.OnClickListener listener) {
        HintHelper.showRetryHint(this, listener);
    }

    @Override
    public void showLoading() {
        HintHelper.showLoading(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dc_fragment_care;
    }

    @Override
    public void hideHint() {
        HintHelper.hideHint(this);
    }

    @Override
    public void showHint(@RawRes int type) {
        HintHelper.showHint(this, type);
    }

    @Override
    public void showContent() {
        HintHelper.showContent(this);
    }
}
