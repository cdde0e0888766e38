/*
 * Shows paged video results from the community search in a two-column staggered grid with
 * pull-to-refresh. The keyword comes from the arguments written by newInstance and is replaced by
 * any SearchEvent posted while the fragment is attached, which restarts loading from page 0. After
 * initView binds the views and the refresh listener, initData creates the adapter and loads page
 * 0. Refresh and load-more gestures call loadData, whose callback replaces or appends items,
 * records the page on success, and picks the empty, error or content state from the adapter's
 * total item count.
 */
package app.search.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dalnorio.car.R;
import com.dalnorio.car.event.SearchEvent;
import com.dalnorio.car.http.model.HttpData;
import com.dalnorio.car.http.response.moment.TopicContent;
import com.dalnorio.car.widget.HintLayout;
import com.dalnorio.widget.layout.WrapRecyclerView;
import app.base.BaseFragment;
import app.status.ActivityStateView;
import app.status.HintHelper;
import app.net.search.CommunitySearchRequest;
import app.moment.topic.TopicContentAdapter;
import app.common.ui.AppUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * The fragment itself is both the refresh layout's listener and the status view it exposes, and
 * each show method forwards to HintHelper.
 */
public class VideoTopicFragment extends BaseFragment
        implements OnRefreshLoadMoreListener, ActivityStateView {
    public HintLayout hintLayout;
    public SmartRefreshLayout refreshLayout;
    public WrapRecyclerView recyclerView;

    public TopicContentAdapter adapter;

    public String keyword;
    /**
     * Last page that succeeded, starting at 0. A failed load-more leaves it as is, so with page 1
     * each retry asks for page 2 again.
     */
    public int page = 0;

    private void setupList() {
        // The adapter gets the same "video" type string that loadData sends with the request, and
        // this grid adds no item decoration.
        adapter = new TopicContentAdapter(getContext(), "video");
        // Two vertical columns, where the staggered layout lets item heights differ.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);
    }

    private void setupRefresh() {
        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableAutoLoadMore(true);
        // Load-more is off at start, so onLoadMore runs only after it is enabled again.
        refreshLayout.setEnableLoadMore(false);
    }

    /**
     * Stores the keyword under "key", matching what initData reads.
     */
    public static VideoTopicFragment newInstance(String key) {
        VideoTopicFragment fragment = new VideoTopicFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key", key);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Asks CommunitySearchRequest for one page restricted to type "video". The keyword field is
     * read when the request is built, so a later change affects only later requests.
     */
    private void loadData(int page) {
        EasyHttp.get(this)
                .api(new CommunitySearchRequest().setType("video").setKey(keyword).setPageIndex(page))
                .request(new HttpCallback<HttpData<List<TopicContent>>>(null) {
                    @Override
                    public void onSucceed(HttpData<List<TopicContent>> data) {
                        if(data == null) {
                            return;
                        }
                        if(data.isSuccess()) {
                            // Qualified with the outer class because the parameter page hides the
                            // field.
                            VideoTopicFragment.this.page = page;
                            // Page 0 replaces the items, as after a refresh or a new keyword, and
                            // later pages are appended.
                            if(page == 0) {
                                adapter.setData(data.getData());
                            } else {
                                adapter.addData(data.getData());
                            }
                            AppUtils.finishLoadWithPaging(refreshLayout, data.getData(), page);
                            // Checked after merging, so only a fully empty adapter shows the empty
                            // view; otherwise a visible status layout is hidden.
                            if(adapter.getItems() == null ||
                                    adapter.getItems().size() == 0) {
                                showEmpty();
                            } else {
                                if (getStatusLayout().isShowing()) {
                                    getStatusLayout().hide();
                                }
                            }
                        } else {
                            // When the response is not a success, finishLoad is still called with
                            // the requested page and page stays as it was.
                            AppUtils.finishLoad(refreshLayout, page);
                            if(adapter.getItems() == null ||
                                    adapter.getItems().size() == 0) {
                                // Shown only when no items exist, so a failure with items already
                                // on screen leaves them visible.
                                showError(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Retry goes through autoRefresh, which triggers onRefresh
                                        // and so loadData(0).
                                        refreshLayout.autoRefresh();
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Handled the same way as an unsuccessful response.
                        AppUtils.finishLoad(refreshLayout, page);
                        if(adapter.getItems() == null ||
                                adapter.getItems().size() == 0) {
                            showError(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    refreshLayout.autoRefresh();
                                }
                            });
                        }
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dc_fragment_topic_multi;
    }

    @Override
    public void initView() {
        // setupRefresh relies on refreshLayout having been assigned just above.
        hintLayout = findViewById(R.id.hl_status_hint);
        refreshLayout = findViewById(R.id.srl_refresh);
        recyclerView = findViewById(R.id.rv_topic);
        setupRefresh();
    }

    @Override
    public void initData() {
        if(getArguments() != null) {
            keyword = getArguments().getString("key");
        }
        // setupList needs recyclerView from initView and must precede loadData, whose callbacks
        // use the adapter.
        setupList();
        loadData(0);
    }

    @Override
    public HintLayout getStatusLayout() {
        return hintLayout;
    }

    // Load the next page
    @Override
    public void onLoadMore(@NonNull RefreshLayout layout) {
        loadData(page + 1);
    }

    // Reload from the first page
    @Override
    public void onRefresh(@NonNull RefreshLayout layout) {
        loadData(0);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Paired with unregister in onDetach, so events arrive only while the fragment is
        // attached.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        EventBus.getDefault().unregister(this);
        super.onDetach();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearch(SearchEvent event) {
        keyword = event.mKey;
        // adapter is null before initData, so loading is skipped then. The stored keyword is
        // overwritten by the argument value when initData runs with arguments present.
        if(adapter != null) {
            loadData(0);
        }
    }

    @Override
    public void showStatusWithImage(@DrawableRes int image, @StringRes int text, View.OnClickListener listener) {
        HintHelper.showStatusWithImage(this, image, text, listener);
    }

    @Override
    public void showStatusWithDrawable(Drawable drawable, CharSequence text, View.OnClickListener listener) {
        HintHelper.showStatusWithDrawable(this, drawable, text, listener);
    }

    @Override
    public void showError(View.OnClickListener listener) {
        HintHelper.showError(this, listener);
    }

    @Override
    public void showLoading() {
        HintHelper.showLoading(this);
    }

    @Override
    public void showEmpty() {
        HintHelper.showEmpty(this);
    }

    @Override
    public void showContent() {
        HintHelper.showContent(this);
    }

    @Override
    public void showStatusText(int text) {
        HintHelper.showStatusText(this, text);
    }
}
