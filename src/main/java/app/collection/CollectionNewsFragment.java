/*
 * Shows the signed-in user's favourite news articles in a vertical list that loads page by page.
 * Every load goes through loadData. Its callback replaces the adapter's data for page 0 or appends
 * to it for later pages, and records the page index. It then ends the refresh layout's loading
 * state through AppUtils and switches the hint layout to content, empty or retry according to what
 * the adapter now holds. The page field is the only state that load-more calls and the callbacks
 * share.
 */
package app.collection;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnorio.car.R;
import com.dalnorio.car.biz.news.NewsDetailActivity;
import com.dalnorio.car.http.model.HttpData;
import com.dalnorio.car.http.response.news.Article;
import com.dalnorio.car.widget.HintLayout;
import com.dalnorio.widget.layout.WrapRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.annotation.NonNull;
import androidx.annotation.RawRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import base.RecyclerAdapter;
import app.status.ActivityStateView;
import app.status.HintHelper;
import app.base.BaseFragment;
import app.common.ui.AppUtils;
import app.net.user.FavoritesRequest;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.login.LoginManager;
import app.list.NewsListAdapter;

import java.util.List;

/**
 * Lists the user's favourite news articles with paging. The fragment is its own refresh-layout
 * listener: onRefresh reloads page 0, and onLoadMore asks for the page after the last one that
 * loaded.
 */
public class CollectionNewsFragment extends BaseFragment implements OnRefreshLoadMoreListener, ActivityStateView
{
    public SmartRefreshLayout refreshLayout;
    public WrapRecyclerView recyclerView;
    public HintLayout hintLayout;
    public NewsListAdapter adapter;
    /**
     * Index of the last page that loaded successfully. Only the success callback writes it, so
     * after a failed load-more the next load-more asks for the same page again.
     */
    public int page;

    /**
     * Factory with no arguments; this fragment reads no Bundle state.
     */
    public static CollectionNewsFragment create()
    {
        return new CollectionNewsFragment();
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.dc_fragment_collection_news;
    }

    @Override
    public void loadInitialData()
    {
        loadData(0);
    }

    @Override
    public HintLayout getHintLayout()
    {
        return hintLayout;
    }

    @Override
    public void initViews()
    {
        refreshLayout = findViewById(R.id.srl_refresh);
        recyclerView = findViewById(R.id.rv_data);
        hintLayout = findViewById(R.id.hl_status_hint);

        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableAutoLoadMore(true);
        // Load-more starts switched off, so at first only the initial load and pull-to-refresh
        // fetch data.
        refreshLayout.setEnableLoadMore(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new NewsListAdapter(getAttachActivity());
        adapter.setOnItemClickListener(new RecyclerAdapter.CommentItemClickListener()
        {
            @Override
            public void onItemClick(RecyclerView recyclerView, View item, int position)
            {
                // Opens the detail screen for the tapped article, using the id of the adapter item
                // at the clicked position.
                NewsDetailActivity.start(getContext(),adapter.getItem(position).id);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void loadData(final int pageIndex)
    {
        // The token is read when each request is built, so every page asks for the currently
        // logged-in user's favourites.
        EasyHttp.get(this)
                .api(new FavoritesRequest().selectNews().setPageIndex(pageIndex).setAccessToken(LoginManager.getInstance().getToken()))
                .request(new HttpCallback<HttpData<List<Article>>>(null)
                {
                    @Override
                    public void onSucceed(HttpData<List<Article>> result)
                    {
                        // A null result returns at once and leaves the adapter, page and hint
                        // layout as they were.
                        if (result == null)
                        {
                            return;
                        }
                        if (result.isSuccess())
                        {
                            // Recorded before the data is applied. For example, after page 0 and
                            // one successful load-more, page becomes 1 and the next load-more
                            // requests page 2.
                            page = pageIndex;
                            // Page 0 replaces the list, so a refresh drops any pages appended
                            // earlier. Any other page is appended after the items already shown.
                            if (pageIndex == 0)
                            {
                                adapter.setData(result.getData());
                            }
                            else
                            {
                                adapter.addData(result.getData());
                            }
                            // Receives this page's own items and index, not the adapter's total,
                            // to decide how the refresh or load-more ends.
                            AppUtils.finishLoadWithPaging(refreshLayout, result.getData(), pageIndex);
                            // Judged on the whole adapter, so an empty later page after earlier
                            // items still shows content. Only an empty first page shows the empty
                            // hint.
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
                            // An unsuccessful response changes neither the data nor page; it only
                            // ends the loading state.
                            AppUtils.finishLoad(refreshLayout, pageIndex);
                            // The retry hint appears only when nothing is listed yet; when items
                            // are on screen, they stay visible.
                            if (adapter.getData() == null || adapter.getData().isEmpty())
                            {
                                showRetry(new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {
                                        // Retry goes through the refresh layout's auto-refresh,
                                        // which calls back into onRefresh and so reloads page 0.
                                        refreshLayout.autoRefresh();
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e)
                    {
                        // A failed request shows the exception message as a toast, then follows
                        // the same empty-or-keep rule as an unsuccessful response.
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
    public void showLoading()
    {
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
        loadData(0);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout)
    {
        // Asks for the page after the last successful one. page is not advanced here; only a
        // successful response moves it.
        loadData(page + 1);
    }
}
