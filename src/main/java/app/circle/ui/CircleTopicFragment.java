/*
 * Shows one paged feed of topic contents for a circle, filtered by the "circleId", "type" and
 * optional "userId" arguments that the creator puts in the Bundle. initView wires the refresh
 * layout, and initData reads the arguments, builds the adapter and loads page 0. Refresh,
 * load-more and a LoginEvent all lead into loadTopics, which stores the page only on success.
 * After a success, an empty list shows the HintLayout's empty state; after a failure, an empty
 * list shows a retry prompt. The fragment listens on EventBus from attach until detach.
 */
package app.circle.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalnorio.car.R;
import com.dalnorio.car.http.model.HttpData;
import com.dalnorio.car.http.response.moment.TopicContent;
import com.dalnorio.car.widget.HintLayout;
import com.dalnorio.widget.layout.WrapRecyclerView;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.status.ActivityStateView;
import app.base.BaseFragment;
import app.common.ui.AppUtils;
import app.event.LoginEvent;
import app.net.community.CommunityListRequest;

import com.yqritc.recyclerview.flexibledivider.HorizontalDividerItemDecoration;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

public class CircleTopicFragment extends BaseFragment implements com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener, ActivityStateView {

    public HintLayout hintLayout;
    public SmartRefreshLayout refreshLayout;
    public WrapRecyclerView recyclerView;

    public int page = 0;

    public TopicContentAdapter adapter;
    public String circleId;
    public String type;
    public String userId;

    /**
     * Sets no arguments, so the caller must call setArguments before initData reads them, as
     * CircleDetailFragment does.
     */
    public static CircleTopicFragment newInstance() {
        CircleTopicFragment fragment = new CircleTopicFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dc_fragment_topic_multi;
    }

    @Override
    public void initView() {
        this.hintLayout = findViewById(R.id.hl_status_hint);
        this.refreshLayout = findViewById(R.id.srl_refresh);
        this.recyclerView = findViewById(R.id.rv_topic);
        initRefresh();
    }

    @Override
    public void initData() {
        this.type = getArguments().getString("type");
        this.circleId = getArguments().getString("circleId");
        // userId is optional; CircleDetailFragment supplies none, so it stays null for those tabs.
        this.userId = getArguments().getString("userId");
        initAdapter();
        loadTopics(0);
    }

    @Override
    public HintLayout getHintLayout() {
        return this.hintLayout;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Registering here and unregistering in onDetach means onLogin is only delivered while the
        // fragment is attached.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        EventBus.getDefault().unregister(this);
        super.onDetach();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent event) {
        // A login that arrives before initData has built the adapter is ignored; after that, it
        // reloads the first page.
        if (this.adapter == null) {
            return;
        }
        loadTopics(0);
    }

    private void initAdapter() {
        adapter =  new TopicContentAdapter(getContext());

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A 10dp transparent divider leaves blank gaps between items rather than visible lines.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .size(AppUtils.dpToPx(getContext(), 10.0F))
                .color(Color.TRANSPARENT)
                .build());
        recyclerView.setAdapter(this.adapter);
    }

    private void initRefresh() {
        this.refreshLayout.setOnRefreshLoadMoreListener(this);
        this.refreshLayout.setEnableRefresh(true);
        this.refreshLayout.setEnableAutoLoadMore(true);
        this.refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        loadTopics(0);
    }

    @Override
    public void onLoadMore(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        loadTopics(this.page + 1);

    }

    private void loadTopics(int page) {
        EasyHttp.get(this).api(new CommunityListRequest().setId(circleId)
                .setType(type)
                .setUserId(this.userId)
                .setPageIndex(page))
                .request(new HttpCallback<HttpData<List<TopicContent>>>(null) {
                    @Override
                    public void onSucceed(HttpData<List<TopicContent>> topicContents) {
                        if (topicContents == null) {
                            return;
                        }
                        if (topicContents.isSuccess()) {
                            // As in CircleSelectFragment, a failed load-more leaves the page
                            // unchanged, so the next attempt requests the same page.
                            CircleTopicFragment.this.page = page;

                            if (page == 0)
                                adapter.setData(topicContents.getData());
                            else
                                adapter.addData(topicContents.getData());

                            AppUtils.finishLoadWithPaging(refreshLayout, topicContents.getData(), page);
                            // The empty state checks the whole adapter, not just the new page, so
                            // an empty later page keeps the rows already shown and only hides a
                            // visible hint.
                            if (adapter.getData() == null || adapter.getData().size() == 0) {
                                showEmpty();
                            } else if (getHintLayout().isShow()){
                                getHintLayout().hide();
                            }
                        } else {
                            AppUtils.finishLoad(refreshLayout, page);
                            if (adapter.getData() == null || adapter.getData().size() == 0) {
                                // The retry prompt appears only when nothing is listed; tapping it
                                // triggers autoRefresh, which runs onRefresh and reloads page 0.
                                showRetryHint(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        refreshLayout.autoRefresh();
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // A network failure takes the same path as an unsuccessful response: close
                        // the loading indicator, then offer a retry only if the list is empty.
                        AppUtils.finishLoad(refreshLayout, page);
                        if (adapter.getData() == null || adapter.getData().size() == 0) {

                            showRetryHint(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    refreshLayout.autoRefresh();
                                }
                            });
                        }
                    }
                });
    }
}
