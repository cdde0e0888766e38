/*
 * Shows a paged list of live streams with pull-to-refresh and load-more. initData requests page 0,
 * onRefresh restarts at 0, and onLoadMore asks for pageIndex + 1, all through loadLives. Its
 * callback replaces or appends adapter data, closes the refresh or load state through AppUtils,
 * and switches the HintLayout between content, empty and error. pageIndex advances only after a
 * successful response, so a failed load-more is retried with the same page number.
 */
package app.live;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnorio.car.R;
import com.dalnorio.car.biz.live.LiveDetailActivity;
import com.dalnorio.car.http.model.HttpData;
import com.dalnorio.car.http.response.live.LiveItem;
import com.dalnorio.car.widget.HintLayout;
import com.dalnorio.widget.layout.WrapRecyclerView;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import base.RecyclerAdapter;
import app.status.ActivityStateView;
import app.base.BaseFragment;
import app.liveroom.request.LivingList;
import app.common.ui.AppUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class LiveListFragment extends BaseFragment implements OnRefreshLoadMoreListener, ActivityStateView {

    public SmartRefreshLayout refreshLayout;
    public WrapRecyclerView recyclerView;
    public HintLayout hintLayout;
    public LiveListAdapter adapter;
    /**
     * Index of the last page that loaded successfully; it is 0 after initData or a refresh and is
     * written only in the success branch of loadLives.
     */
    public int pageIndex;

    public static LiveListFragment newInstance() {
        return new LiveListFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dc_fragment_live_subscribe;
    }

    @Override
    public void initData() {
        // No loading hint is shown first, so the list stays blank until the first response
        // arrives.
        loadLives(0);
    }

    @Override
    public HintLayout getHintLayout() {
        // loadLives reads this layout through getHintLayout to check isShowing and hide it; it is
        // null until initViews has run.
        return hintLayout;
    }

    @Override
    public void initViews() {
        refreshLayout = findViewById(R.id.srl_refresh);
        recyclerView = findViewById(R.id.rv_data);
        hintLayout = findViewById(R.id.hl_status_hint);
        initRefresh();
        initRecyclerView();
    }

    private void initRecyclerView() {
        adapter = new LiveListAdapter(getContext());
        adapter.setOnItemClickListener(new RecyclerAdapter.CommentItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                // The click reads the adapter row at position and passes its id to the detail
                // screen.
                LiveDetailActivity.start(getContext(), adapter.getItem(position).id);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    private void initRefresh() {
        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableAutoLoadMore(true);
        // Load-more starts disabled here; after each response the refresh layout is handed to
        // AppUtils.finishLoadWithPaging or finishLoad.
        refreshLayout.setEnableLoadMore(false);
    }

    // 加载下一页
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // After pages 0 and 1 have loaded, pageIndex is 1, so this asks for page 2.
        loadLives(pageIndex + 1);
    }

    // 重新加载第一页
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadLives(0);
    }

    /**
     * Requests one page and settles the whole UI in a single callback. The callback captures
     * index, so each response is applied as the page it asked for.
     */
    private void loadLives(int index) {
        EasyHttp.get(this)
                .api(new LivingList().setPageIndex(index))
                .request(new HttpCallback<HttpData<List<LiveItem>>>(null) {
                    @Override
                    public void onSucceed(HttpData<List<LiveItem>> data) {
                        if (data == null) {
                            return;
                        }
                        if (data.isSuccess()) {
                            // Committed only on success: if page 2 fails, pageIndex stays 1 and
                            // the next load-more asks for page 2 again.
                            pageIndex = index;
                            // Page 0 replaces the list, as a refresh does; any later page is
                            // appended.
                            if (index == 0) {
                                adapter.setData(data.getData());
                            } else {
                                adapter.addData(data.getData());
                            }
                            // Receives the new page and its index so the matching refresh or
                            // load-more state can be closed.
                            AppUtils.finishLoadWithPaging(refreshLayout, data.getData(), index);
                            // The emptiness check covers the whole adapter, so an empty later page
                            // keeps the rows already shown instead of switching to the empty hint.
                            if (adapter.getData() == null || adapter.getData().size() == 0) {
                                showEmpty();
                            } else {
                                if (getHintLayout().isShowing()) {
                                    getHintLayout().hide();
                                }
                            }
                        } else {
                            // Unsuccessful response: the loading state is closed, and the error
                            // hint replaces the list only when nothing is shown yet; with rows on
                            // screen the failure shows nothing.
                            AppUtils.finishLoad(refreshLayout, index);
                            if (adapter.getData() == null || adapter.getData().size() == 0) {
                                // 数据加载失败
                                showErrorHint(new View.OnClickListener() {
                                    // The retry tap calls autoRefresh, which reaches onRefresh and
                                    // reloads from page 0, not from the page that failed.
                                    @Override
                                    public void onClick(View v) {
                                        // 点击事件，重新拉取数据
                                        refreshLayout.autoRefresh();
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // 失败
                        AppUtils.finishLoad(refreshLayout, index);
                        // A network failure follows the same rule as an unsuccessful response:
                        // close the loading state, and show the error only over an empty list.
                        if (adapter.getData() == null || adapter.getData().size() == 0) {
                            // 数据加载失败
                            showErrorHint(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // 点击事件，重新拉取数据
                                    refreshLayout.autoRefresh();
                                }
                            });
                        }
                    }
                });
    }
}
