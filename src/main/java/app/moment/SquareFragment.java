/*
 * Shows a community square screen: a scrolling list of posts whose header holds an image banner
 * and a horizontal strip of recent circles. initView builds the list and header, then initData
 * starts two independent requests. One fills the banner and the circle strip; the other fills page
 * 0 of the posts. Pull-to-refresh repeats both requests, and load-more asks for the next page,
 * with the page field remembering the last page that loaded successfully. Login events reload
 * everything, and follow events update the follow flag of matching posts in place.
 */
package app.moment;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnorio.car.R;
import com.dalnorio.car.biz.moment.circle.AllCircleActivity;
import com.dalnorio.car.biz.moment.circle.CircleDetailActivity;
import com.dalnorio.car.http.model.HttpData;
import com.dalnorio.car.http.response.moment.BannerItem;
import com.dalnorio.car.http.response.moment.SquareBannerListWrapper;
import com.dalnorio.car.http.response.moment.TopicContent;
import com.dalnorio.car.ui.activity.BrowserActivity;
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

import app.circle.ui.CircleSquareHistoryAdapter;
import app.circle.ui.TopicContentAdapter;
import base.RecyclerAdapter;
import app.base.BaseFragment;
import app.event.FollowEvent;
import app.event.LoginEvent;
import app.common.ui.AppUtils;
import app.net.circle.CircleMainRequest;
import app.net.community.CommunityListRequest;
import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import com.yqritc.recyclerview.flexibledivider.HorizontalDividerItemDecoration;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class SquareFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    private SmartRefreshLayout refreshLayout;
    private Banner bannerView;
    private WrapRecyclerView topicList;
    private WrapRecyclerView recentList;
    private TopicContentAdapter topicAdapter;

    private CircleSquareHistoryAdapter recentAdapter;

    /**
     * Index of the last page of posts that loaded successfully; it starts at 0 and is written only
     * inside a successful response, so a failed load-more leaves it unchanged and the next attempt
     * requests the same page again.
     */
    private int page;

    @Override
    public int getLayoutId() {
        return R.layout.dc_fragment_suqare;
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.srl_refresh);
        topicList = findViewById(R.id.rv_topic);

        topicAdapter = new TopicContentAdapter(getContext());
        // A transparent 5dp divider after every row, including the last, spaces the posts apart
        // without drawing a visible line.
        topicList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext()).size(AppUtils.dpToPx(getContext(), 5)).color(Color.TRANSPARENT).showLastDivider().build());
        topicList.setAdapter(topicAdapter);
        setupRefresh();
        // initHeader runs after topicList is found because it inflates the header into that list.
        initHeader();
    }

    /**
     * Builds the header once per view creation: first the banner with its click and indicator
     * setup, then the recent-circles strip, whose own header opens the full circle list and whose
     * items open a circle's detail page.
     */
    private void initHeader() {
        View headerView = topicList.addHeaderView(R.layout.dc_item_square_header);
        bannerView = headerView.findViewById(R.id.banner);
        // The adapter starts with no data; loadBanners supplies the items later through setDatas,
        // and Glide loads each item's thumb center-cropped.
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
                // A click on anything other than a BannerItem is ignored; a banner item opens its
                // url in BrowserActivity.
                if (data instanceof BannerItem) {
                    BrowserActivity.start(getContext(), ((BannerItem) data).url);
                }
            }
        });
        bannerView.setIndicator(new RectangleIndicator(getContext()));
        // Indicator dashes are 5dp high and 5dp wide, widening to 12dp for the selected page so
        // the current slide stands out.
        bannerView.setIndicatorHeight(AppUtils.dpToPx(getContext(), 5));
        bannerView.setIndicatorNormalWidth(AppUtils.dpToPx(getContext(), 5));
        bannerView.setIndicatorSelectedWidth(AppUtils.dpToPx(getContext(), 12F));
        bannerView.setIndicatorNormalColor(Color.parseColor("#88FFFFFF"));
        bannerView.setIndicatorSelectedColor(Color.parseColor("#FFFFFF"));

        recentList = headerView.findViewById(R.id.rv_recent);
        recentList.setScrollIntercept(true);
        recentAdapter = new CircleSquareHistoryAdapter(getContext());
        recentList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // The strip's own header is the first cell in the row and opens AllCircleActivity rather
        // than a single circle.
        View recentHeaderView = recentList.addHeaderView(R.layout.dc_item_circle_square_recent_header);
        recentHeaderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AllCircleActivity.start(getContext());
            }
        });
        recentAdapter.setOnItemClickListener(new RecyclerAdapter.CommentItemClickListener() {
            @Override
            public void onItemClick(RecyclerView outRecyclerView, View view, int position) {
                // Looks up the circle at the tapped position and opens its detail page by
                // circleId.
                CircleDetailActivity.start(getContext(), recentAdapter.getItem(position).circleId);
            }
        });
        recentList.setAdapter(recentAdapter);
    }

    @Override
    public void initData() {
        // Both loads start at once and finish independently; neither waits for the other.
        loadBanners();
        loadTopics(0);
    }

    /**
     * Fetches banner and recent-circle data in one request. A null response is ignored, and a
     * server-side error only shows its message as a toast.
     */
    private void loadBanners() {
        EasyHttp.get(this)
                .api(new CircleMainRequest())
                .request(new HttpCallback<HttpData<SquareBannerListWrapper>>(this) {
                    @Override
                    public void onSucceed(HttpData<SquareBannerListWrapper> data) {
                        if (data == null) {
                            return;
                        }
                        if (data.isSuccess()) {
                            // A missing or empty banner list hides the banner; a later list
                            // shows it again.
                            if (data.getData() != null && data.getData().banner != null && data.getData().banner.size() > 0) {
                                bannerView.setVisibility(View.VISIBLE);
                                bannerView.setDatas(data.getData().banner);
                            } else {
                                bannerView.setVisibility(View.GONE);
                            }
                            // An empty or missing circle list leaves the strip's previous contents
                            // untouched, unlike the banner, which is hidden in that case.
                            if (data.getData() != null && data.getData().circleList != null && data.getData().circleList.size() > 0) {
                                if (recentList == null) {
                                    recentAdapter.setData(data.getData().circleList);
                                }
                                recentAdapter.setData(data.getData().circleList);
                            }
                        } else {
                            ToastUtils.show(data.getMessage());
                        }
                    }
                });
    }

    /**
     * Load-more starts switched off even though auto load-more is set, so at first only
     * pull-to-refresh is available.
     */
    private void setupRefresh() {
        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableLoadMore(false);
    }

    /**
     * Page 0 replaces the post list and any higher page appends to it; for example, after pages 0
     * and 1 the list holds both, and a refresh requests page 0 and swaps the list for just that
     * page.
     */
    public void loadTopics(final int page) {
        EasyHttp.get(this)
                .api(new CommunityListRequest()
                        .setPageIndex(page))
                .request(new HttpCallback<HttpData<List<TopicContent>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<TopicContent>> data) {
                        if (data == null) {
                            return;
                        }
                        if (data.isSuccess()) {
                            // The parameter shadows the field, so the qualified name is needed to
                            // record which page succeeded.
                            SquareFragment.this.page = page;
                            if (page == 0) {
                                topicAdapter.setData(data.getData());
                            } else {
                                topicAdapter.addData(data.getData());
                            }
                            // Both the success and error paths end the refresh or load-more
                            // spinner that matches the requested page.
                            AppUtils.finishLoadWithPaging(refreshLayout, data.getData(), page);
                        } else {
                            AppUtils.finishLoad(refreshLayout, page);
                            ToastUtils.show(data.getMessage());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // Network failures also stop the spinner; the super call keeps the
                        // callback's default failure handling.
                        AppUtils.finishLoad(refreshLayout, page);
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

    /**
     * Registration happens in onAttach, before initView creates the adapter, so a login event that
     * arrives that early is dropped instead of touching views that do not exist yet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent loginEvent) {
        if(topicAdapter == null){
            return;
        }
        loadBanners();
        loadTopics(0);
    }

    /**
     * Sets the new follow state on every post by the user in the event, then redraws the whole
     * list because several rows may change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollow(FollowEvent event) {
        for (TopicContent content : topicAdapter.getData()) {
            if (event.userId.equals(content.userId)) {
                content.isAttention = event.isAttention;
            }
        }
        topicAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadBanners();
        loadTopics(0);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Asks for the page after the last successful one, e.g. page 2 after pages 0 and 1 have
        // loaded.
        loadTopics(page + 1);
    }
}
