/*
 * Shows one car series from a CarModelBean passed through start. initView builds the banner, a
 * two-tab pager (models and news) and the button handlers. initData then starts four independent
 * requests: series detail, on-sale models, off-sale models and news. Each request fills its own
 * part of the screen whenever it returns, in no fixed order. Their callbacks use carFragment,
 * newsFragment and banner, so initView must have run first. carModel, saleCars and saleCarIds are
 * shared by the callbacks and the click handlers. The favourite button changes the flag on the
 * server first and only then flips the local flag and icon.
 */
package com.dalnorio.car.biz.car;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.dalnorio.car.R;
import com.dalnorio.car.biz.car.pk.CarParamsActivity;
import com.dalnorio.car.biz.car.pk.PkHomeActivity;
import com.dalnorio.car.biz.car.show.ShowActivity;
import com.dalnorio.car.common.MyActivity;
import com.dalnorio.car.http.model.HttpData;
import com.dalnorio.car.http.response.car.CarListItemBean;
import com.dalnorio.car.http.response.car.CarModelBean;
import com.dalnorio.car.http.response.news.Article;
import com.dalnorio.widget.layout.NoScrollViewPager;
import com.google.android.material.tabs.TabLayout;
import com.hjq.http.listener.HttpCallback;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import base.TabPagerAdapter;
import app.car.home.CarModelFragment;
import app.car.home.NewsFragment;
import app.car.home.price.AskPriceDialogs;
import app.common.ui.AppUtils;
import app.brand.request.FavoriteCarSeries;
import app.brand.request.CarSeriesTypeList;
import app.brand.request.CarSeriesNews;
import app.brand.request.CarSeriesMain;
import com.hjq.http.EasyHttp;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : 车型详情
 */
public class CarDetailActivity extends MyActivity {

    public Banner banner;
    public TextView nameView;
    public TextView priceView;
    public TextView paramView;
    public LinearLayout careLayout;
    public LinearLayout pkLayout;
    public TextView getPriceView;
    public TabLayout tabLayout;
    public NoScrollViewPager newsPager;
    public TabPagerAdapter pagerAdapter;
    public CarModelFragment carFragment;
    public NewsFragment newsFragment;
    /**
     * Ids of the on-sale models, cleared and refilled from each successful non-null on-sale
     * response. The params button reads this list.
     */
    public ArrayList<String> saleCarIds = new ArrayList<>();
    /**
     * Starts as the bean passed in the intent and is replaced by the detail response in
     * loadCarModel. The other requests read its id and brandId before that replacement.
     */
    public CarModelBean carModel;
    public ArrayList<CarListItemBean> saleCars;

    /**
     * A null item returns without launching anything. The bean travels as a Serializable extra
     * under "model", which initData reads back.
     */
    public static void start(Context context, CarModelBean item) {
        if (item == null){
            return;
        }
        Intent intent = new Intent(context, CarDetailActivity.class);
        intent.putExtra("model", item);
        context.startActivity(intent);
    }

    public ImageView careIcon;

    @Override
    public void initData() {
        carModel = (CarModelBean) getIntent().getSerializableExtra("model");
        if (carModel == null){
            // Without the extra, no request is made and the screen keeps only what initView set
            // up.
            return;
        }
        loadCarModel();
        loadSaleCars();
        loadStopSaleCars();
        loadNews();
    }

    @Override
    public void initView() {
        banner = findViewById(R.id.banner);
        nameView = findViewById(R.id.tv_name);
        priceView = findViewById(R.id.tv_price);
        paramView = findViewById(R.id.tv_param);
        careLayout = findViewById(R.id.ll_care);
        pkLayout = findViewById(R.id.ll_pk);
        getPriceView = findViewById(R.id.tv_get_price);
        tabLayout = findViewById(R.id.tl_tab);
        newsPager = findViewById(R.id.vp_car_news);
        careIcon = findViewById(R.id.iv_care);
        // The fragments are created here and kept in fields so the request callbacks can hand them
        // data later. setupWithViewPager takes the tab labels from the titles given to
        // addFragment.
        pagerAdapter = new TabPagerAdapter<>(this);
        carFragment = CarModelFragment.newInstance();
        newsFragment = NewsFragment.newInstance();
        pagerAdapter.addFragment(carFragment,"车型");
        pagerAdapter.addFragment(newsFragment,"资讯");
        newsPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(newsPager);
        initBanner();
        paramView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // saleCarIds is filled only by a successful on-sale list with data, so until
                // then a click does nothing.
                if (saleCarIds.size()>0){
                    CarParamsActivity.startParams(CarDetailActivity.this,saleCarIds);
                }
            }
        });
        careLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFavorite();
            }
        });
        pkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // saleCars stays null until loadSaleCars succeeds, and it can be null
                // after that too if the response carried no data.
                PkHomeActivity.startWithCars(getActivity(),saleCars);
            }
        });
        getPriceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (carModel == null){
                    return;
                }
                // Sends carModel's current id, which after loadCarModel is the id from the detail
                // response.
                new AskPriceDialogs.AskPriceDialog(getActivity()).setCarIds(carModel.id,"").show();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dc_activity_car_detail;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * Each banner page is loaded with Glide, and both listener methods return false, so Glide
     * still sets the error image or the loaded image itself. A failed load is centred on white,
     * and a successful load is cropped to fill with the background cleared. Both outcomes set both
     * properties because a holder can be reused for another page and must not keep the previous
     * page's state.
     */
    private void initBanner(){
        banner.setAdapter(new BannerImageAdapter<String>(null) {
            @Override
            public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                Glide.with(getContext())
                        .load(data)
                        .error(R.drawable.dc_hint_empty_ic)
                        .fallback(R.drawable.dc_hint_empty_ic)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                holder.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                holder.imageView.setBackgroundColor(Color.WHITE);
                                return false;
                            }
                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                holder.imageView.setBackground(null);
                                return false;
                            }
                        })
                        .dontAnimate()
                        .into(holder.imageView);
            }
        });
        // Every page, whatever its position, opens ShowActivity with the current carModel.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                ShowActivity.start(CarDetailActivity.this,carModel);
            }
        });
        // Indicator dots are 5 dp wide and high: half-transparent white for normal pages and solid
        // white for the selected page.
        banner.setIndicator(new CircleIndicator(getContext()));
        banner.setIndicatorHeight(AppUtils.dpToPx(getContext(),5));
        banner.setIndicatorNormalWidth(AppUtils.dpToPx(getContext(),5));
        banner.setIndicatorSelectedWidth(AppUtils.dpToPx(getContext(),5));
        banner.setIndicatorNormalColor(Color.parseColor("#88FFFFFF"));
        banner.setIndicatorSelectedColor(Color.parseColor("#FFFFFF"));
    }

    /**
     * carModel is replaced, and the screen bound, only when the response is non-null, marked as a
     * success and carries data. In every other case the bean from the intent stays in place and
     * the header stays unbound.
     */
    private void loadCarModel(){
        EasyHttp.get(this).api(new CarSeriesMain().setId(carModel.id).setBrandId(carModel.brandId)).request(new HttpCallback<HttpData<CarModelBean>>(this) {
            @Override
            public void onSucceed(HttpData<CarModelBean> data) {
                if (data == null){
                    return;
                }
                if (data.isSuccess()){
                    if (data.getData() != null){
                        carModel = data.getData();
                        bindCarInfo();
                    }
                }
            }
        });
    }

    private void loadSaleCars(){
        // saleCars is assigned even when the data is null. The id list is rebuilt only from a
        // non-null list, and the fragment receives the data either way.
        EasyHttp.get(this).api(new CarSeriesTypeList().setId(carModel.id).setSaleStateOnSale()).request(new HttpCallback<HttpData<ArrayList<CarListItemBean>>>(this) {
            @Override
            public void onSucceed(HttpData<ArrayList<CarListItemBean>> data) {
                if (data == null){
                    return;
                }
                if (data.isSuccess()){
                    saleCars = data.getData();
                    if (data.getData() != null){
                        // Clearing first keeps the list from collecting duplicate ids if this
                        // callback runs more than once.
                        saleCarIds.clear();
                        for (CarListItemBean item: data.getData()){
                            saleCarIds.add(item.id);
                        }
                    }
                    carFragment.setSaleList(data.getData());

                }
            }
        });
    }

    /**
     * The off-sale list goes to the fragment even when its data is null, as long as the response
     * is marked as a success.
     */
    private void loadStopSaleCars(){
        EasyHttp.get(this).api(new CarSeriesTypeList().setId(carModel.id).setSaleStateOffsale()).request(new HttpCallback<HttpData<List<CarListItemBean>>>(this) {
            @Override
            public void onSucceed(HttpData<List<CarListItemBean>> data) {
                if (data == null){
                    return;
                }
                if (data.isSuccess()){
                    carFragment.setStopSaleList(data.getData());
                }
            }
        });
    }

    /**
     * The news is not passed as a list. The whole HttpData is put in a Bundle under "result" and
     * set as newsFragment's arguments. This compiles only because HttpData is Serializable.
     */
    private void loadNews(){
        EasyHttp.get(this).api(new CarSeriesNews().setId(carModel.id).setBrandId(carModel.brandId)).request(new HttpCallback<HttpData<List<Article>>>(this) {
            @Override
            public void onSucceed(HttpData<List<Article>> data) {
                if (data == null){
                    return;
                }
                if (data.isSuccess()){
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("result", data);
                    newsFragment.setArguments(bundle);
                }
            }
        });
    }

    /**
     * When pictures is null or empty, it is replaced on carModel itself by a one-item list, so the
     * banner always has one page. For that reason the check at the end always finds a non-empty
     * list and makes the banner background transparent. The price is shown as a range: minPrice
     * 10.5 and maxPrice 15.8 give "10.5-15.8万".
     */
    private void bindCarInfo(){
        carFragment.bindCarModels(carModel.recommendList);
        if (carModel.pictures == null || carModel.pictures.size() == 0){
            carModel.pictures = new ArrayList<>();
            carModel.pictures.add("");
        }
        banner.setDatas(carModel.pictures);
        nameView.setText(carModel.name);
        priceView.setText(carModel.minPrice +"-"+ carModel.maxPrice+"万");
        refreshCareIcon();
        if (carModel.pictures != null && carModel.pictures.size()>0){
            banner.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * The icon reflects only the local isfavorite flag, which the detail response sets and
     * toggleFavorite flips.
     */
    private void refreshCareIcon(){
        if (carModel.isfavorite) {
            careIcon.setImageResource(R.drawable.dc_care);
        }else{
            careIcon.setImageResource(R.drawable.dc_uncare);
        }
    }

    /**
     * The same request is sent whether the series is currently a favourite or not. Only a non-null
     * success response flips the flag: false becomes true and the icon changes to dc_care. A
     * failure leaves both the flag and the icon unchanged.
     */
    private void toggleFavorite(){
        if (carModel == null){
            return;
        }
        EasyHttp.post(this).api(new FavoriteCarSeries().setBrandId(carModel.brandId).setId(carModel.id)).request(new HttpCallback<HttpData<String>>(this) {
            @Override
            public void onSucceed(HttpData<String> data) {
                if (data == null){
                    return;
                }
                if (data.isSuccess()){
                    carModel.isfavorite = !carModel.isfavorite;
                    refreshCareIcon();
                }
            }
        });
    }
}
