/*
 * Shows a paged list of car models filtered by price range, brand and price sort order, and lets
 * the user change each filter through drop-down popups under a filter bar. The filters arrive
 * through the launch intent and are read in initData, which draws the removable price and brand
 * tags and loads the first page. Every filter change, tag tap, pull-to-refresh or retry goes
 * through loadCarModels with page 0, which replaces the adapter data; load-more asks for the page
 * after the last one that loaded. The three popups share one pattern: while open, their bar label
 * turns yellow with an up arrow.
 */
package com.dalnorio.car.biz.car.option;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnorio.car.R;
import com.dalnorio.car.common.MyActivity;
import com.dalnorio.car.http.model.HttpData;
import com.dalnorio.car.http.response.car.CarBrandBean;
import com.dalnorio.car.http.response.car.CarModelBean;
import com.dalnorio.car.http.response.search.Sort;
import com.dalnorio.car.widget.HintLayout;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.annotation.NonNull;

import base.BasePopup;
import app.status.ActivityStateView;
import app.brand.request.CarSeriesList;
import app.car.home.CarModelListAdapter;
import app.car.filter.popup.CarBrandPopups;
import app.car.filter.popup.PriceFilter;
import app.car.filter.popup.SortFilter;
import app.common.ui.AppUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class OptionSelectActivity extends MyActivity implements OnRefreshLoadMoreListener, ActivityStateView {

    private LinearLayout sortLayout;
    private LinearLayout priceLayout;
    private LinearLayout brandLayout;
    private TextView priceTagText;
    private TextView brandTagText;
    private TextView sortText;
    private TextView priceText;
    private TextView brandText;
    private HintLayout hintLayout;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayout rootLayout;

    /**
     * Chosen sort entry; null means no order, and it is then sent to the request as an empty order
     * type.
     */
    private Sort sort;
    /**
     * These initial values are replaced in initData by the intent extras, which are null when the
     * caller did not pass them.
     */
    private String minPrice = "";
    private String maxPrice = "";
    /**
     * Index of the last page that loaded successfully; set only in the success branch of
     * loadCarModels, so a failed load-more asks for the same page again next time.
     */
    private int page;
    /**
     * Selected brand; null means no brand filter, and then an empty id is sent.
     */
    private CarBrandBean brand;

    private CarModelListAdapter adapter;

    public static void start(Context context, String minPrice, String maxPrice) {
        start(context, minPrice, maxPrice, null);
    }

    public static void start(Context context, CarBrandBean brand) {
        start(context, null, null, brand);
    }

    /**
     * Null arguments are left out of the intent, so getStringExtra and getSerializableExtra in
     * initData return null for them and the matching tag stays hidden.
     */
    public static void start(Context context, String minPrice, String maxPrice, CarBrandBean brand) {
        Intent intent = new Intent(context, OptionSelectActivity.class);
        if (minPrice != null) {
            intent.putExtra("minPrice", minPrice);
        }
        if (maxPrice != null) {
            intent.putExtra("maxPrice", maxPrice);
        }
        if (brand != null) {
            intent.putExtra("brand", brand);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dc_activity_option_select;
    }

    @Override
    public void initView() {
        rootLayout = findViewById(R.id.ll_root);
        sortLayout = findViewById(R.id.ll_sort);
        priceLayout = findViewById(R.id.ll_price);
        brandLayout = findViewById(R.id.ll_brand);
        priceTagText = findViewById(R.id.tv_price_tag);
        brandTagText = findViewById(R.id.tv_brand_tag);
        sortText = findViewById(R.id.tv_sort);
        priceText = findViewById(R.id.tv_price);
        brandText = findViewById(R.id.tv_brand);
        hintLayout = findViewById(R.id.hl_status_hint);
        refreshLayout = findViewById(R.id.srl_refresh);
        recyclerView = findViewById(R.id.rv_data);
        initRefreshLayout();
        initRecyclerView();
        // Tapping the price tag removes the price filter and reloads from page 0; setting both
        // bounds to null makes updatePriceTag hide the tag.
        priceTagText.setOnClickListener(v -> {
            minPrice = null;
            maxPrice = null;
            updatePriceTag(minPrice, maxPrice);
            loadCarModels(0);
        });
        // Tapping the brand tag removes the brand filter, hides the tag and reloads from page 0.
        brandTagText.setOnClickListener(v -> {
            brand = null;
            updateBrandTag();
            loadCarModels(0);
        });
        sortLayout.setOnClickListener(v -> {
            // The list is rebuilt on each tap; the second value of each entry becomes the order
            // type sent to the server.
            List<Sort> sorts = new ArrayList<>();
            sorts.add(new Sort("价格由高到低", "desc"));
            sorts.add(new Sort("价格由低到高", "asc"));
            // Popup height fills the area below the filter bar: for example a root of 1800 px
            // minus a title bar of 150 px and a tapped bar of 120 px gives 1530 px. The same
            // formula is used for all three popups.
            int height = rootLayout.getHeight() - getTitleBar().getHeight() - v.getHeight();
            new SortFilter.SortPopup(getContext())
                    .setSortList(sorts)
                    .setSelectedSort(sort)
                    .setHeight(height)
                    .setSortListener(new SortFilter.OnSortPickedListener() {
                        @Override
                        public void onSortPicked(BasePopup popup, int position, Sort data) {
                            // The chosen sort is stored before the reload so loadCarModels reads
                            // it when it builds the request.
                            sort = data;
                            loadCarModels(0);
                        }
                    })
                    .addOnShowListener(new BasePopup.OnShowListener() {
                        @Override
                        public void onShow(BasePopup popup) {
                            Drawable drawable = getResources().getDrawable(R.drawable.dc_option_arrow_up_yellow);
                            // setCompoundDrawables draws the drawable inside its own bounds, so
                            // the bounds must be set to its size first or the arrow would not
                            // show.
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            sortText.setCompoundDrawables(null, null, drawable, null);
                            sortText.setTextColor(Color.parseColor("#FFCE00"));
                        }
                    })
                    .addOnDismissListener(new BasePopup.OnDismissListener() {
                        @Override
                        public void onDismiss(BasePopup popup) {
                            // Dismissing restores the black down arrow and the dark text color,
                            // undoing what onShow did.
                            Drawable drawable = getResources().getDrawable(R.drawable.dc_option_arrow_down_black);
                            drawable.setBounds(0,0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            sortText.setCompoundDrawables(null, null, drawable, null);
                            sortText.setTextColor(Color.parseColor("#333333"));
                        }
                    })
                    .showAsDropDown(v);

        });
        priceLayout.setOnClickListener(v -> {
            int height = rootLayout.getHeight() - getTitleBar().getHeight() - v.getHeight();
            // The popup is opened with the current bounds so it can show the range that is already
            // selected.
            new PriceFilter.PricePopup(getActivity())
                    .setPriceFilter(minPrice, maxPrice)
                    .setHeight(height)
                    .setPriceListener(new PriceFilter.OnPricePickedListener() {
                        @Override
                        public void onPricePicked(String priceLow, String priceHigh) {
                            // Both bounds are replaced together, and the tag is redrawn before the
                            // reload so the tag and the request use the same range.
                            minPrice = priceLow;
                            maxPrice = priceHigh;
                            updatePriceTag(minPrice, maxPrice);
                            loadCarModels(0);
                        }
                    })
                    .addOnShowListener(new BasePopup.OnShowListener() {
                        @Override
                        public void onShow(BasePopup popup) {
                            Drawable drawable = getResources().getDrawable(R.drawable.dc_option_arrow_up_yellow);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            priceText.setCompoundDrawables(null, null, drawable, null);
                            priceText.setTextColor(Color.parseColor("#FFCE00"));
                        }
                    })
                    .addOnDismissListener(new BasePopup.OnDismissListener() {
                        @Override
                        public void onDismiss(BasePopup popup) {
                            Drawable drawable = getResources().getDrawable(R.drawable.dc_option_arrow_down_black);
                            drawable.setBounds(0,0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            priceText.setCompoundDrawables(null, null, drawable, null);
                            priceText.setTextColor(Color.parseColor("#333333"));
                        }
                    })
                    .showAsDropDown(v);
        });
        brandLayout.setOnClickListener(v -> {
            int height = rootLayout.getHeight() - getTitleBar().getHeight() - v.getHeight();
            // The brand popup is given the current price range, so what it lists can depend on
            // that range.
            new CarBrandPopups.BrandPopup(getActivity())
                    .setBrandFilter(minPrice, maxPrice)
                    .setHeight(height)
                    .setBrandListener(new CarBrandPopups.OnBrandPickedListener() {
                        @Override
                        public void onBrandPicked(CarBrandBean data) {
                            // The picked brand is stored and its tag is shown before the reload,
                            // so the request uses the new brand id.
                            brand = data;
                            updateBrandTag();

                            loadCarModels(0);
                        }
                    })
                    .addOnShowListener(new BasePopup.OnShowListener() {
                        @Override
                        public void onShow(BasePopup popup) {
                            Drawable drawable = getResources().getDrawable(R.drawable.dc_option_arrow_up_yellow);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            brandText.setCompoundDrawables(null, null, drawable, null);
                            brandText.setTextColor(Color.parseColor("#FFCE00"));
                        }
                    })
                    .addOnDismissListener(new BasePopup.OnDismissListener() {
                        @Override
                        public void onDismiss(BasePopup popup) {
                            Drawable drawable = getResources().getDrawable(R.drawable.dc_option_arrow_down_black);
                            drawable.setBounds(0,0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            brandText.setCompoundDrawables(null, null, drawable, null);
                            brandText.setTextColor(Color.parseColor("#333333"));
                        }
                    })
                    .showAsDropDown(v);
        });
    }

    @Override
    public void initData() {
        // Run after initView, so the tag views already exist when updatePriceTag and
        // updateBrandTag set them.
        minPrice = getIntent().getStringExtra("minPrice");
        maxPrice = getIntent().getStringExtra("maxPrice");
        brand = (CarBrandBean) getIntent().getSerializableExtra("brand");
        updatePriceTag(minPrice, maxPrice);
        updateBrandTag();
        loadCarModels(0);
    }

    /**
     * 初始化 RecyclerView
     */
    private void initRecyclerView() {
        adapter = new CarModelListAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    private void initRefreshLayout() {
        // 监听下拉刷新和上拉加载
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // Load-more starts disabled; the page-0 request's result is then handed to
        // AppUtils.finishLoadWithPaging together with the refresh layout.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public HintLayout getHintLayout() {
        return hintLayout;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh, and the autoRefresh called by the error view's retry, both reload from
        // the first page.
        loadCarModels(0);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Asks for the page after the last one that loaded successfully, for example page 3 when
        // page is 2.
        loadCarModels(page + 1);
    }

    @Override
    public void onRightClick(View view) {
        // Clears the price and brand filters and hides their tags, but sends no request: the list
        // stays as it is until the next load, which then runs without these filters. The sort
        // order is kept.
        minPrice = null;
        maxPrice = null;
        brand = null;
        priceTagText.setVisibility(View.GONE);
        brandTagText.setVisibility(View.GONE);
    }

    /**
     * The parameter page shadows the field; the field is only set to it once the response reports
     * success.
     */
    private void loadCarModels(int page) {
        EasyHttp.get(this)
                .api(new CarSeriesList()
                        .setPageIndex(page)
                        .setOrderType(sort == null ? "" : sort.sort)
                        .setMinPrice(minPrice)
                        .setMaxPrice(maxPrice)
                        .setId(brand == null ? "" : brand.id)
                )
                .request(new HttpCallback<HttpData<List<CarModelBean>>>(null) {
            @Override
            public void onSucceed(HttpData<List<CarModelBean>> result) {
                // A null result returns at once, without changing the list, the refresh layout or
                // the hint state.
                if (result == null) return;
                if (result.isSuccess()) {
                    OptionSelectActivity.this.page = page;
                    // Page 0 replaces the list and any other page appends to it, so a filter
                    // change never mixes its results with old rows.
                    if (page == 0) {
                        adapter.setData(result.getData());
                    } else {
                        adapter.addData(result.getData());
                    }
                    AppUtils.finishLoadWithPaging(refreshLayout, result.getData(), page);
                    // Checks the adapter's whole list rather than the page just received, so an
                    // empty later page does not show the empty state over rows that are already
                    // loaded.
                    if (adapter.getData() == null || adapter.getData().size() == 0) {
                        showEmpty();
                    } else {
                        showComplete();
                    }
                } else {
                    // On a reply that reports failure, the error view with its retry is shown only
                    // when nothing is listed yet; otherwise the rows already shown stay on screen.
                    AppUtils.finishLoad(refreshLayout, page);
                    if (adapter.getData() == null || adapter.getData().size() == 0) {
                        showError(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                refreshLayout.autoRefresh();
                            }
                        });
                    }
                }
            }

            @Override
            public void onFail(Exception e) {
                // A network or parse failure is handled the same way as a failed reply.
                AppUtils.finishLoad(refreshLayout, page);
                if (adapter.getData() == null || adapter.getData().size() == 0) {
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

    /**
     * Shows the tag when at least one bound is non-null. For example "10" and "20" give "10-20万",
     * "10" with no upper bound gives "10万以上", and no lower bound with "20" gives "20万以下". If
     * neither bound has text but at least one is non-null, the tag shows "价格不限".
     */
    private void updatePriceTag(String priceLow, String priceHigh) {
        if (priceLow != null || priceHigh != null) {
            priceTagText.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(priceHigh)) {
                if (TextUtils.isEmpty(priceLow)) {
                    priceTagText.setText("价格不限");
                } else {
                    priceTagText.setText(priceLow + "万以上");
                }
            } else {
                if (TextUtils.isEmpty(priceLow)) {
                    priceTagText.setText(priceHigh + "万以下");
                } else {
                    priceTagText.setText(priceLow + "-" + priceHigh + "万");
                }
            }
        } else {
            priceTagText.setVisibility(View.GONE);
        }
    }

    /**
     * The tag shows the brand's name and is hidden when no brand is selected.
     */
    private void updateBrandTag() {
        if (brand != null) {
            brandTagText.setVisibility(View.VISIBLE);
            brandTagText.setText(brand.name);
        } else {
            brandTagText.setVisibility(View.GONE);
        }
    }
}
