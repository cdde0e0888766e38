/*
 * Shows a paged list of topic content filtered by a topic id and a content type. initView finds
 * the views and wires pull-to-refresh; initData reads "type" and "topicId" from the arguments,
 * builds the adapter and layout manager, and loads page 0. Refresh, a LoginEvent and the
 * error-state retry all reload page 0, while load-more asks for page + 1. loadTopics is the only
 * request path: it replaces or appends adapter data, updates page, and switches between empty,
 * content and error states through ActivityStateView. The fragment stays registered on EventBus
 * from attach to detach.
 */
package app.moment.topic;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dalnorio.car.R;
import com.dalnorio.car.http.model.HttpData;
import com.dalnorio.car.http.response.moment.TopicContent;
import com.dalnorio.car.widget.HintLayout;
import com.dalnorio.widget.layout.WrapRecyclerView;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import androidx.annotation.NonNull;

import app.base.BaseFragment;
import app.status.ActivityStateView;
import app.common.ui.AppUtils;
import app.event.LoginEvent;
import app.net.community.CommunityListRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

public class TopicListFragment extends BaseFragment implements OnRefreshLoadMoreListener,
        ActivityStateView {

    public HintLayout hintLayout;
    public SmartRefreshLayout refreshLayout;
    public WrapRecyclerView recyclerView;

    public TopicContentAdapter adapter;
    /**
     * Index of the last page that loaded successfully. It changes only inside the success
     * callback, so a failed load-more retries the same next page: after page 2 loads and page 3
     * fails, page stays 2 and the next load-more asks for 3 again.
     */
    public int page = 0;

    public String type;
    public String topicId;

    public static TopicListFragment newInstance() {
        return new TopicListFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dc_fragment_topic_multi;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Registration happens in onAttach, before initData has built the adapter, so a login
        // event can arrive early; onLogin guards against that.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        EventBus.getDefault().unregister(this);
        super.onDetach();
    }

    @Override
    public void initView() {
        hintLayout = findViewById(R.id.hl_status_hint);
        refreshLayout = findViewById(R.id.srl_refresh);
        recyclerView = findViewById(R.id.rv_topic);

        setupRefresh();
    }

    @Override
    public void initData() {
        // type drives three things: the layout manager, the adapter's choice between ask and
        // community cards, and the request filter.
        type = getArguments().getString("type");
        topicId = getArguments().getString("topicId");

        setupList();
        loadTopics(0);
    }

    private void setupList() {
        adapter = new TopicContentAdapter(getContext(), type);
        // Ask lists use a single column; every other type uses a two-column staggered grid.
        if ("ask".equals(type)) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        } else {
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        }
        recyclerView.setAdapter(adapter);
    }

    private void setupRefresh() {
        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableAutoLoadMore(true);
        // Load-more starts disabled while refresh is on; the refresh layout is afterwards handed
        // only to the AppUtils finish helpers and autoRefresh.
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public HintLayout getHintLayout() {
        return hintLayout;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent loginEvent) {
        // Before initData runs there is no adapter or list, so the event is ignored; initData's
        // own load of page 0 covers it.
        if (adapter == null) {
            return;
        }

        loadTopics(0);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadTopics(0);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadTopics(page + 1);
    }

    /**
     * The page parameter shadows the field; the field is updated only after a successful response,
     * through TopicListFragment.this.page.
     */
    private void loadTopics(final int page) {
        EasyHttp.get(this)
                .api(new CommunityListRequest()
                        .setTopicId(topicId)
                        .setType(type)
                        .setPageIndex(page))
                .request(new HttpCallback<HttpData<List<TopicContent>>>(null) {
                    @Override
                    public void onSucceed(HttpData<List<TopicContent>> data) {
                        if (data == null) {
                            return;
                        }

                        if (data.isSuccess()) {
                            TopicListFragment.this.page = page;
                            // Page 0 replaces the whole list, so refresh and login drop stale
                            // items; later pages are appended.
                            if (page == 0) {
                                adapter.setData(data.getData());
                            } else {
                                adapter.addData(data.getData());
                            }

                            AppUtils.finishLoadWithPaging(refreshLayout, data.getData(), page);

                            // The empty check looks at all loaded data, so a load-more that
                            // returns nothing still keeps the content view when earlier pages
                            // exist.
                            if (adapter.getData() == null || adapter.getData().size() == 0) {
                                showEmpty();
                            } else {
                                showContent();
                            }
                        } else {
                            AppUtils.finishLoad(refreshLayout, page);
                            if (adapter.getData() == null || adapter.getData().size() == 0) {
                                showError(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // autoRefresh triggers onRefresh, which reloads from page
                                        // 0.
                                        refreshLayout.autoRefresh();
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        AppUtils.finishLoad(refreshLayout, page);
                        if (adapter.getData() == null || adapter.getData().size() == 0) {
                            showError(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    refreshLayout.autoRefresh();
                                }
                            });
                        }
                    }
                });
    }

}
