/*
 * Shows combined search results for one key in five sections: cars, news, community, video and
 * ask. Each section is a RecyclerView inside its own container, and all five are filled from a
 * single SearchResultMainRequest. loadResults is the only load path. It runs from initData,
 * onRefresh, the error view's retry, a SearchEvent and a LoginEvent, and each successful response
 * shows the sections that have items and hides the rest. The news, community, video and ask "more"
 * links post a TabSelectEvent with the index of the matching page in SearchHomeFragment. The car
 * link instead posts SearchMoreEvent(1) and finishes.
 */
package app.search.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnorio.car.R;
import com.dalnorio.car.biz.car.CarDetailActivity;
import com.dalnorio.car.event.SearchEvent;
import com.dalnorio.car.http.model.HttpData;
import com.dalnorio.car.http.response.search.SearchMultiResult;
import com.dalnorio.car.widget.HintLayout;

import app.base.BaseFragment;
import app.car.home.CarModelListAdapter;
import app.circle.ui.TopicContentAdapter;
import app.common.ui.AppUtils;
import app.event.LoginEvent;
import app.event.SearchMoreEvent;
import app.event.TabSelectEvent;
import app.list.NewsListAdapter;
import app.net.search.SearchResultMainRequest;
import app.status.ActivityStateView;
import base.RecyclerAdapter;

import androidx.annotation.NonNull;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.yqritc.recyclerview.flexibledivider.HorizontalDividerItemDecoration;

import com.yqritc.recyclerview.flexibledivider.VerticalDividerItemDecoration;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * onLoadMore is empty, so the combined result is always a single page, loaded again in full on
 * refresh.
 */
public class SearchResultFragment extends BaseFragment
        implements OnRefreshLoadMoreListener, ActivityStateView {

    public HintLayout hintLayout;
    public LinearLayout carLayout;
    public LinearLayout newsLayout;
    public LinearLayout communityLayout;
    public LinearLayout videoLayout;
    public LinearLayout askLayout;
    public LinearLayout carMoreLayout;

    public TextView newsMoreText;
    public TextView communityMoreText;
    public TextView videoMoreText;
    public TextView askMoreText;

    public RecyclerView carRecycler;
    public RecyclerView newsRecycler;
    public RecyclerView videoRecycler;
    public RecyclerView askRecycler;
    public RecyclerView communityRecycler;

    public CarModelListAdapter carAdapter;
    public NewsListAdapter newsAdapter;
    public VideoResultAdapter videoAdapter;
    public TopicContentAdapter communityAdapter;
    public TopicContentAdapter askAdapter;

    /**
     * Read from the arguments in initData and replaced by each SearchEvent. loadResults always
     * sends the current value.
     */
    public String key;

    public SearchResultFragment() {
    }

    public static SearchResultFragment newInstance(String key) {
        SearchResultFragment fragment = new SearchResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key", key);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dc_fragment_search_result_multi;
    }

    @Override
    public void initView() {
        hintLayout = findViewById(R.id.hl_status_hint);
        carLayout = findViewById(R.id.ll_car);
        newsLayout = findViewById(R.id.ll_news);
        communityLayout = findViewById(R.id.ll_community);
        videoLayout = findViewById(R.id.ll_video);
        askLayout = findViewById(R.id.ll_ask);
        carMoreLayout = findViewById(R.id.ll_car_more);
        newsMoreText = findViewById(R.id.tv_news_more);
        communityMoreText = findViewById(R.id.tv_community_more);
        videoMoreText = findViewById(R.id.tv_video_more);
        askMoreText = findViewById(R.id.tv_ask_more);

        carRecycler = findViewById(R.id.rv_car);
        newsRecycler = findViewById(R.id.rv_news);
        videoRecycler = findViewById(R.id.rv_video);
        askRecycler = findViewById(R.id.rv_ask);
        communityRecycler = findViewById(R.id.rv_community);

        // The adapters created here are what loadResults fills and onFail inspects. carAdapter
        // also serves the event handlers as the sign that the view has been built.
        initCarList();
        initNewsList();
        initCommunityList();
        initVideoList();
        initAskList();
    }

    @Override
    public HintLayout getStatusLayout() {
        return hintLayout;
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            key = getArguments().getString("key");
        }
        loadResults();
    }

    private void initCarList() {
        carAdapter = new CarModelListAdapter(getContext());
        carAdapter.setOnItemClickListener((RecyclerAdapter.CommentItemClickListener) (recyclerView, itemView, position) -> {
            // Opens the car detail screen for the item at the clicked position in carAdapter.
            CarDetailActivity.start(getContext(), carAdapter.getItem(position));
        });

        carRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        carRecycler.setAdapter(carAdapter);

        carMoreLayout.setOnClickListener(v -> {
            // Unlike the other sections' links, this one leaves the screen rather than switching
            // tabs.
            EventBus.getDefault().post(new SearchMoreEvent(1));
            finish();
        });
    }

    private void initNewsList() {
        newsAdapter = new NewsListAdapter(getContext());

        newsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // Puts a 1dp light divider between news rows. The community and ask lists use the same
        // divider.
        newsRecycler.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .size(AppUtils.dpToPx(getContext(), 1.0F))
                .color(Color.parseColor("#F9F9F9"))
                .build()
        );
        newsRecycler.setAdapter(newsAdapter);

        // Index 1 selects the TopicMultiFragment page in SearchHomeFragment.
        newsMoreText.setOnClickListener(v -> EventBus.getDefault().post(new TabSelectEvent(1)));
    }

    private void initVideoList() {
        videoAdapter = new VideoResultAdapter(getContext());

        videoRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // Colour 0 is fully transparent, so this divider only adds 4dp of empty spacing.
        videoRecycler.addItemDecoration(new VerticalDividerItemDecoration.Builder(getContext())
                .size(AppUtils.dpToPx(getContext(), 4.0F))
                .color(0)
                .build()
        );
        videoRecycler.setAdapter(videoAdapter);

        // Index 3 selects the VideoTopicFragment page.
        videoMoreText.setOnClickListener(v -> EventBus.getDefault().post(new TabSelectEvent(3)));
    }

    private void initCommunityList() {
        communityAdapter = new TopicContentAdapter(getContext());

        communityRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        communityRecycler.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .size(AppUtils.dpToPx(getContext(), 1.0F))
                .color(Color.parseColor("#F9F9F9"))
                .build()
        );
        communityRecycler.setAdapter(communityAdapter);

        // Index 2 selects the "community" TopicListFragment page.
        communityMoreText.setOnClickListener(v -> EventBus.getDefault().post(new TabSelectEvent(2)));
    }

    private void initAskList() {
        askAdapter = new TopicContentAdapter(getContext());

        askRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        askRecycler.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .size(AppUtils.dpToPx(getContext(), 1.0F))
                .color(Color.parseColor("#F9F9F9"))
                .build()
        );
        askRecycler.setAdapter(askAdapter);

        // Index 4 selects the "ask" TopicListFragment page.
        askMoreText.setOnClickListener(v -> EventBus.getDefault().post(new TabSelectEvent(4)));
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh repeats the whole combined request with the current key.
        loadResults();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }

    private void loadResults() {
        // The request carries only the key. The callback either shows the sections, the empty view
        // or the error view, or leaves the screen as it is.
        EasyHttp.get(this)
                .api(new SearchResultMainRequest().setKey(key))
                .request(new HttpCallback<HttpData<SearchMultiResult>>(null) {

                    @Override
                    public void onSucceed(HttpData<SearchMultiResult> result) {
                        // A null result changes nothing on screen.
                        if (result == null) {
                            return;
                        }
                        if (result.isSuccess()) {

                            // A successful response without data counts as no results.
                            if (result.getData() == null) {
                                showEmpty();
                                return;
                            }
                            // Any one non-empty section is enough to show the content. For
                            // example, if only video has two items, showComplete runs, video is
                            // shown and the other four containers are hidden.
                            if ((result.getData().car != null && !result.getData().car.isEmpty()) ||
                                    (result.getData().article != null && !result.getData().article.isEmpty()) ||
                                    (result.getData().community != null && !result.getData().community.isEmpty())||
                                    (result.getData().video != null && !result.getData().video.isEmpty()) ||
                                    (result.getData().ask != null && !result.getData().ask.isEmpty())) {
                                showComplete();

                                // Each section is shown only when its list is non-null and
                                // non-empty. An empty section is hidden but its adapter is not
                                // cleared, so the hidden container still holds the previous key's
                                // items.
                                if (result.getData().car != null && !result.getData().car.isEmpty()) {
                                    carLayout.setVisibility(View.VISIBLE);
                                    carAdapter.setData(result.getData().car);
                                } else {
                                    carLayout.setVisibility(View.GONE);
                                }

                                if (result.getData().article != null && !result.getData().article.isEmpty()) {
                                    newsLayout.setVisibility(View.VISIBLE);
                                    newsAdapter.setData(result.getData().article);
                                } else {
                                    newsLayout.setVisibility(View.GONE);
                                }

                                if (result.getData().community != null && !result.getData().community.isEmpty()) {
                                    communityLayout.setVisibility(View.VISIBLE);
                                    communityAdapter.setData(result.getData().community);
                                } else {
                                    communityLayout.setVisibility(View.GONE);
                                }

                                if (result.getData().video != null && !result.getData().video.isEmpty()) {
                                    videoLayout.setVisibility(View.VISIBLE);
                                    videoAdapter.setData(result.getData().video);
                                } else {
                                    videoLayout.setVisibility(View.GONE);
                                }

                                if (result.getData().ask != null && !result.getData().ask.isEmpty()) {
                                    askLayout.setVisibility(View.VISIBLE);
                                    askAdapter.setData(result.getData().ask);
                                } else {
                                    askLayout.setVisibility(View.GONE);
                                }
                            } else {
                                // All five lists were null or empty, so the empty view replaces
                                // any earlier results.
                                showEmpty();
                            }


                        } else {
                            // A failed response may carry no data at all
                            if (result.getData() != null && ((result.getData().car != null && !result.getData().car.isEmpty()) ||
                                    (result.getData().article != null && !result.getData().article.isEmpty()) ||
                                    (result.getData().community != null && !result.getData().community.isEmpty())||
                                    (result.getData().video != null && !result.getData().video.isEmpty() ||
                                    (result.getData().ask != null && !result.getData().ask.isEmpty())))) {
                            } else {
                                // A failed response that still holds a non-empty section changes
                                // nothing on screen. Otherwise the error view's retry calls
                                // loadResults again with the current key.
                                showError(v -> loadResults());
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Unlike the unsuccessful-response branch, which checks the response, this
                        // checks what the adapters already hold. If any section still has items
                        // from an earlier load, a network failure leaves them on screen with no
                        // error view.
                        if ((carAdapter.getData() != null && !carAdapter.getData().isEmpty()) ||
                                (newsAdapter.getData() != null && !newsAdapter.getData().isEmpty()) ||
                                (communityAdapter.getData() != null && !communityAdapter.getData().isEmpty()) ||
                                (videoAdapter.getData() != null && !videoAdapter.getData().isEmpty()) ||
                                (askAdapter.getData() != null && !askAdapter.getData().isEmpty())) {

                        } else {
                            // The error view only appears when all five adapters are empty, and
                            // its retry reloads with the current key.
                            showError(v -> loadResults());
                        }
                    }
                });
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Registered only while attached, so search and login events reach the fragment only in
        // that time.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        EventBus.getDefault().unregister(this);
        super.onDetach();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearch(SearchEvent event) {
        // The key is stored even before the view exists. carAdapter is null until initView, and in
        // that case initData later reads the key from the arguments, which
        // SearchHomeFragment.onSearch has already updated.
        key = event.mKey;
        if (null != carAdapter) {
            loadResults();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent event) {
        // After a login, the view reloads with the same key, but only once its adapters exist.
        if (carAdapter == null) return;
        loadResults();
    }
}
