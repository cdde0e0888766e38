/*
 * Shows a paged list of topics, with an optional image banner as the list header and a status
 * overlay for empty and error states. initData, pull-to-refresh and login events each start a
 * banner request and a page-0 topic request; load-more asks for the page after the last one that
 * succeeded. The banner view is built in code and inserted as a header only when a non-empty
 * banner list first arrives. After each topic response the overlay switches between the list, an
 * empty hint, or an error hint with retry, handled by HintHelper through the ActivityStateView
 * methods.
 */
package app.moment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnorio.car.R;
import com.dalnorio.car.biz.moment.topic.TopicActivity;
import com.dalnorio.car.http.model.HttpData;
import com.dalnorio.car.http.response.moment.BannerItem;
import com.dalnorio.car.http.response.moment.Topic;
import com.dalnorio.car.http.response.moment.TopicBannerListWrapper;
import com.dalnorio.car.ui.activity.BrowserActivity;
import com.dalnorio.car.widget.HintLayout;
import com.dalnorio.widget.layout.WrapRecyclerView;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnBannerListener;

import androidx.annotation.NonNull;
import androidx.annotation.RawRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import app.status.HintHelper;
import app.status.ActivityStateView;
import app.base.BaseFragment;
import app.event.LoginEvent;
import app.common.ui.AppUtils;
import app.net.topic.TopicListRequest;
import app.net.topic.TopicMainRequest;
import app.moment.topic.TopicAdapter;
import base.RecyclerAdapter;
import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Implementing ActivityStateView lets HintHelper drive hintLayout; each show method passes this
 * fragment as the target.
 */
public class TopicFragment extends BaseFragment implements OnRefreshLoadMoreListener, ActivityStateView {
    private SmartRefreshLayout refreshLayout;
    private Banner bannerView;
    private WrapRecyclerView topicList;
    /**
     * Returned from getHintLayout; it stays null until initView has run.
     */
    private HintLayout hintLayout;
    private TopicAdapter topicAdapter;

    /**
     * Index of the last topic page that loaded successfully; a failed request leaves it unchanged,
     * so load-more retries the same page.
     */
    private int page;

    @Override
    public int getLayoutId() {
        return R.layout.dc_fragment_topic;
    }

    @Override
    public HintLayout getHintLayout() {
        return hintLayout;
    }

    @Override
    public void initView() {
        hintLayout = findViewById(R.id.hl_status_hint);
        refreshLayout = findViewById(R.id.srl_refresh);
        topicList = findViewById(R.id.rv_topic);

        // Tapping an item passes the whole Topic at that position to TopicActivity.
        topicAdapter = new TopicAdapter(getContext());
        topicAdapter.setOnItemClickListener(new RecyclerAdapter.CommentItemClickListener() {
            @Override
            public void onItemClick(RecyclerView outRecyclerView, View view, int position) {
                TopicActivity.start(getContext(), topicAdapter.getItem(position));
            }
        });
        topicList.setAdapter(topicAdapter);
        setupRefresh();
    }

    /**
     * Builds the banner in code rather than from a layout: full width, 104dp tall, 8dp rounded
     * corners, 16dp side margins and a 10dp top margin. It uses RecyclerView.LayoutParams because
     * the banner lives as a header inside topicList.
     */
    private void initBanner() {
        bannerView = new Banner(getContext());
        bannerView.setBannerRound(AppUtils.dpToPx(getContext(), 8));
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(getContext(), 104));
        layoutParams.setMargins(AppUtils.dpToPx(getContext(), 16), AppUtils.dpToPx(getContext(), 10), AppUtils.dpToPx(getContext(), 16), 0);
        bannerView.setLayoutParams(layoutParams);

        // The adapter starts empty; loadBanners fills it through setDatas, and Glide loads each
        // thumb center-cropped.
        bannerView.setAdapter(new BannerImageAdapter<BannerItem>(null) {
            @Override
            public void onBindView(BannerImageHolder holder, BannerItem data, int position, int size) {
                com.bumptech.glide.Glide.with(getContext())
                        .load(data.thumb)
                        .centerCrop()
                        .into(holder.imageView);
            }
        });
        bannerView.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // Only BannerItem clicks react, opening the item's url in BrowserActivity.
                if (data instanceof BannerItem) {
                    BrowserActivity.start(getContext(), ((BannerItem) data).url);
                }
            }
        });
        bannerView.setIndicator(new RectangleIndicator(getContext()));
        bannerView.setIndicatorHeight(AppUtils.dpToPx(getContext(), 5));
        bannerView.setIndicatorNormalWidth(AppUtils.dpToPx(getContext(), 5));
        bannerView.setIndicatorSelectedWidth(AppUtils.dpToPx(getContext(), 12F));
        bannerView.setIndicatorNormalColor(Color.parseColor("#88FFFFFF"));
        bannerView.setIndicatorSelectedColor(Color.parseColor("#FFFFFF"));
    }

    @Override
    public void initData() {
        loadBanners();
        loadTopics(0);
    }

    /**
     * Only a non-empty banner list touches the banner. An empty or missing list leaves any
     * existing header and its previous images in place, and a server error only shows a toast.
     */
    private void loadBanners() {
        EasyHttp.get(this)
                .api(new TopicMainRequest())
                .request(new HttpCallback<HttpData<TopicBannerListWrapper>>(null) {
                    @Override
                    public void onSucceed(HttpData<TopicBannerListWrapper> data) {
                        if (data == null) {
                            return;
                        }
                        if (data.isSuccess()) {
                            if (data.getData() != null && data.getData().banner != null && data.getData().banner.size() > 0) {
                                // The banner header is created on the first non-empty result
                                if (bannerView == null) {
                                    initBanner();
                                    topicList.addHeaderView(bannerView);
                                }
                                bannerView.setDatas(data.getData().banner);
                            }
                        } else {
                            ToastUtils.show(data.getMessage());
                        }
                    }
                });
    }

    private void setupRefresh() {
        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableLoadMore(false);
    }

    /**
     * Page 0 replaces the list and higher pages append to it. The overlay is then chosen from
     * everything the adapter holds, not just this page, so an empty page 3 after three full pages
     * still shows the list.
     */
    public void loadTopics(final int page) {
        EasyHttp.get(this)
                .api(new TopicListRequest()
                        .setPageIndex(page))
                .request(new HttpCallback<HttpData<List<Topic>>>(null) {
                    @Override
                    public void onSucceed(HttpData<List<Topic>> data) {
                        if (data == null) {
                            return;
                        }
                        if (data.isSuccess()) {
                            // The parameter shadows the field, so the qualified name is needed to
                            // record the page.
                            TopicFragment.this.page = page;
                            if (page == 0) {
                                topicAdapter.setData(data.getData());
                            } else {
                                topicAdapter.addData(data.getData());
                            }
                            AppUtils.finishLoadWithPaging(refreshLayout, data.getData(), page);
                            if (topicAdapter.getData() == null || topicAdapter.getData().size() == 0) {
                                showEmpty();
                            } else {
                                showComplete();
                            }
                        } else {
                            // A server error is toasted, but the error hint with retry appears
                            // only when nothing is loaded, so a failed load-more keeps the
                            // existing list on screen.
                            AppUtils.finishLoad(refreshLayout, page);
                            ToastUtils.show(data.getMessage());
                            if (topicAdapter.getData() == null || topicAdapter.getData().size() == 0) {
                                showError(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Retry goes through autoRefresh, which runs the refresh
                                        // flow into onRefresh and reloads the banner and page 0.
                                        refreshLayout.autoRefresh();
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // A network failure follows the same rule as a server error (spinner
                        // stopped, error hint only on an empty list), but without a toast.
                        AppUtils.finishLoad(refreshLayout, page);
                        if (topicAdapter.getData() == null || topicAdapter.getData().size() == 0) {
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
    public void onLogin(LoginEvent loginEvent) {
        // EventBus registration in onAttach precedes initView, so a login event before the adapter
        // exists is ignored rather than reaching null views.
        if (topicAdapter == null) {
            return;
        }
        loadBanners();
        loadTopics(0);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadBanners();
        loadTopics(0);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Requests the page after the last successful one, e.g. page 1 after only page 0 has
        // loaded.
        loadTopics(page + 1);
    }

    /**
     * Each state method forwards to HintHelper with this fragment, which supplies hintLayout
     * through getHintLayout.
     */
    @Override
    public void showComplete() {
        HintHelper.showComplete(this);
    }

    @Override
    public void showEmpty() {
        HintHelper.showEmpty(this);
    }

    @Override
    public void showLoading() {
        HintHelper.showLoading(this);
    }

    @Override
    public void showLayout(@DrawableRes int iconId, @StringRes int textId, View.OnClickListener listener) {
        HintHelper.showLayout(this, iconId, textId, listener);
    }

    @Override
    public void showLayout(Drawable icon, CharSequence hint, View.OnClickListener listener) {
        HintHelper.showLayout(this, icon, hint, listener);
    }

    @Override
    public void showError(View.OnClickListener listener) {
        HintHelper.showError(this, listener);
    }

    @Override
    public void showLoading(@RawRes int id) {
        HintHelper.showLoading(this, id);
    }
}
