/*
 * Shows a car series' models split into on-sale and stopped-sale lists, switched by two tabs that
 * swap the adapter's data and their selected states. A footer of up to six recommended model cards
 * is added under the list, and each card opens CarDetailActivity for its model. The lists and
 * models can arrive from the parent before or after initView. The setters keep them in fields, and
 * initView replays them once the views exist.
 */
package app.car.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalnorio.car.R;
import com.dalnorio.car.biz.car.CarDetailActivity;
import com.dalnorio.car.http.response.car.CarListItemBean;
import com.dalnorio.car.http.response.car.CarModelBean;
import com.dalnorio.widget.layout.WrapRecyclerView;

import app.base.BaseFragment;
import app.image.glide.GlideHelper;

import java.util.List;

public class CarModelFragment extends BaseFragment<CarDetailActivity> {

    /**
     * Shown only when the stopped-sale tab is clicked; setting it does not refresh the list.
     */
    private List<CarListItemBean> stopSaleList;
    private List<CarListItemBean> saleList;
    private List<CarModelBean> guessModels;
    /**
     * Footer inflated on first use; staying non-null afterwards keeps later binds from adding a
     * second footer.
     */
    private View guessView;
    /**
     * The six card slots in the footer, filled in order from the model list.
     */
    private LinearLayout carLayout1;
    private LinearLayout carLayout2;
    private LinearLayout carLayout3;
    private LinearLayout carLayout4;
    private LinearLayout carLayout5;
    private LinearLayout carLayout6;

    private TextView saleTab;
    private TextView stopSaleTab;
    private WrapRecyclerView carRecycler;
    private CarSaleAdapter adapter;

    public static CarModelFragment newInstance() {
        return new CarModelFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dc_fragment_car_model;
    }

    @Override
    public void initView() {
        saleTab = findViewById(R.id.tv_sale);
        stopSaleTab = findViewById(R.id.tv_stop_sale);
        carRecycler = findViewById(R.id.rv_car);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        carRecycler.setLayoutManager(layoutManager);
        adapter = new CarSaleAdapter(getContext());
        carRecycler.setAdapter(adapter);

        saleTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click passes whichever list was set last, so clicking before the list
                // arrives hands null to the adapter.
                adapter.setData(saleList);
                saleTab.setSelected(true);
                stopSaleTab.setSelected(false);
            }
        });

        stopSaleTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.setData(stopSaleList);
                stopSaleTab.setSelected(true);
                saleTab.setSelected(false);
            }
        });

        // The parent's answers may arrive before this view exists; show what came already.
        if (saleList != null) {
            setSaleList(saleList);
        }
        // Replays models kept from an earlier bindCarModels call; a null or empty value returns
        // without adding the footer.
        bindCarModels(guessModels);
    }

    @Override
    public void initData() {

    }

    /**
     * Adds the footer to the recycler and caches its six card slots. It must run before any slot
     * is bound.
     */
    private void initGuessView() {
        guessView = carRecycler.addFooterView(R.layout.dc_car_detail_guess_you_like);
        carLayout1 = guessView.findViewById(R.id.ll_car_1);
        carLayout2 = guessView.findViewById(R.id.ll_car_2);
        carLayout3 = guessView.findViewById(R.id.ll_car_3);
        carLayout4 = guessView.findViewById(R.id.ll_car_4);
        carLayout5 = guessView.findViewById(R.id.ll_car_5);
        carLayout6 = guessView.findViewById(R.id.ll_car_6);
    }

    /**
     * Fills one card from the model and sets its click to open that model's detail page. The
     * listener captures this model, so rebinding a slot replaces the target.
     */
    private void bindCarCard(LinearLayout carCardLayout, CarModelBean carModel) {
        ImageView carImage = carCardLayout.findViewById(R.id.iv_car);
        TextView modelNameText = carCardLayout.findViewById(R.id.tv_name);
        modelNameText.setText(carModel.name);
        GlideHelper.with(getContext()).load(carModel.thumb).into(carImage);

        carCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click captures carModel from the enclosing call. A later bindCarModels call
                // sets a new listener and so a new target.
                CarDetailActivity.start(getContext(), carModel);
            }
        });
    }

    /**
     * Before initView has run, the list is only kept and initView shows it. The on-sale tab
     * becomes the selected one.
     */
    public void setSaleList(List<CarListItemBean> saleList) {
        this.saleList = saleList;
        if (adapter == null) {
            return;
        }
        //默认显示在售
        adapter.setData(saleList);
        saleTab.setSelected(true);
        stopSaleTab.setSelected(false);
    }

    public void setStopSaleList(List<CarListItemBean> stopSaleList) {
        this.stopSaleList = stopSaleList;
    }

    /**
     * A null or empty list returns before the footer is created, so no footer is added. Before
     * initView has run, the list is only kept and initView binds it.
     */
    public void bindCarModels(List<CarModelBean> models) {
        // Stored first, so models sent before the view exists are bound by initView.
        guessModels = models;
        if (models == null || models.size() <= 0 || carRecycler == null) {
            return;
        }
        if (guessView == null) {
            initGuessView();
        }
        //最多6个
        if (models.size() > 5) {
            carLayout6.setVisibility(View.VISIBLE);
            CarModelBean carModel = models.get(5);
            bindCarCard(carLayout6, carModel);
        } else {
            carLayout6.setVisibility(View.GONE);
        }
        if (models.size() > 4) {
            carLayout5.setVisibility(View.VISIBLE);
            CarModelBean carModel = models.get(4);
            bindCarCard(carLayout5, carModel);
        } else {
            carLayout5.setVisibility(View.GONE);
        }
        if (models.size() > 3) {
            carLayout4.setVisibility(View.VISIBLE);
            CarModelBean carModel = models.get(3);
            bindCarCard(carLayout4, carModel);
        } else {
            carLayout4.setVisibility(View.GONE);
        }
        if (models.size() > 2) {
            carLayout3.setVisibility(View.VISIBLE);
            CarModelBean carModel = models.get(2);
            bindCarCard(carLayout3, carModel);
        } else {
            carLayout3.setVisibility(View.GONE);
        }
        if (models.size() > 1) {
            carLayout2.setVisibility(View.VISIBLE);
            CarModelBean carModel = models.get(1);
            bindCarCard(carLayout2, carModel);
        } else {
            carLayout2.setVisibility(View.GONE);
        }
        // The early return guarantees at least one model here, so slot 1 is always shown and never
        // needs hiding.
        if (models.size() > 0) {
            carLayout1.setVisibility(View.VISIBLE);
            CarModelBean carModel = models.get(0);
            bindCarCard(carLayout1, carModel);
        }
    }
}
