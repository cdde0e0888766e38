/*
 * Shows paged news-article search results for a keyword in a vertical list with pull-to-refresh.
 * The keyword arrives through the arguments set by newInstance and can later be replaced by a
 * SearchEvent posted on the default EventBus while the fragment is attached. initView binds the
 * views and wires the refresh layout, then initData builds the adapter and requests page 0.
 * Refresh and load-more gestures call loadData again, which replaces the list for page 0 and
 * appends for later pages. The page field records the last page that loaded successfully, and
 * after each response the status layout switches between empty, error and content depending on
 * whether the adapter holds any items.
 */
package app.search.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnorio.car.R;
import com.dalnorio.car.event.SearchEvent;
import com.dalnorio.car.http.model.HttpData;
import com.dalnorio.car.http.response.news.Article;
import com.dalnorio.car.widget.HintLayout;
import com.dalnorio.widget.layout.WrapRecyclerView;
import app.base.BaseFragment;
import app.status.ActivityStateView;
import app.status.HintHelper;
import app.net.search.NewsSearchRequest;
import app.list.NewsListAdapter;
import app.common.ui.AppUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import com.yqritc.recyclerview.flexibledivider.HorizontalDividerItemDecoration;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * Serves as its own refresh and load-more listener and as the status view, whose show methods each
 * forward to HintHelper with this fragment.
 */
public class TopicMultiFragment extends BaseFragment implements OnRefreshLoadMoreListener, ActivityStateView {

    public HintLayout hintLayout;
    public SmartRefreshLayout refreshLayout;
    public WrapRecyclerView recyclerView;

    public NewsListAdapter adapter;

    public String keyword;
    /**
     * Zero-based index of the last page that loaded successfully. onLoadMore asks for page + 1, so
     * a failed request leaves this unchanged and the same next page is requested again; with page
     * 2, a failure keeps asking for page 3.
     */
    public int page = 0;

    /**
     * Must run after initView because it dereferences recyclerView, and loadData's callbacks in
     * turn need the adapter created here.
     */
    private void setupList() {
        adapter = new NewsListAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A 10 dp divider in color 0, which is fully transparent as an ARGB int, so it only adds
        // vertical space between rows.
        RecyclerView.ItemDecoration itemDecoration =
                new HorizontalDividerItemDecoration.Builder(getContext())
                        .size(AppUtils.dpToPx(getContext(), 10.0F))
                        .color(0)
                        .build();
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(adapter);
    }

    private void setupRefresh() {
        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableAutoLoadMore(true);
        // Load-more starts disabled, so onLoadMore cannot fire until it is enabled again.
        refreshLayout.setEnableLoadMore(false);
    }

    /**
     * Stores the search keyword under "key", the same argument name initData reads back.
     */
    public static TopicMultiFragment newInstance(String key) {
        TopicMultiFragment fragment = new TopicMultiFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key", key);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The page parameter shadows the field, which changes only once the server reports success.
     */
    private void loadData(int page) {
        EasyHttp.get(this)
                .api(new NewsSearchRequest().setKey(keyword).setPageIndex(page))
                .request(new HttpCallback<HttpData<List<Article>>>(null) {
                    @Override
                    public void onSucceed(HttpData<List<Article>> data) {
                        if(data == null) {
                            return;
                        }
                        if(data.isSuccess()) {
                            // Commits the page only on success, through the outer reference
                            // because the parameter hides the field.
                            TopicMultiFragment.this.page = page;
                            // Page 0 replaces the list, as on first load, refresh or a new
                            // keyword, and any other page appends; results for page 2 land after
                            // pages 0 and 1.
                            if(page == 0) {
                                adapter.setData(data.getData());
                            } else {
                                adapter.addData(data.getData());
                            }
                            AppUtils.finishLoadWithPaging(refreshLayout, data.getData(), page);

                            // The empty check looks at the whole adapter rather than this page, so
                            // an empty later page still leaves the content visible.
                            if(adapter.getItems() == null ||
                                    adapter.getItems().size() == 0) {
                                showEmpty();
                            } else {
                                if (getStatusLayout().isShowing()) {
                                    getStatusLayout().hide();
                                }
                            }
                        } else {
                            // On an unsuccessful response the existing list is kept, and the error
                            // view with its retry action appears only when nothing is shown yet.
                            AppUtils.finishLoad(refreshLayout, page);
                            if(adapter.getItems() == null ||
                                    adapter.getItems().size() == 0) {
                                showError(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // autoRefresh starts the layout's refresh, which calls
                                        // back onRefresh and reloads page 0.
                                        refreshLayout.autoRefresh();
                                    }
                                });
                            }
                        }
                    }

                    // Request failures take the same path as an unsuccessful response and leave
                    // page untouched.
                    @Override
                    public void onFail(Exception e) {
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
        // These ids belong to the layout from getLayoutId, and setupRefresh needs refreshLayout
        // assigned first.
        hintLayout = findViewById(R.id.hl_status_hint);
        refreshLayout = findViewById(R.id.srl_refresh);
        recyclerView = findViewById(R.id.rv_topic);
        setupRefresh();
    }

    @Override
    public void initData() {
        // Without arguments, keyword stays null and is passed to setKey as null on the first
        // request.
        if(getArguments() != null) {
            keyword = getArguments().getString("key");
        }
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
        // Paired with unregister in onDetach, so search events reach this fragment only while it
        // is attached.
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
        // adapter is null until initData runs, and loadData's callbacks use it, so before then the
        // new keyword is only stored.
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
