/*
 * Home feed screen: a paged news list in a pull-to-refresh layout, topped by a header row of price
 * shortcuts, brands, car series and a search box. initData fires two independent requests, the
 * header request (BrandHot) and the first news page (NewsListRequest), and either may finish
 * first, so each callback checks the other's state before choosing between the empty hint, the
 * error hint and hiding the loading hint. The header view is created once, on the first non-null
 * header result, and rebound on every later one. Paging runs through onRefresh (page 0) and
 * onLoadMore (page + 1), with the page field tracking the last page that loaded. The hint and
 * loading methods all forward to HintHelper with this fragment as the state view.
 */
package app.home;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnorio.car.R;
import com.dalnorio.car.biz.MainActivity;
import com.dalnorio.car.biz.car.CarDetailActivity;
import com.dalnorio.car.biz.car.option.OptionSelectActivity;
import com.dalnorio.car.biz.search.SearchActivity;
import com.dalnorio.car.http.model.HttpData;
import com.dalnorio.car.http.response.news.Article;
import com.dalnorio.car.http.response.news.HomeHeaderInfo;
import com.dalnorio.car.http.response.news.HomeNewsGroup;
import com.dalnorio.car.http.response.news.MultiNews;
import com.dalnorio.car.widget.HintLayout;
import com.dalnorio.car.widget.biz.SearchView;
import com.dalnorio.widget.layout.WrapRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.annotation.NonNull;
import androidx.annotation.RawRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import app.status.ActivityStateView;
import app.status.HintHelper;
import app.base.BaseFragment;
import app.brand.request.BrandHot;
import app.net.news.NewsListRequest;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import app.common.ui.AppUtils;
import app.image.glide.GlideHelper;

import java.util.ArrayList;

public class HomeFragment extends BaseFragment<MainActivity> implements OnRefreshLoadMoreListener, ActivityStateView {
    public HintLayout hintLayout;
    public SmartRefreshLayout refreshLayout;
    public WrapRecyclerView recyclerView;
    public NewsAdapter adapter;
    /**
     * Index of the last news page that loaded successfully, set only in the success branch of
     * loadNews. A failed load-more leaves it unchanged, so the next load-more asks for the same
     * index again: with pages 0 and 1 loaded, page is 1; if page 2 fails, page stays 1 and the
     * next request is again for 2.
     */
    public int page;
    /**
     * Latest header response, null until the first successful one. The click listeners read it
     * when tapped rather than when they are set, so they always act on the most recent data.
     */
    public HomeHeaderInfo headerInfo;
    public LinearLayout priceLayout;
    public LinearLayout brandLayout;
    public LinearLayout carLayout;
    public TextView priceText0;
    public TextView priceText1;
    public TextView priceText2;
    public TextView priceText3;
    public TextView priceText4;
    public LinearLayout brandItem0;
    public LinearLayout brandItem1;
    public LinearLayout brandItem2;
    public LinearLayout brandItem3;
    public LinearLayout brandItem4;
    public LinearLayout carItem0;
    public LinearLayout carItem1;
    public LinearLayout carItem2;
    /**
     * Stays null until setupHeaderViews runs and serves as the flag that the header is already in
     * the list, so the header layout is added only once.
     */
    public View headerView = null;
    public SearchView searchView;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dc_fragment_home;
    }

    @Override
    public void initView() {
        hintLayout = findViewById(R.id.hl_status_hint);
        refreshLayout = findViewById(R.id.rl_refresh);
        recyclerView = findViewById(R.id.rv_list);
        adapter = new NewsAdapter(getAttachActivity());
        recyclerView.setAdapter(adapter);
        // This fragment handles both pull-to-refresh and load-more, and both end up in loadNews.
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void initData() {
        // The two requests run side by side with no order between their replies; this is why both
        // callbacks check adapter data and headerInfo before showing a hint.
        loadHeaderInfo();
        loadNews(0);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A refresh reloads news page 0 only; the header is not requested again here.
        loadNews(0);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadNews(page + 1);
    }

    private void loadHeaderInfo() {
        EasyHttp.get(this)
                .api(new BrandHot())
                .request(new HttpCallback<HttpData<HomeHeaderInfo>>(null) {
                    @Override
                    public void onSucceed(HttpData<HomeHeaderInfo> result) {
                        if (result.isSuccess()) {
                            headerInfo = result.getData();
                            if (headerInfo != null) {
                                //第一次进入初始化
                                if(headerView==null){
                                    setupHeaderViews();
                                }
                                // Runs on every non-null reply, so a later header response
                                // overwrites the slots that the new lists cover.
                                bindHeaderViews();
                                hideLoading();
                            } else {
                                // A null header shows the empty hint only if there is no news
                                // either, so news that is already shown stays visible.
                                if (adapter.getData() == null || adapter.getData().isEmpty()) {
                                    showEmpty();
                                }
                            }
                        } else {
                            if (adapter.getData() == null || adapter.getData().isEmpty()) {
                                // The error hint replaces the screen only when the list is empty,
                                // while the toast shows in every failure case. The retry goes
                                // through autoRefresh and onRefresh, which request news page 0
                                // only.
                                showErrorHint(v -> refreshLayout.autoRefresh());
                            }
                            ToastUtils.show(result.getMessage());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        if (adapter.getData() == null || adapter.getData().isEmpty()) {
                            showErrorHint(v -> refreshLayout.autoRefresh());
                        }
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    /**
     * Page 0 replaces the adapter contents and settles the refresh indicator; any other index
     * appends and settles the load-more indicator.
     */
    private void loadNews(int pageIndex) {
        EasyHttp.get(this)
                .api(new NewsListRequest().setPageIndex(pageIndex))
                .request(new HttpCallback<HttpData<HomeNewsGroup>>(null) {
                    @Override
                    public void onSucceed(HttpData<HomeNewsGroup> result) {
                        if (result == null) {
                            return;
                        }
                        if (result.isSuccess()) {
                            // Only a successful reply moves the page cursor, so onLoadMore always
                            // builds on the last page that actually arrived.
                            page = pageIndex;
                            if (pageIndex == 0) {
                                // buildNewsList returns null when the page has no articles, so
                                // adapter data can be null here; this is why every emptiness check
                                // also tests for null.
                                adapter.setData(buildNewsList(result.getData()));
                                // The empty hint appears only when neither the header nor any news
                                // is present; a header on its own is enough to hide the hint.
                                if (headerInfo==null&&(adapter.getData()==null||adapter.getData().isEmpty())) {
                                    showEmpty();
                                } else {
                                    hideLoading();
                                }
                                // A first page without articles marks no more data and turns
                                // load-more off. A non-empty first page turns it back on, which
                                // undoes an earlier empty refresh.
                                if (result.getData()==null||result.getData().article==null||result.getData().article.size()==0) {
                                    refreshLayout.finishRefreshWithNoMoreData();
                                    refreshLayout.setEnableLoadMore(false);
                                } else {
                                    refreshLayout.finishRefresh();
                                    refreshLayout.setEnableLoadMore(true);
                                }
                            } else {
                                adapter.addData(buildNewsList(result.getData()));
                                // A later page without articles marks no more data, so scrolling
                                // stops asking for further pages.
                                if (result.getData()==null||result.getData().article==null||result.getData().article.size()==0) {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                } else {
                                    refreshLayout.finishLoadMore();
                                }
                            }
                        } else {
                            // Closes the pending indicator through AppUtils, given the page index.
                            // The error hint, as in the header callback, appears only over an
                            // empty list.
                            AppUtils.finishLoad(refreshLayout, pageIndex);
                            if (adapter.getData() == null || adapter.getData().isEmpty()) {
                                showErrorHint(v -> refreshLayout.autoRefresh());
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        AppUtils.finishLoad(refreshLayout, pageIndex);
                        if (adapter.getData() == null || adapter.getData().isEmpty()) {
                            showErrorHint(v -> refreshLayout.autoRefresh());
                        }
                    }
                });

    }

    /**
     * Inflates the header into the list and caches its views, then wires every click listener
     * once. Each slot listener re-checks headerInfo and the list length when tapped, because a
     * response can carry fewer entries than there are slots.
     */
    private void setupHeaderViews() {
        headerView = recyclerView.addHeaderView(R.layout.dc_layout_home_header);
        searchView = headerView.findViewById(R.id.sv_search);
        priceLayout = headerView.findViewById(R.id.layout_price);
        brandLayout = headerView.findViewById(R.id.layout_brand);
        carLayout = headerView.findViewById(R.id.layout_car);

        priceText0 = headerView.findViewById(R.id.tv_price_0);
        priceText1 = headerView.findViewById(R.id.tv_price_1);
        priceText2 = headerView.findViewById(R.id.tv_price_2);
        priceText3 = headerView.findViewById(R.id.tv_price_3);
        priceText4 = headerView.findViewById(R.id.tv_price_4);

        brandItem0 = headerView.findViewById(R.id.brand_0);
        brandItem1 = headerView.findViewById(R.id.brand_1);
        brandItem2 = headerView.findViewById(R.id.brand_2);
        brandItem3 = headerView.findViewById(R.id.brand_3);
        brandItem4 = headerView.findViewById(R.id.brand_4);

        carItem0 = headerView.findViewById(R.id.car_0);
        carItem1 = headerView.findViewById(R.id.car_1);
        carItem2 = headerView.findViewById(R.id.car_2);

        // A price slot i reacts only when priceArea holds more than i entries. The two strings it
        // passes are fixed per slot and are not read from priceArea; the fifth slot passes an
        // empty second string.
        priceText0.setOnClickListener(view -> {
            if(headerInfo!=null&&headerInfo.priceArea!=null&&headerInfo.priceArea.size()>0){
                OptionSelectActivity.start(getActivity(),"10","20");
            }
        });
        priceText1.setOnClickListener(view -> {
            if(headerInfo!=null&&headerInfo.priceArea!=null&&headerInfo.priceArea.size()>1){
                OptionSelectActivity.start(getActivity(),"20","30");
            }
        });
        priceText2.setOnClickListener(view -> {
            if(headerInfo!=null&&headerInfo.priceArea!=null&&headerInfo.priceArea.size()>2){
                OptionSelectActivity.start(getActivity(),"30","50");
            }
        });
        priceText3.setOnClickListener(view -> {
            if(headerInfo!=null&&headerInfo.priceArea!=null&&headerInfo.priceArea.size()>3){
                OptionSelectActivity.start(getActivity(),"50","80");
            }
        });
        priceText4.setOnClickListener(view -> {
            if(headerInfo!=null&&headerInfo.priceArea!=null&&headerInfo.priceArea.size()>4){
                OptionSelectActivity.start(getActivity(),"80","");
            }
        });

        // The search box opens search whatever header data is present.
        searchView.setOnClickListener(view -> SearchActivity.start(getActivity()));

        // Brand slot i passes brandList.get(i), and the size check keeps that index in range: with
        // 3 brands, taps on slots 3 and 4 do nothing.
        brandItem0.setOnClickListener(view -> {
            if(headerInfo!=null&&headerInfo.brandList!=null&&headerInfo.brandList.size()>0){
                OptionSelectActivity.start(getContext(),headerInfo.brandList.get(0));
            }
        });
        brandItem1.setOnClickListener(view -> {
            if(headerInfo!=null&&headerInfo.brandList!=null&&headerInfo.brandList.size()>1){
                OptionSelectActivity.start(getContext(),headerInfo.brandList.get(1));
            }
        });
        brandItem2.setOnClickListener(view -> {
            if(headerInfo!=null&&headerInfo.brandList!=null&&headerInfo.brandList.size()>2){
                OptionSelectActivity.start(getContext(),headerInfo.brandList.get(2));
            }
        });
        brandItem3.setOnClickListener(view -> {
            if(headerInfo!=null&&headerInfo.brandList!=null&&headerInfo.brandList.size()>3){
                OptionSelectActivity.start(getContext(),headerInfo.brandList.get(3));
            }
        });
        brandItem4.setOnClickListener(view -> {
            if(headerInfo!=null&&headerInfo.brandList!=null&&headerInfo.brandList.size()>4){
                OptionSelectActivity.start(getContext(),headerInfo.brandList.get(4));
            }
        });

        // Car slots follow the same rule over carSeriesList and open the detail screen for the
        // matching entry.
        carItem0.setOnClickListener(view -> {
            if(headerInfo!=null&&headerInfo.carSeriesList!=null&&headerInfo.carSeriesList.size()>0){
                CarDetailActivity.start(getActivity(),headerInfo.carSeriesList.get(0));
            }
        });
        carItem1.setOnClickListener(view -> {
            if(headerInfo!=null&&headerInfo.carSeriesList!=null&&headerInfo.carSeriesList.size()>1){
                CarDetailActivity.start(getActivity(),headerInfo.carSeriesList.get(1));
            }
        });
        carItem2.setOnClickListener(view -> {
            if(headerInfo!=null&&headerInfo.carSeriesList!=null&&headerInfo.carSeriesList.size()>2){
                CarDetailActivity.start(getActivity(),headerInfo.carSeriesList.get(2));
            }
        });

    }


    /**
     * Fills each slot from the lists in headerInfo, looking up the text and image views inside
     * that slot's own layout by the shared child ids. A slot past the end of its list is not
     * touched, so it keeps whatever an earlier bind put there. The descending order has no effect,
     * since each slot is independent.
     */
    private void bindHeaderViews() {
        if (headerInfo == null) {
            return;
        }
        if (headerInfo.brandList != null) {
            if (headerInfo.brandList.size() > 4) {
                TextView text = brandItem4.findViewById(R.id.tv_brand);
                ImageView image = brandItem4.findViewById(R.id.iv_logo);
                text.setText(headerInfo.brandList.get(4).name);
                // GlideHelper is bound to this fragment and loads the logo URL straight into the
                // slot's image view.
                GlideHelper.with(this).load(headerInfo.brandList.get(4).logoUrl).into(image);
            }
            if (headerInfo.brandList.size() > 3) {
                TextView text = brandItem3.findViewById(R.id.tv_brand);
                ImageView image = brandItem3.findViewById(R.id.iv_logo);
                text.setText(headerInfo.brandList.get(3).name);
                GlideHelper.with(this).load(headerInfo.brandList.get(3).logoUrl).into(image);
            }
            if (headerInfo.brandList.size() > 2) {
                TextView text = brandItem2.findViewById(R.id.tv_brand);
                ImageView image = brandItem2.findViewById(R.id.iv_logo);
                text.setText(headerInfo.brandList.get(2).name);
                GlideHelper.with(this).load(headerInfo.brandList.get(2).logoUrl).into(image);
            }
            if (headerInfo.brandList.size() > 1) {
                TextView text = brandItem1.findViewById(R.id.tv_brand);
                ImageView image = brandItem1.findViewById(R.id.iv_logo);
                text.setText(headerInfo.brandList.get(1).name);
                GlideHelper.with(this).load(headerInfo.brandList.get(1).logoUrl).into(image);
            }
            if (headerInfo.brandList.size() > 0) {
                TextView text = brandItem0.findViewById(R.id.tv_brand);
                ImageView image = brandItem0.findViewById(R.id.iv_logo);
                text.setText(headerInfo.brandList.get(0).name);
                GlideHelper.with(this).load(headerInfo.brandList.get(0).logoUrl).into(image);
            }
        }

        // Car series fill three slots, taking the name and thumb of each entry.
        if (headerInfo.carSeriesList != null) {
            if (headerInfo.carSeriesList.size() > 2) {
                TextView text = carItem2.findViewById(R.id.tv_car_name);
                ImageView image = carItem2.findViewById(R.id.iv_car);
                text.setText(headerInfo.carSeriesList.get(2).name);
                GlideHelper.with(this).load(headerInfo.carSeriesList.get(2).thumb).into(image);
            }
            if (headerInfo.carSeriesList.size() > 1) {
                TextView text = carItem1.findViewById(R.id.tv_car_name);
                ImageView image = carItem1.findViewById(R.id.iv_car);
                text.setText(headerInfo.carSeriesList.get(1).name);
                GlideHelper.with(this).load(headerInfo.carSeriesList.get(1).thumb).into(image);
            }
            if (headerInfo.carSeriesList.size() > 0) {
                TextView text = carItem0.findViewById(R.id.tv_car_name);
                ImageView image = carItem0.findViewById(R.id.iv_car);
                text.setText(headerInfo.carSeriesList.get(0).name);
                GlideHelper.with(this).load(headerInfo.carSeriesList.get(0).thumb).into(image);
            }
        }
    }

    /**
     * Flattens one response page into adapter rows, each tagged with a type string: one row per
     * article, then at most one advertisement row, one carSeries row and one video row, in that
     * order. For example, 10 articles plus an advertisement and a non-empty video list give 12
     * rows. A page with no articles returns null, even if it has an advertisement, car series or
     * videos.
     */
    private ArrayList<MultiNews> buildNewsList(HomeNewsGroup item) {
        if (item == null || item.article == null || item.article.size() <= 0) {
            return null;
        }
        ArrayList<MultiNews> items = new ArrayList<>();
        for (Article entity : item.article) {
            MultiNews multiNews = new MultiNews();
            multiNews.type = "article";
            multiNews.article = entity;
            items.add(multiNews);
        }

        if (item.advertisement != null) {
            MultiNews multiNews = new MultiNews();
            multiNews.type = "advertisement";
            multiNews.advertisement = item.advertisement;
            items.add(multiNews);
        }

        if (item.carSeriesList != null && item.carSeriesList.size() > 0) {
            MultiNews multiNews = new MultiNews();
            multiNews.type = "carSeries";
            // The whole car series list and the whole video list each become one row, not one row
            // per entry.
            multiNews.carSeriesList = item.carSeriesList;
            items.add(multiNews);
        }

        if (item.videoList != null && item.videoList.size() > 0) {
            MultiNews multiNews = new MultiNews();
            multiNews.type = "video";
            multiNews.videoList = item.videoList;
            items.add(multiNews);
        }

        return items;
    }

    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    public HintLayout getHintLayout() {
        return hintLayout;
    }

    /**
     * The state-view methods below add no logic of their own; each one forwards to HintHelper,
     * which works through the HintLayout that getHintLayout returns.
     */
    @Override
    public void showHint(@DrawableRes int id, @StringRes int stringResId, View.OnClickListener onClickListener) {
        HintHelper.showHint(this, id, stringResId, onClickListener);
    }

    @Override
    public void showHintWithIcon(Drawable img, CharSequence hint, View.OnClickListener listener) {
        HintHelper.showHintWithIcon(this, img, hint, listener);
    }

    @Override
    public void showErrorHint(View.OnClickListener listener) {
        HintHelper.showErrorHint(this, listener);
    }

    @Override
    public void showLoading() {
        HintHelper.showLoading(this);
    }

    @Override
    public void hideLoading() {
        HintHelper.hideLoading(this);
    }

    @Override
    public void showMessage(@RawRes int id) {
        HintHelper.showMessage(this, id);
    }

    @Override
    public void showEmpty() {
        HintHelper.showEmpty(this);
    }
}
