/*
 * Lists the models of one car series and can act as a picker for another screen. start stores
 * requestCode -1, so tapping an item does nothing. startForResult stores the caller's code, and a
 * tap returns the tapped item under "car" with RESULT_OK and then finishes. initData reads both
 * extras, sets the title to the series name and loads the list, which needs the views that
 * initView set up.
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
import com.dalnorio.car.http.response.car.CarListItemBean;
import com.dalnorio.car.http.response.car.CarModelBean;
import com.dalnorio.widget.layout.WrapRecyclerView;
import com.hjq.bar.TitleBar;

import base.RecyclerAdapter;
import app.car.home.CarListAdapter;
import app.common.ui.AppUtils;
import app.brand.request.CarSeriesTypeList;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.yqritc.recyclerview.flexibledivider.HorizontalDividerItemDecoration;
import java.io.Serializable;
import java.util.List;

/**
 *    desc   : 车型列表
 */
public class CarListActivity extends MyActivity {

    public TitleBar titleBar;
    public WrapRecyclerView recyclerView;
    /**
     * -1 marks browse mode, so a caller using startForResult must not pass -1 as its code, or taps
     * would return nothing.
     */
    public int requestCode;
    public CarModelBean carModel;
    public CarListAdapter adapter;
    /**
     * A null model returns without launching. Both start methods put the bean under "model" for
     * initData to read.
     */
    public static void start(Context context, CarModelBean carModel){
        if (carModel == null){
            return;
        }
        Intent intent = new Intent(context, CarListActivity.class);
        intent.putExtra("model", carModel);
        intent.putExtra("requestCode",-1);
        context.startActivity(intent);
    }

    public static void startForResult(Activity context, CarModelBean carModel,int requestCode){
        if (carModel == null){
            return;
        }
        Intent intent = new Intent(context, CarListActivity.class);
        intent.putExtra("model", carModel);
        intent.putExtra("requestCode",requestCode);
        // The same code is both stored in the intent and used for startActivityForResult, so the
        // screen can tell that a caller is waiting for a result.
        context.startActivityForResult(intent,requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dc_activity_car_list;
    }

    @Override
    public void initData() {
        requestCode = getIntent().getIntExtra("requestCode",-1);
        carModel = (CarModelBean) getIntent().getSerializableExtra("model");
        titleBar.setTitle(carModel.name);
        loadCarList();
    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.title_bar);
        recyclerView = findViewById(R.id.rv_car_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CarListAdapter(getContext());
        adapter.setOnItemClickListener(new RecyclerAdapter.CommentItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                // The item is read by adapter position only after the check below confirms a
                // caller is waiting for it.
                CarListItemBean item = adapter.getItem(position);
                if (requestCode != -1){
                    Intent intent = new Intent();
                    // The cast picks the Serializable overload of putExtra, so the item has to be
                    // Serializable when this runs.
                    intent.putExtra("car",(Serializable) item);
                    setResult(RESULT_OK,intent);
                    finish();
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // Rows are split by 1 dp dividers inset 16 dp on each side.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.dc_divider)
                .margin(AppUtils.dpToPx(this,16), AppUtils.dpToPx(this,16))
                .size(AppUtils.dpToPx(this,1))
                .build());
    }

    private void loadCarList(){
        // Sends brand id and series id with the sale state cleared, unlike the on-sale and
        // off-sale requests in CarDetailActivity. A success response replaces the adapter's data,
        // and any other outcome leaves the list as it was.
        EasyHttp.get(this).api(new CarSeriesTypeList().setBrandId(carModel.brandId).setId(carModel.id).clearSaleState()).request(new HttpCallback<HttpData<List<CarListItemBean>>>(this) {
            @Override
            public void onSucceed(HttpData<List<CarListItemBean>> data) {
                if (data == null) {
                    return;
                }
                if (data.isSuccess()) {
                    adapter.setData(data.getData());
                }
            }
        });
    }
}
