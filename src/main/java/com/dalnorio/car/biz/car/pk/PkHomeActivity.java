/*
 * Builds the car comparison home screen: a list of cars the user has added, with recommended and
 * recently viewed cars shown in a footer below it. Each of the three lists has its own
 * CarSelectAdapter, and their selections are counted together so that at most 10 cars are checked
 * at once. The compare button gathers the checked ids from all three lists. Adding a car or
 * editing the list comes back through onActivityResult, which updates selectedCars and reloads
 * recommendations keyed on the first car.
 */
package com.dalnorio.car.biz.car.pk;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnorio.car.R;
import com.dalnorio.car.biz.car.select.SelectCarBrandActivity;
import com.dalnorio.car.common.MyActivity;
import com.dalnorio.car.http.model.HttpData;
import com.dalnorio.car.http.response.car.CarListItemBean;
import com.dalnorio.car.http.response.car.PkRecommendWrapper;
import com.dalnorio.widget.layout.WrapRecyclerView;

import androidx.annotation.Nullable;

import base.RecyclerAdapter;
import app.brand.request.CarSeriesRecommend;
import app.car.spec.CarSelectAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class PkHomeActivity extends MyActivity {
    public TextView compareButton;
    public WrapRecyclerView addedList;
    public WrapRecyclerView recommendList;
    public WrapRecyclerView recentList;
    public LinearLayout recommendLayout;
    public LinearLayout recentLayout;
    public LinearLayout addButton;
    public LinearLayout emptyLayout;
    public CarSelectAdapter addedAdapter;
    public CarSelectAdapter recommendAdapter;
    public CarSelectAdapter recentAdapter;
    /**
     * The request codes let onActivityResult tell a car picked on the brand screen (1) from a list
     * returned by the edit screen (2).
     */
    public final int addRequestCode = 1;
    public final int editRequestCode = 2;
    /**
     * Cars the user has added, in order; the first one drives the recommendation request, and the
     * edit screen receives this list and sends back its replacement.
     */
    public ArrayList<CarListItemBean> selectedCars = new ArrayList<>();

    /**
     * A null car still opens the screen, with an empty list, so initData falls through to the
     * empty state.
     */
    public static void startWithCar(Context context, CarListItemBean item){
        ArrayList<CarListItemBean> arrayList = new ArrayList<>();
        if (item != null){
            arrayList.add(item);
        }
        startWithCars(context,arrayList);
    }
    /**
     * With null items no extra is put, which initData treats the same as an empty list.
     */
    public static void startWithCars(Context context, ArrayList<CarListItemBean> items){
        Intent intent = new Intent(context,PkHomeActivity.class);
        if (items != null){
            intent.putParcelableArrayListExtra("selectedCarList",items);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dc_activity_pk_home;
    }

    @Override
    public void initView() {
        compareButton = findViewById(R.id.tv_compare);
        addedList = findViewById(R.id.rv_added_car);
        addButton = findViewById(R.id.ll_add);
        emptyLayout = findViewById(R.id.ll_empty);
        // setupAddedList must run before setupFooter, because the footer is attached to addedList;
        // the listeners created first read recommendAdapter and recentAdapter only when tapped,
        // after both exist.
        setupAddedList();
        setupFooter();
        compareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ids are taken in the order added, recommended, recent, and no duplicates are
                // removed here, so a car checked in two lists is sent twice.
                ArrayList<String> ids = new ArrayList<>();
                ids.addAll(addedAdapter.getSelectedIds());
                ids.addAll(recommendAdapter.getSelectedIds());
                ids.addAll(recentAdapter.getSelectedIds());
                CarParamsActivity.startCompare(PkHomeActivity.this,ids);
            }
        });
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adding is refused once 10 cars are checked across the three lists; unchecked
                // cars in the added list do not count toward the limit.
                if (addedAdapter.getSelectedIds().size() + recentAdapter.getSelectedIds().size()+ recommendAdapter.getSelectedIds().size()>=10){
                    ToastUtils.show("每次最多对比10款车");
                    return;
                }
                SelectCarBrandActivity.startBrandSelect(PkHomeActivity.this,addRequestCode,false);
            }
        });
    }

    @Override
    public void initData() {
        ArrayList<CarListItemBean> items = getIntent().getParcelableArrayListExtra("selectedCarList");
        if (items != null && items.size()>0){
            // Mark the passed-in cars as selected for comparison
            for (int i = 0;i<items.size();i++){
                items.get(i).isSelect = true;
                // Only the first 10 cars get checked: at i = 9 the flag is set and then the loop
                // stops, so with 12 cars passed, indices 10 and 11 keep whatever flag they arrived
                // with.
                if (i>=9){
                    break;
                }
            }
            selectedCars.addAll(items);
            addedAdapter.setData(selectedCars);
            addedList.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }else {
            addedList.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
        // Recommendations load even when no car was passed in.
        loadRecommendations();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, such as leaving the edit screen with its back button, carry nothing
        // to apply and are ignored.
        if (RESULT_OK == resultCode && data!= null){
            if (requestCode == addRequestCode){
                // The picked car arrives as a Serializable extra under "car" and is appended after
                // the existing cars, so it changes the recommendation key only when the list was
                // empty.
                CarListItemBean item = (CarListItemBean)data.getSerializableExtra("car");
                selectedCars.add(item);
                // The list may have started empty (adapter without data, list hidden).
                addedAdapter.setData(selectedCars);
                addedList.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                loadRecommendations();
            }else if (requestCode == editRequestCode){
                ArrayList<CarListItemBean> items = data.getParcelableArrayListExtra("selectedCarList");
                // The list is cleared and refilled in place rather than replaced, then redrawn
                // with notifyDataSetChanged instead of another setData call; the edit screen
                // returns only cars left unchecked there, so none come back checked for
                // comparison.
                selectedCars.clear();
                selectedCars.addAll(items);
                addedAdapter.notifyDataSetChanged();
                // Removing every car on the edit screen switches back to the empty state.
                addedList.setVisibility(selectedCars.isEmpty() ? View.GONE : View.VISIBLE);
                emptyLayout.setVisibility(selectedCars.isEmpty() ? View.VISIBLE : View.GONE);
                // The first car may have changed, so recommendations are reloaded.
                loadRecommendations();
            }
        }
    }

    private void setupAddedList(){
        addedList.setLayoutManager(new LinearLayoutManager(this));
        addedAdapter = new CarSelectAdapter(this);
        addedAdapter.setOnItemClickListener(new RecyclerAdapter.CommentItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View view, int position) {
                // Only checking a car is limited: with 10 cars already checked across all three
                // lists, a toast reports the limit, but unchecking is always allowed and takes the
                // count from 10 to 9.
                if (!addedAdapter.getItem(position).isSelect){
                    if ((addedAdapter.getSelectedIds().size() + recentAdapter.getSelectedIds().size()+ recommendAdapter.getSelectedIds().size())>=10){
                        ToastUtils.show("每次最多对比10款车");
                        return;
                    }
                }
                // Toggling flips the bean's own isSelect flag and redraws just that row.
                addedAdapter.getItem(position).isSelect = !addedAdapter.getItem(position).isSelect;
                addedAdapter.notifyItemChanged(position);
            }
        });
        addedList.setAdapter(addedAdapter);
    }

    private void setupFooter(){
        // The recommended and recent lists are inflated as a footer of addedList, so they scroll
        // with the added cars, and their views are looked up on the footer rather than on the
        // activity.
        View footer = addedList.addFooterView(R.layout.dc_footer_pk_recommend);
        recommendList = footer.findViewById(R.id.rv_recommend);
        recentList = footer.findViewById(R.id.rv_recent);
        recentLayout = footer.findViewById(R.id.ll_recent);
        recommendLayout = footer.findViewById(R.id.ll_recommend);
        recommendList.setLayoutManager(new LinearLayoutManager(this));
        recommendAdapter = new CarSelectAdapter(this);
        recommendAdapter.setOnItemClickListener(new RecyclerAdapter.CommentItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View view, int position) {
                // Same 10-car rule as the added list, counted over all three adapters.
                if (!recommendAdapter.getItem(position).isSelect) {
                    if ((addedAdapter.getSelectedIds().size() + recentAdapter.getSelectedIds().size()+ recommendAdapter.getSelectedIds().size())>=10){
                        ToastUtils.show("每次最多对比10款车");
                        return;
                    }
                }
                recommendAdapter.getItem(position).isSelect = !recommendAdapter.getItem(position).isSelect;
                recommendAdapter.notifyItemChanged(position);
            }
        });
        recommendList.setAdapter(recommendAdapter);
        recentList.setLayoutManager(new LinearLayoutManager(this));
        recentAdapter = new CarSelectAdapter(this);
        recentAdapter.setOnItemClickListener(new RecyclerAdapter.CommentItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View view, int position) {
                // Same 10-car rule, counted over all three adapters.
                if (!recentAdapter.getItem(position).isSelect) {
                    if ((addedAdapter.getSelectedIds().size() + recentAdapter.getSelectedIds().size()+ recommendAdapter.getSelectedIds().size())>=10){
                        ToastUtils.show("每次最多对比10款车");
                        return;
                    }
                }
                recentAdapter.getItem(position).isSelect = !recentAdapter.getItem(position).isSelect;
                recentAdapter.notifyItemChanged(position);
            }
        });
        recentList.setAdapter(recentAdapter);
    }

    @Override
    public void onRightClick(View v) {
        // Hands the current list to the edit screen; its result comes back under editRequestCode.
        PkListEditActivity.startForResult(this,editRequestCode,selectedCars);
    }

    // Loads recommended and recently viewed cars based on the first selected car
    private void loadRecommendations(){
        // With no cars the request is still sent, with the id left empty.
        String id = "";
        if (selectedCars!=null && selectedCars.size()>0){
            id = selectedCars.get(0).id;
        }
        EasyHttp.get(this)
                .api(new CarSeriesRecommend().setId(id))
                .request(new HttpCallback<HttpData<PkRecommendWrapper>>(this) {
                    @Override
                    public void onSucceed(HttpData<PkRecommendWrapper> result) {
                        super.onSucceed(result);
                        // A response that is not successful changes nothing, so both sections keep
                        // what they last showed.
                        if (result.isSuccess()){
                            PkRecommendWrapper data = result.getData();
                            if (data!= null){
                                List<CarListItemBean> recommend = data.recommend;
                                // An empty or missing list hides its section without clearing its
                                // adapter.
                                if (recommend != null && recommend.size()>0){
                                    recommendLayout.setVisibility(View.VISIBLE);
                                    recommendAdapter.setData(data.recommend);
                                }else {
                                    recommendLayout.setVisibility(View.GONE);
                                }
                                List<CarListItemBean> history = data.viewHistory;
                                if (history != null && history.size()>0){
                                    recentLayout.setVisibility(View.VISIBLE);
                                    recentAdapter.setData(data.viewHistory);
                                }else {
                                    recentLayout.setVisibility(View.GONE);
                                }
                            }else {
                                // A response with no payload hides both sections.
                                recentLayout.setVisibility(View.GONE);
                                recommendLayout.setVisibility(View.GONE);
                            }

                        }
                    }
                });
    }

}
