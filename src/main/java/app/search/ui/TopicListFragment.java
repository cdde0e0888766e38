/*
 * Shows a paged list of topic content for one type and key; SearchHomeFragment builds it with type
 * "community" or "ask". Pages come from CommunitySearchRequest. Page 0, loaded by initData,
 * refresh, a new search or a login, replaces the list, while load-more asks for the page after the
 * last loaded one and appends it. After a successful load, an empty list shows the empty view. A
 * failure shows the error view only when nothing is listed, and its retry goes through autoRefresh
 * and so back to page 0.
 */
package app.search.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalnorio.car.R;
import com.dalnorio.car.event.SearchEvent;
import com.dalnorio.car.http.model.HttpData;
import com.dalnorio.car.http.response.moment.TopicContent;
import com.dalnorio.car.widget.HintLayout;
import com.dalnorio.widget.layout.WrapRecyclerView;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.base.BaseFragment;
import app.circle.ui.TopicContentAdapter;
import app.common.ui.AppUtils;
import app.event.LoginEvent;
import app.net.search.CommunitySearchRequest;
import app.status.ActivityStateView;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.yqritc.recyclerview.flexibledivider.HorizontalDividerItemDecoration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class TopicListFragment extends BaseFragment
        implements OnRefreshLoadMoreListener, ActivityStateView {

    public SmartRefreshLayout refreshLayout;
    public WrapRecyclerView recyclerView;

    public HintLayout hintLayout;
    public TopicContentAdapter adapter;

    /**
     * The index of the last page loaded with success. It changes only on success, so after page 2
     * loads and page 3 fails, the next load-more asks for page 3 again.
     */
    public int page = 0;

    public String key;
    public String type;

    public TopicListFragment() {
    }

    public static TopicListFragment newInstance(String type, String key) {
        TopicListFragment fragment = new TopicListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("key", key);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dc_fragment_topic_multi;
    }

    @Override
    public void initView() {
        hintLayout = findViewById(R.id.hl_status_hint);
        refreshLayout = findViewById(R.id.srl_refresh);
        recyclerView = findViewById(R.id.rv_topic);

        setupRefresh();
    }

    @Override
    public HintLayout getStatusLayout() {
        return hintLayout;
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            type = getArguments().getString("type");
            key = getArguments().getString("key");
        }
        setupList();
        // The adapter is built before the first request, so every callback has an adapter to fill.
        loadData(0);
    }

    private void setupList() {
        adapter = new TopicContentAdapter(getContext());

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .size(AppUtils.dpToPx(getContext(), 10.0F))
                .color(0)
                .build()
        );
        recyclerView.setAdapter(adapter);
    }

    private void setupRefresh() {
        // Both onRefresh and onLoadMore below are reached through this one listener.
        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadData(0);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadData(page + 1);
    }

    private void loadData(int index) {
        EasyHttp.get(this)
                .api(new CommunitySearchRequest().setType(type).setKey(key).setPageIndex(index))
                .request(new HttpCallback<HttpData<List<TopicContent>>>(null) {

                    @Override
                    public void onSucceed(HttpData<List<TopicContent>> result) {
                        if (result == null) {
                            return;
                        }
                        if (result.isSuccess()) {
                            // The page is recorded before merging, so the next load-more asks for
                            // index + 1.
                            page = index;

                            if (index == 0) {
                                // Page 0 replaces the whole list, and any later page is appended
                                // to it.
                                adapter.setData(result.getData());
                            } else {
                                adapter.addData(result.getData());
                            }
                            AppUtils.finishLoadWithPaging(refreshLayout, result.getData(), index);

                            // The check runs on the merged list. An empty later page after earlier
                            // results keeps the list and shows no empty view.
                            if (adapter.getData() == null || adapter.getData().size() == 0) {
                                showEmpty();
                            } else {
                                // The status view is hidden only if it is showing, so the list
                                // underneath becomes visible.
                                if (getStatusLayout().isShow()) getStatusLayout().hide();
                            }

                        } else {
                            // A failure stops the refresh or load-more indicator and leaves page
                            // unchanged.
                            AppUtils.finishLoad(refreshLayout, index);
                            if (adapter.getData() == null || adapter.getData().size() == 0) {
                                // The error view replaces the list only when it is empty. Retry
                                // calls autoRefresh, which runs onRefresh and reloads page 0.
                                showError(v -> refreshLayout.autoRefresh());
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        AppUtils.finishLoad(refreshLayout, index);
                        if (adapter.getData() == null || adapter.getData().size() == 0) {
                            showError(v -> refreshLayout.autoRefresh());
                        }
                    }
                });
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        EventBus.getDefault().unregister(this);
        super.onDetach();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearch(SearchEvent event) {
        key = event.mKey;
        // adapter is null until initData. If the view is not set up yet, initData later reads the
        // key from the arguments, which SearchHomeFragment.onSearch has already updated.
        if (null != adapter) {
            loadData(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent event) {
        // A login reloads from page 0 with the same type and key, and only after the list has been
        // set up.
        if (adapter == null) return;
        loadData(0);
    }
}
