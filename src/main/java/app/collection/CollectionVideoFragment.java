/*
 * Shows the signed-in user's favourite videos in a two-column staggered grid that loads page by
 * page through loadData. Its callback either replaces the adapter's data for page 0 or appends to
 * it for later pages, and stores the page index. It then ends the refresh layout's loading state
 * through AppUtils and switches the hint layout to content, empty or retry by what the adapter
 * holds. The page field links each load-more call to the last successful response.
 */
package app.collection;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dalnorio.car.R;
import com.dalnorio.car.biz.news.VideoDetailActivity;
import com.dalnorio.car.http.model.HttpData;
import com.dalnorio.car.http.response.moment.TopicContent;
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

import java.util.List;

/**
 * Lists the user's favourite videos with paging. The fragment is its own refresh-layout listener:
 * onRefresh reloads page 0, and onLoadMore loads the page after the last successful one.
 */
public class CollectionVideoFragment extends BaseFragment implements OnRefreshLoadMoreListener, ActivityStateView
{
    public SmartRefreshLayout refreshLayout;
    public WrapRecyclerView recyclerView;
    public HintLayout hintLayout;
    public CollectionVideoAdapter adapter;
    /**
     * Index of the last page that succeeded. Only the success callback writes it, so after a
     * failed load-more the same page is requested again.
     */
    public int page;

    /**
     * Factory with no arguments; the fragment keeps no Bundle state.
     */
    public static CollectionVideoFragment create()
    {
        return new CollectionVideoFragment();
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.dc_fragment_collection_video;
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

        // Two vertical columns; in a staggered grid each card keeps its own height.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adapter = new CollectionVideoAdapter(getAttachActivity());
        adapter.setOnItemClickListener(new RecyclerAdapter.CommentItemClickListener()
        {
            @Override
            public void onItemClick(RecyclerView recyclerView, View item, int position)
            {
                // Opens the video detail screen for the tapped item by its id.
                // CollectionVideoAdapter also sets a click listener on each card that opens the
                // same screen.
                VideoDetailActivity.start(getContext(), adapter.getItem(position).id);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void loadData(final int pageIndex)
    {
        // Same favourites request as the news tab but with selectVideo. The token is taken at call
        // time for each page.
        EasyHttp.get(this)
                .api(new FavoritesRequest().selectVideo().setPageIndex(pageIndex).setAccessToken(LoginManager.getInstance().getToken()))
                .request(new HttpCallback<HttpData<List<TopicContent>>>(null)
                {
                    @Override
                    public void onSucceed(HttpData<List<TopicContent>> result)
                    {
                        // A null result returns at once and leaves the adapter, page and hint
                        // layout unchanged.
                        if (result == null)
                        {
                            return;
                        }
                        if (result.isSuccess())
                        {
                            // Stored before the data is applied. For example, after page 0 and
                            // then page 1 succeed, page is 1 and the next load-more asks for page
                            // 2.
                            page = pageIndex;
                            // Page 0 replaces the whole list, so a refresh discards any appended
                            // pages. Later pages are added after the existing items.
                            if (pageIndex == 0)
                            {
                                adapter.setData(result.getData());
                            }
                            else
                            {
                                adapter.addData(result.getData());
                            }
                            // Receives this page's items and index, not the adapter total, to
                            // decide how the refresh or load-more ends.
                            AppUtils.finishLoadWithPaging(refreshLayout, result.getData(), pageIndex);
                            // Decided on the whole adapter: an empty later page still leaves the
                            // earlier items on screen. Only an empty first page shows the empty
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
                            // An unsuccessful response leaves the data and page as they were and
                            // only ends the loading state.
                            AppUtils.finishLoad(refreshLayout, pageIndex);
                            // The retry hint is shown only when the list is empty; items already
                            // on screen stay visible.
                            if (adapter.getData() == null || adapter.getData().isEmpty())
                            {
                                showRetry(new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {
                                        // Auto-refresh calls back into onRefresh, so retrying
                                        // reloads from page 0.
                                        refreshLayout.autoRefresh();
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e)
                    {
                        // A failed request toasts the exception message and then applies the same
                        // empty-or-keep rule as an unsuccessful response.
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
        // Pull-to-refresh and the retry action both restart from page 0.
        loadData(0);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout)
    {
        // Requests page + 1; page itself only moves when that response succeeds.
        loadData(page + 1);
    }
}
