/*
 * Shows a scrollable list of car brands loaded from the server, with a side index bar that jumps
 * to the first brand of the chosen letter group. Tapping a brand opens the model list and waits
 * for its result. When that result is OK and carries data, this screen may post a CarSelectEvent
 * on EventBus, then hands the same intent back to its own caller and closes. Two launch extras
 * control this: "onlyCarModel" decides what the model list returns, and "event" decides whether
 * the event is posted.
 */
package com.dalnorio.car.biz.car.select;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnorio.car.R;
import com.dalnorio.car.biz.car.CarModelListActivity;
import com.dalnorio.car.common.MyActivity;
import com.dalnorio.car.http.model.HttpData;
import com.dalnorio.car.http.response.car.CarBrandBean;
import com.dalnorio.car.http.response.car.CarBrandGroupBean;
import com.dalnorio.car.http.response.car.CarListItemBean;
import com.dalnorio.car.http.response.car.CarModelBean;
import com.dalnorio.widget.layout.WrapRecyclerView;
import com.gjiazhe.wavesidebar.WaveSideBar;

import base.RecyclerAdapter;
import app.event.CarSelectEvent;
import app.brand.request.BrandRequest;
import app.car.home.CarBrandAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SelectCarBrandActivity extends MyActivity {
    public WrapRecyclerView recyclerView;
    public WaveSideBar sideBar;
    public CarBrandAdapter adapter;
    public boolean onlyCarModel;
    /**
     * Request code for the model list; onActivityResult acts only on results that carry this code.
     */
    public final int modelRequestCode = 1;
    /**
     * loadBrands clears and refills this same instance, and the side-bar lookup scans it by
     * position, so its order must match the adapter's rows.
     */
    public List<CarBrandBean> brandList = new ArrayList<>();
    public boolean postEvent; //完成的时候是否需要发送事件

    @Override
    public int getLayoutId() {
        return R.layout.dc_activity_select_car_brand;
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.rv_brand);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CarBrandAdapter(getContext());
        sideBar = findViewById(R.id.side_bar);
        adapter.setOnItemClickListener(new RecyclerAdapter.CommentItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                // Passes onlyCarModel on, so the model list returns either a bare model or a full
                // car item.
                CarModelListActivity.startForResult(SelectCarBrandActivity.this,adapter.getItem(position),modelRequestCode,onlyCarModel);
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setData(brandList);

        sideBar.setMaxOffset(0);
        sideBar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String index) {
                // Linear scan for the first brand whose nameGroup equals the selected index,
                // skipping null groups; e.g. groups A, A, B at positions 0–2 with index "B" scroll
                // position 2 to the top, and an index with no match scrolls nothing.
                for (int i = 0; i < brandList.size(); i ++){
                    if (brandList.get(i).nameGroup != null&&brandList.get(i).nameGroup.equals(index)){
                        //找到索引,滚动到指定的位置,
                        ((LinearLayoutManager)recyclerView.getLayoutManager()).scrollToPositionWithOffset(i,0);
                        return;
                    }
                }
            }
        });
    }

    @Override
    public boolean isSwipeEnabled() {
        return true;
    }

    @Override
    public void initData() {
        // Both flags are read here and used later in the click handler and in onActivityResult.
        onlyCarModel = getIntent().getBooleanExtra("onlyCarModel",false);
        postEvent = getIntent().getBooleanExtra("event",false);
        loadBrands();
    }

    public void loadBrands(){
        EasyHttp.get(this).api(new BrandRequest()).request(new HttpCallback<HttpData<List<CarBrandGroupBean>>>(this) {
            @Override
            public void onSucceed(HttpData<List<CarBrandGroupBean>> result) {
                // The server groups are flattened in their given order into one list; e.g. group A
                // with 2 brands and group B with 3 give 5 rows at positions 0–4.
                brandList.clear();
                if (result == null) return;
                for (int i = 0; i < result.getData().size(); i ++){
                    brandList.addAll(result.getData().get(i).brandList);
                }
                adapter.setData(brandList);
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                // Runs the default failure handling first, then shows the exception message as a
                // toast.
                ToastUtils.show(e.getMessage());
            }
        });
    }

    /**
     * Convenience overload for callers that do not need the event; postEvent is false.
     */
    public static void startBrandSelect(Activity activity,int requestCode, boolean onlyCarModel){
        startBrandSelect(activity,requestCode,false,onlyCarModel);
    }

    public static void startBrandSelect(Activity activity,int requestCode,boolean postEvent,boolean onlyCarModel){
        Intent intent = new Intent(activity,SelectCarBrandActivity.class);
        intent.putExtra("onlyCarModel",onlyCarModel);
        intent.putExtra("event",postEvent);
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results with another code, a cancel, or no data are ignored, and this screen stays open.
        if (resultCode == RESULT_OK && data != null && requestCode == modelRequestCode)
        {
            if (postEvent){
                CarSelectEvent event = new CarSelectEvent();
                // onlyCarModel picks which extra is read: "carModel" as a CarModelBean, or "car"
                // as a CarListItemBean.
                if (onlyCarModel){
                    event.carModel =  (CarModelBean) data
                            .getSerializableExtra("carModel");
                }else {
                    event.carItem = (CarListItemBean) data
                            .getSerializableExtra("car");
                }
                EventBus.getDefault().post(event);
            }
            // Forwards the model list's intent unchanged, so the caller reads the same extras as
            // the event.
            setResult(RESULT_OK,data);
            finish();
        }
    }
}
