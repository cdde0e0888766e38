/*
 * Shows a flat, vertical list of cars through CarListAdapter. The list is handed in with
 * setCarList and reaches the adapter only once, when initView runs. Row clicks look up the clicked
 * item in the adapter by position.
 */
package app.car.home;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnorio.car.R;
import com.dalnorio.car.biz.car.CarListActivity;
import com.dalnorio.car.http.response.car.CarListItemBean;
import com.dalnorio.widget.layout.WrapRecyclerView;

import app.base.BaseFragment;
import base.RecyclerAdapter;

import java.util.List;

public class CarListFragment extends BaseFragment<CarListActivity> {

    private WrapRecyclerView carRecycler;
    private CarListAdapter carAdapter;
    private List<CarListItemBean> carList;

    public static CarListFragment newInstance() {
        return new CarListFragment();
    }

    /**
     * Only stores the list. A call made after initView has run does not reach the adapter.
     */
    public void setCarList(List<CarListItemBean> carList) {
        this.carList = carList;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dc_fragment_car_list;
    }

    @Override
    public void initView() {
        carRecycler = findViewById(R.id.rv_car_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        carRecycler.setLayoutManager(layoutManager);
        carAdapter = new CarListAdapter(getContext());
        carRecycler.setAdapter(carAdapter);
        carAdapter.setOnItemClickListener(new RecyclerAdapter.CommentItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                CarListItemBean car = carAdapter.getItem(position);
            }
        });
        // Hands over whatever setCarList stored before the view was built; if it was never called,
        // this is null.
        carAdapter.setData(carList);
    }

    @Override
    public void initData() {

    }
}
