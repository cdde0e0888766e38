/*
 * Lets the user check cars in the comparison list and remove them, then returns the rest to the
 * caller. initData clears every incoming flag, so on this screen a check means the car is marked
 * for deletion. Clicks toggle single rows and the right title action checks them all. The delete
 * button removes the checked cars from selectedCars and finishes with RESULT_OK and the remaining
 * list under "selectedCarList".
 */
package com.dalnorio.car.biz.car.pk;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnorio.car.R;
import com.dalnorio.car.common.MyActivity;
import com.dalnorio.car.http.response.car.CarListItemBean;
import com.dalnorio.widget.layout.WrapRecyclerView;

import base.RecyclerAdapter;
import app.car.spec.CarSelectAdapter;

import java.util.ArrayList;

public class PkListEditActivity extends MyActivity {

    public CarSelectAdapter adapter;
    public WrapRecyclerView listView;
    public TextView deleteButton;
    /**
     * The list received from the caller; the adapter is filled from it, and the delete loop relies
     * on adapter rows lining up with indices here.
     */
    public ArrayList<CarListItemBean> selectedCars;

    public static void startForResult(Activity activity, int requestCode, ArrayList<CarListItemBean> items){
        Intent intent = new Intent(activity,PkListEditActivity.class);
        if (items!= null){
            intent.putParcelableArrayListExtra("selectedCarList",items);
        }
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dc_activity_pk_list_edit;
    }

    @Override
    public void initView() {
        deleteButton = findViewById(R.id.tv_delete);
        listView = findViewById(R.id.rv_list);
        adapter = new CarSelectAdapter(getContext());
        adapter.setOnItemClickListener(new RecyclerAdapter.CommentItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View view, int position) {
                adapter.getItem(position).isSelect = !adapter.getItem(position).isSelect;
                adapter.notifyItemChanged(position);
            }
        });
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(adapter);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Iterate backwards so removals don't shift pending indices
                for (int i = adapter.getData().size()-1;i>=0;i--){
                    // Example: with cars A, B, C and B and C checked, i = 2 removes C and i = 1
                    // removes B, leaving A; the cars that remain are exactly the unchecked ones,
                    // so none reach the caller checked.
                    if (adapter.getItem(i).isSelect){
                        selectedCars.remove(i);
                    }
                }
                // The result is set before finish so that the caller's onActivityResult receives
                // it.
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("selectedCarList", selectedCars);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    @Override
    public void initData() {
        selectedCars = getIntent().getParcelableArrayListExtra("selectedCarList");
        // Flags are reset because a check here marks a car for deletion, not for comparison.
        if (selectedCars != null){
            for (CarListItemBean item:selectedCars){
                item.isSelect = false;
            }
        }

        adapter.setData(selectedCars);
    }

    @Override
    public void onLeftClick(View v) {
        // Closing without setResult leaves the default RESULT_CANCELED, which the home screen
        // ignores.
        finish();
    }

    // Selects every car in the list
    @Override
    public void onRightClick(View v) {
        // With every car checked, delete empties the list, and the home screen then shows its
        // empty state.
        if (selectedCars!=null && selectedCars.size()>0){
            for (int i = adapter.getData().size()-1;i>=0;i--){
                adapter.getItem(i).isSelect = true;
            }
            adapter.notifyDataSetChanged();
        }
    }
}
