/*
 * Lists the car models of the brand passed in the intent, filtered by a horizontal row of body
 * types. initView must run before initData, which reads the extras, titles the bar, fills the type
 * row, marks its first entry selected and calls loadModels. loadModels queries CarSeriesList with
 * the brand id and the value of selectedType, the field shared by initData, the type click handler
 * and the request. A tapped model either opens its detail page, goes straight back to the caller,
 * or opens CarListActivity, whose OK result onActivityResult passes back to the caller.
 */
package com.dalnorio.car.biz.car;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnorio.car.R;
import com.dalnorio.car.common.MyActivity;
import com.dalnorio.car.http.model.HttpData;
import com.dalnorio.car.http.response.car.CarBrandBean;
import com.dalnorio.car.http.response.car.CarModelBean;
import com.dalnorio.car.http.response.car.CarTypeBean;
import com.dalnorio.car.widget.HintLayout;
import com.dalnorio.widget.layout.WrapRecyclerView;
import com.hjq.bar.TitleBar;

import androidx.annotation.Nullable;

import base.RecyclerAdapter;
import app.status.ActivityStateView;
import app.car.home.CarModelListAdapter;
import app.car.home.CarTypeAdapter;
import app.brand.request.CarSeriesList;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import java.util.ArrayList;
import java.util.List;

public class CarModelListActivity extends MyActivity implements ActivityStateView {

    public HintLayout hintLayout;
    public WrapRecyclerView carTypeList;
    public WrapRecyclerView modelList;
    public TitleBar titleBar;

    public CarBrandBean brand;
    public CarTypeBean selectedType;

    public CarTypeAdapter carTypeAdapter;
    public CarModelListAdapter modelAdapter;

    /**
     * Stays -1 when the screen is opened through start(), which puts no "requestCode" extra,
     * because initData reads the extra with -1 as its default.
     */
    public int requestCode = -1;
    public boolean onlyModel = false;

    @Override
    public int getLayoutId() {
        return R.layout.dc_activity_car_model_list;
    }

    @Override
    public void initView() {
        hintLayout = findViewById(R.id.hl_status_hint);
        carTypeList = findViewById(R.id.rv_car_type);
        modelList = findViewById(R.id.rv_list);
        titleBar = findViewById(R.id.title_bar);

        carTypeList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        carTypeAdapter = new CarTypeAdapter(getContext());
        carTypeAdapter.setOnItemClickListener(new RecyclerAdapter.CommentItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View view, int position) {
                CarTypeBean typeBean = carTypeAdapter.getItem(position);
                if (null == typeBean) {
                    return;
                }

                // Tapping the type that is already selected does nothing, so no request is
                // repeated. The old selection is cleared before the new one is marked, so exactly
                // one type has isSelected set. This relies on selectedType having been set in
                // initData.
                if (!typeBean.isSelected) {
                    selectedType.isSelected = false;
                    selectedType = typeBean;
                    selectedType.isSelected = true;
                    carTypeAdapter.notifyDataSetChanged();
                    loadModels();
                }
            }
        });
        carTypeList.setAdapter(carTypeAdapter);

        modelList.setLayoutManager(new LinearLayoutManager(getContext()));
        modelAdapter = new CarModelListAdapter(getContext());
        modelList.setAdapter(modelAdapter);
        modelAdapter.setOnItemClickListener(new RecyclerAdapter.CommentItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View view, int position) {
                // no request code: plain browsing, otherwise the caller waits for a result
                if (requestCode == -1) {
                    CarDetailActivity.start(CarModelListActivity.this, modelAdapter.getItem(position));
                } else {
                    // With onlyModel the tapped model is returned at once. Otherwise
                    // CarListActivity opens with selectRequestCode, and its result arrives in
                    // onActivityResult.
                    if (onlyModel) {
                        returnModel(modelAdapter.getItem(position));
                    } else {
                        CarListActivity.startForResult(CarModelListActivity.this, modelAdapter.getItem(position), selectRequestCode);
                    }
                }

            }
        });

    }

    @Override
    public void initData() {
        // start and startForResult both return without launching on a null brand, so brand is set
        // when the screen is opened through them. titleBar.setTitle and loadModels both
        // dereference it.
        brand = (CarBrandBean) getIntent().getSerializableExtra("brand");
        requestCode = getIntent().getIntExtra("requestCode", -1);
        onlyModel = getIntent().getBooleanExtra("onlyModel", false);
        titleBar.setTitle(brand.name);

        List<CarTypeBean> typeBeanList = buildCarTypes();
        // get(0) cannot fail because buildCarTypes always returns nine entries. The first entry,
        // whose value is an empty string, is the default filter.
        selectedType = typeBeanList.get(0);
        selectedType.isSelected = true;
        carTypeAdapter.setData(typeBeanList);
        loadModels();
    }

    /**
     * Builds a fixed list of nine types in display order. name is the label shown in the row, and
     * value is what loadModels sends with setType.
     */
    private List<CarTypeBean> buildCarTypes() {
        List<CarTypeBean> list = new ArrayList<>();

        CarTypeBean carTypeBean = new CarTypeBean();
        carTypeBean.name = "全部";
        carTypeBean.value = "";
        list.add(carTypeBean);

        carTypeBean = new CarTypeBean();
        carTypeBean.name = "轿车";
        carTypeBean.value = "sedan";
        list.add(carTypeBean);

        carTypeBean = new CarTypeBean();
        carTypeBean.name = "SUV";
        carTypeBean.value = "suv";
        list.add(carTypeBean);

        carTypeBean = new CarTypeBean();
        carTypeBean.name = "MPV";
        carTypeBean.value = "mpv";
        list.add(carTypeBean);

        carTypeBean = new CarTypeBean();
        carTypeBean.name = "跑车";
        carTypeBean.value = "coupe";
        list.add(carTypeBean);

        carTypeBean = new CarTypeBean();
        carTypeBean.name = "皮卡";
        carTypeBean.value = "pickup";
        list.add(carTypeBean);

        carTypeBean = new CarTypeBean();
        carTypeBean.name = "微面";
        carTypeBean.value = "microVan";
        list.add(carTypeBean);

        carTypeBean = new CarTypeBean();
        carTypeBean.name = "微卡";
        carTypeBean.value = "microPickup";
        list.add(carTypeBean);

        carTypeBean = new CarTypeBean();
        carTypeBean.name = "轻客";
        carTypeBean.value = "passenger";
        list.add(carTypeBean);

        return list;
    }

    /**
     * Issues one request for the current brand and selectedType. On success it replaces the
     * adapter data and switches the hint layout to empty or complete. On a failed response or an
     * error it shows the error view with a retry only when the list is empty, so a list that was
     * filled by an earlier type is left as it is.
     */
    private void loadModels() {
        CarSeriesList apiSeries = new CarSeriesList();
        apiSeries.setId(brand.id).setType(selectedType.value);
        EasyHttp.get(this).api(apiSeries).request(new HttpCallback<HttpData<List<CarModelBean>>>(this) {
            @Override
            public void onSucceed(HttpData<List<CarModelBean>> result) {
                // A null result returns without touching the hint layout or the list.
                if (result == null) {
                    return;
                }

                if (result.isSuccess()) {
                    modelAdapter.setData(result.getData());
                    if (modelAdapter.getData() == null || modelAdapter.getData().size() == 0) {
                        showEmpty();
                    } else {
                        showComplete();
                    }
                } else {
                    if (modelAdapter.getData() == null || modelAdapter.getData().size() == 0) {
                        showError(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The retry re-reads selectedType, so it repeats the query for
                                // whichever type is selected at that moment.
                                loadModels();
                            }
                        });
                    }
                }
            }

            @Override
            public void onFail(Exception e) {
                // The base callback's failure handling runs first, before the error view is
                // considered.
                super.onFail(e);
                if (modelAdapter.getData() == null || modelAdapter.getData().size() == 0) {
                    showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadModels();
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


    /**
     * Results are forwarded only when their request code equals this value. CarListActivity is
     * started with it, whatever code our caller chose, so the car list's result is always forwarded.
     */
    public final int selectRequestCode = 1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The requestCode parameter hides the field of the same name, so the check below compares
        // the code of the returning activity, not the code this screen was started with.
        super.onActivityResult(requestCode, resultCode, data);

        // hand the result of the car list straight back to our caller
        if (resultCode == Activity.RESULT_OK && data != null) {
            // A cancelled result or one without data keeps this screen open, so the user can pick
            // another model.
            if (requestCode == selectRequestCode) {
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        }
    }

    /**
     * Opens the screen for browsing only. Taps then open CarDetailActivity, because no request
     * code is passed.
     */
    public static void start(Context context, CarBrandBean carBrand) {
        if (carBrand == null) {
            return;
        }

        Intent intent = new Intent(context, CarModelListActivity.class);
        intent.putExtra("brand", carBrand);
        context.startActivity(intent);
    }

    /**
     * The same requestCode is stored in the extras and used for startActivityForResult. A caller
     * that passes -1 therefore gets browsing behaviour, and onlyModel takes effect only for other
     * codes.
     */
    public static void startForResult(Activity activity, CarBrandBean carBrand, int requestCode, boolean onlyModel) {
        if (carBrand == null) {
            return;
        }

        Intent intent = new Intent(activity, CarModelListActivity.class);
        intent.putExtra("brand", carBrand);
        intent.putExtra("requestCode", requestCode);
        intent.putExtra("onlyModel", onlyModel);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The caller reads the chosen model from the "carModel" extra of the OK result. finish ends
     * this screen right after the result is set.
     */
    private void returnModel(CarModelBean carModel) {
        Intent intent = new Intent();
        intent.putExtra("carModel", carModel);

        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
