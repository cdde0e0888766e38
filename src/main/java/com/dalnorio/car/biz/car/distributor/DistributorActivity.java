/*
 * Shows one car, passed in the intent, above a paged list of its dealers loaded through
 * CarSeriesDealer. initData reads the car, gives it to the adapter, binds the header and loads
 * page 0. Pull-to-refresh reloads page 0 and load-more requests pageIndex + 1. pageIndex changes
 * only when a page loads successfully, so a failed page is requested again under the same number.
 * The parameter and PK buttons pass the car on to other screens.
 */
package com.dalnorio.car.biz.car.distributor;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalnorio.car.R;
import com.dalnorio.car.biz.car.pk.CarParamsActivity;
import com.dalnorio.car.biz.car.pk.PkHomeActivity;
import com.dalnorio.car.common.MyActivity;
import com.dalnorio.car.http.model.HttpData;
import com.dalnorio.car.http.response.car.CarListItemBean;
import com.dalnorio.car.http.response.car.DistributeBean;
import com.dalnorio.car.widget.HintLayout;
import com.dalnorio.widget.layout.WrapRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.annotation.NonNull;

import app.status.ActivityStateView;
import app.common.ui.AppUtils;
import app.image.glide.GlideHelper;
import app.car.home.price.DistributeAdapter;
import app.brand.request.CarSeriesDealer;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DistributorActivity extends MyActivity implements ActivityStateView, OnRefreshLoadMoreListener {

    public ImageView carImage;
    public TextView nameView;
    public TextView salePriceView;
    public TextView priceView;
    public TextView paramView;
    public TextView pkView;
    public WrapRecyclerView distributeList;
    public HintLayout hintLayout;
    public SmartRefreshLayout refreshLayout;

    public DistributeAdapter distributeAdapter;
    public CarListItemBean car;

    /**
     * The last page that loaded successfully. Pages are counted from 0.
     */
    public int pageIndex = 0;

    @Override
    public int getLayoutId() {
        return R.layout.dc_activity_distributor;
    }

    @Override
    public void initView() {
        hintLayout = findViewById(R.id.hl_status_hint);
        refreshLayout = findViewById(R.id.srl_refresh);
        carImage = findViewById(R.id.iv_car);
        nameView = findViewById(R.id.tv_name);
        salePriceView = findViewById(R.id.tv_sale_price);
        priceView = findViewById(R.id.tv_price);
        distributeList = findViewById(R.id.rv_distribute);
        paramView = findViewById(R.id.tv_param);
        pkView = findViewById(R.id.tv_pk);

        distributeList.setLayoutManager(new LinearLayoutManager(this));
        distributeAdapter = new DistributeAdapter(this);

        distributeList.setAdapter(distributeAdapter);

        setupRefresh();

        paramView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == car) {
                    return;
                }

                ArrayList<String> ids = new ArrayList<>();
                ids.add(car.id);
                // The parameter screen takes a list of ids; here it holds only this car's.
                CarParamsActivity.startParams(DistributorActivity.this.getActivity(), ids);
            }
        });

        pkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == car) {
                    return;
                }

                PkHomeActivity.startWithCar(getContext(), car);
            }
        });
    }

    @Override
    public void initData() {
        car = (CarListItemBean) getIntent().getSerializableExtra("car");
        // The adapter gets the car before any dealer data arrives, so rows built later can use it.
        distributeAdapter.setCarItem(car);
        bindCarInfo();
        loadDistributors(pageIndex);
    }

    /**
     * Dereferences car without a check. It is non-null when the screen is opened through start,
     * which refuses a null car.
     */
    private void bindCarInfo() {
        GlideHelper.with(this).load(car.thumb).into(carImage);

        nameView.setText(car.name);
        salePriceView.setText(car.salePrice + "万");
        priceView.setText("指导价：" + car.price + "万");
    }


    private void setupRefresh() {
        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableAutoLoadMore(true);
        // Load-more starts switched off here, while auto load-more is already enabled for when it
        // is on.
        refreshLayout.setEnableLoadMore(false);
    }

    private void loadDistributors(final int page) {
        CarSeriesDealer apiDistribute = new CarSeriesDealer();
        apiDistribute.setId(car.id).setPageIndex(page);
        EasyHttp.get(this).api(apiDistribute).request(new HttpCallback<HttpData<List<DistributeBean>>>(this) {
            @Override
            public void onSucceed(HttpData<List<DistributeBean>> result) {
                if (result == null) {
                    return;
                }

                if (result.isSuccess()) {
                    // Example: pages 0 and 1 have loaded, so pageIndex is 1. If a load-more for
                    // page 2 fails, pageIndex stays 1 and the next load-more asks for page 2
                    // again.
                    pageIndex = page;
                    // the first page replaces the list, later pages are appended
                    if (page == 0) {
                        distributeAdapter.setData(result.getData());
                    } else {
                        distributeAdapter.addData(result.getData());
                    }

                    // The new page's data and its number are passed so the helper can finish the
                    // refresh or load-more indicator.
                    AppUtils.finishLoadWithPaging(refreshLayout, result.getData(), page);

                    if (distributeAdapter.getData() == null || distributeAdapter.getData().size() == 0) {
                        showEmpty();
                    } else {
                        showComplete();
                    }
                } else {
                    ToastUtils.show(result.getMessage());

                    // The refresh or load-more indicator is finished on this path too, and in
                    // onFail, so a failed request does not leave it spinning.
                    AppUtils.finishLoad(refreshLayout, page);
                    if (distributeAdapter.getData() == null || distributeAdapter.getData().size() == 0) {
                        showError(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // autoRefresh goes through onRefresh and reloads from page 0, not
                                // the page that failed.
                                refreshLayout.autoRefresh();
                            }
                        });
                    }
                }
            }

            @Override
            public void onFail(Exception e) {
                ToastUtils.show(e.getMessage());
                AppUtils.finishLoad(refreshLayout, page);
                // The error view appears only when nothing is listed. With dealers already shown,
                // a failed load-more only shows the toast.
                if (distributeAdapter.getData() == null || distributeAdapter.getData().size() == 0) {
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
    public HintLayout getHintLayout() {
        return hintLayout;
    }

    public static void start(Context context, CarListItemBean car) {
        if (car == null) {
            return;
        }

        Intent intent = new Intent(context, DistributorActivity.class);
        // The car is stored as Serializable so that initData can read it back with
        // getSerializableExtra.
        intent.putExtra("car", (Serializable) car);
        context.startActivity(intent);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Asks for the page after the last one that succeeded.
        loadDistributors(pageIndex + 1);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A refresh always starts again at page 0, whose result replaces the list instead of being
        // appended.
        loadDistributors(0);
    }
}
