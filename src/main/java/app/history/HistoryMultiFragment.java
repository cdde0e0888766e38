/*
 * Shows one kind of browsing history, chosen by the "type" argument, as a paged list fed into
 * HistoryAdapter. Each page arrives as groups, each with a time and a list of entries. loadData
 * flattens the groups into one entry list and marks the first entry of each group to show the
 * group's time. It then replaces or appends the adapter's data by page index. The fragment is
 * registered on the default EventBus between onAttach and onDetach, and a ClearEvent empties the
 * list and shows the empty hint.
 */
package app.history;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalnorio.car.R;
import com.dalnorio.car.http.model.HttpData;
import com.dalnorio.car.http.response.user.HistoryGroup;
import com.dalnorio.car.widget.HintLayout;
import com.dalnorio.widget.layout.WrapRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.annotation.NonNull;
import androidx.annotation.RawRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import app.status.ActivityStateView;
import app.status.HintHelper;
import app.base.BaseFragment;
import app.event.ClearEvent;
import app.common.ui.AppUtils;
import app.net.user.FootprintRequest;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class HistoryMultiFragment extends BaseFragment implements OnRefreshLoadMoreListener, ActivityStateView
{
    public SmartRefreshLayout refreshLayout;
    public WrapRecyclerView recyclerView;
    public HintLayout hintLayout;
    /**
     * Content type sent with every request. It is null until loadInitialData reads it from the
     * arguments.
     */
    public String contentType;
    public HistoryAdapter adapter;
    /**
     * Last page index that succeeded, starting at 0; only the success callback writes it.
     */
    public int page = 0;

    /**
     * Uses recyclerView, so it must run after initViews has looked the views up.
     */
    private void initAdapter()
    {
        adapter = new HistoryAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Refresh and load-more gestures come back to this fragment. Load-more starts switched off, so
     * at first only the initial load and pulls fetch data.
     */
    private void initRefreshLayout()
    {
        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableLoadMore(false);
    }

    /**
     * The only place that sets the "type" argument. A fragment built with the plain constructor
     * has no arguments, and loadInitialData would fail when it reads them.
     */
    public static HistoryMultiFragment newInstance(String contentType)
    {
        HistoryMultiFragment fragment = new HistoryMultiFragment();
        Bundle args = new Bundle();
        args.putString("type", contentType);
        fragment.setArguments(args);
        return fragment;
    }

    private void loadData(final int pageIndex)
    {
        // Unlike the favourites requests, this request carries only the page index and the content
        // type.
        EasyHttp.get(this)
                .api(new FootprintRequest()
                        .setPageIndex(pageIndex)
                        .setType(contentType))
                .request(new HttpCallback<HttpData<List<HistoryGroup>>>(null)
                {
                    @Override
                    public void onSucceed(HttpData<List<HistoryGroup>> result)
                    {
                        if (result == null)
                        {
                            return;
                        }
                        if (result.isSuccess())
                        {
                            // Set before the data is applied. A failure leaves it unchanged, so
                            // the next load-more asks for the same page again.
                            page = pageIndex;
                            List<HistoryGroup> groups = result.getData();
                            List<HistoryGroup.HistoryContent> historyContentList = new ArrayList<>();
                            if (groups != null)
                            {
                                // Flatten the groups; the first item of each group carries the group's time
                                for (HistoryGroup historyGroup : groups)
                                {
                                    // Groups with a null or empty list add nothing and leave no
                                    // time marker. For example, groups {T1: a, b}, {T2: empty} and
                                    // {T3: c} flatten to a, b, c, with a showing T1 and c showing
                                    // T3.
                                    if (historyGroup.contentList != null && historyGroup.contentList.size() > 0)
                                    {
                                        // The flag and time are written onto the entry objects
                                        // themselves, which the adapter holders read when binding.
                                        historyGroup.contentList.get(0).showSeeTime = true;
                                        historyGroup.contentList.get(0).seeTime = historyGroup.time;
                                        historyContentList.addAll(historyGroup.contentList);
                                    }
                                }
                            }
                            // Page 0 replaces the list, so a refresh discards any appended pages;
                            // later pages are appended.
                            if (pageIndex == 0)
                            {
                                adapter.setData(historyContentList);
                            }
                            else
                            {
                                adapter.addData(historyContentList);
                            }
                            // Paging is judged on the flattened entries, so a page made only of
                            // empty groups counts as an empty page.
                            AppUtils.finishLoadWithPaging(refreshLayout, historyContentList, pageIndex);
                            // Decided on the adapter's total, so an empty later page keeps the
                            // earlier content on screen.
                            if (adapter.getData() == null || adapter.getData().isEmpty())
                            {
                                showEmpty();
                            }
                            else
                            {
                                showContent();
                            }
                        }
                        else
                        {
                            // Unlike the favourites screens, an unsuccessful response also passes
                            // its message to ToastUtils.show.
                            ToastUtils.show(result.getMessage());
                            AppUtils.finishLoad(refreshLayout, pageIndex);
                            // The retry hint appears only when the list is empty; entries already
                            // shown stay visible.
                            if (adapter.getData() == null || adapter.getData().isEmpty())
                            {
                                showRetry(new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {
                                        // Auto-refresh calls back into onRefresh, so a retry
                                        // reloads page 0.
                                        refreshLayout.autoRefresh();
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e)
                    {
                        // A failed request toasts the exception message, then applies the same
                        // empty-or-keep rule.
                        ToastUtils.show(e.getMessage());
                        AppUtils.finishLoad(refreshLayout, pageIndex);
                        if (adapter.getData() == null || adapter.getData().isEmpty())
                        {
                            showRetry(new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    refreshLayout.autoRefresh();
                                }
                            });
                        }
                    }
                });
    }

    @Override
    public void loadInitialData()
    {
        // contentType must be set before loadData, because loadData reads the field when it builds
        // the request.
        contentType = getArguments().getString("type");
        loadData(0);
    }

    @Override
    public HintLayout getHintLayout()
    {
        return hintLayout;
    }

    @Override
    public void onAttach(@NonNull Context context)
    {
        super.onAttach(context);
        // Registration is paired with the unregister in onDetach, so ClearEvents arrive only while
        // the fragment is attached. EventBus throws if the same subscriber registers twice.
        EventBus.getDefault().register(this);
    }

    /**
     * Delivered on the main thread, where the adapter and hint views must be touched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClear(ClearEvent event)
    {
        // onAttach runs before initViews, so an event can arrive while the adapter is still null;
        // in that case nothing happens.
        if (adapter != null)
        {
            // Empties the shown list locally; no request is sent.
            adapter.clearData();
            showEmpty();
        }
    }

    @Override
    public void onDetach()
    {
        EventBus.getDefault().unregister(this);
        super.onDetach();
    }

    @Override
    public void initViews()
    {
        refreshLayout = findViewById(R.id.srl_refresh);
        recyclerView = findViewById(R.id.rv_data);
        hintLayout = findViewById(R.id.hl_status_hint);
        initRefreshLayout();
        initAdapter();
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.dc_fragment_history_multi;
    }

    @Override
    public void showLoading()
    {
        // The state methods below delegate to HintHelper, which reaches the hint layout through
        // getHintLayout.
        HintHelper.showLoading(this);
    }

    @Override
    public void showHintTitle(@RawRes int resId)
    {
        HintHelper.showHintTitle(this, resId);
    }

    @Override
    public void showEmpty()
    {
        HintHelper.showEmpty(this);
    }

    @Override
    public void showHint(@DrawableRes int resId, @StringRes int textResId, View.OnClickListener onClickListener)
    {
        HintHelper.showHint(this, resId, textResId, onClickListener);
    }

    @Override
    public void showHintWithText(Drawable drawable, CharSequence text, View.OnClickListener listener)
    {
        HintHelper.showHintWithText(this, drawable, text, listener);
    }

    @Override
    public void showRetry(View.OnClickListener onClickListener)
    {
        HintHelper.showRetry(this, onClickListener);
    }

    @Override
    public void showContent()
    {
        HintHelper.showContent(this);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout)
    {
        // Pull-to-refresh and the retry action both reload from page 0.
        loadData(0);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout)
    {
        // Asks for page + 1; page moves only when that response succeeds.
        loadData(page + 1);
    }
}
