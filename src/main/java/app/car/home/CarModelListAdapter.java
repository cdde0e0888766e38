/*
 * Binds car models into rows with a thumbnail loaded by GlideHelper, the model name and a price
 * range in units of 万.
 */
package app.car.home;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalnorio.car.R;
import com.dalnorio.car.http.response.car.CarModelBean;

import app.base.BaseListAdapter;
import app.image.glide.GlideHelper;
import base.RecyclerAdapter;

/**
 * 车款列表适配器
 */
public class CarModelListAdapter extends BaseListAdapter<CarModelBean> {

    public CarModelListAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    @NonNull
    public RecyclerAdapter<RecyclerAdapter.ItemHolder>.ItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new CarModelHolder();
    }

    public class CarModelHolder extends RecyclerAdapter<RecyclerAdapter.ItemHolder>.ItemHolder {

        private ImageView carImage;
        private TextView modelNameText;
        private TextView priceText;

        CarModelHolder() {
            super(R.layout.dc_item_car_model_list);
            carImage = findViewById(R.id.iv_car);
            modelNameText = findViewById(R.id.tv_car_model);
            priceText = findViewById(R.id.tv_biz_price);
        }

        @Override
        public void bind(int position) {
            CarModelBean carModel = getItem(position);
            // A null item returns before any view is touched, so the row keeps its previous
            // contents.
            if (carModel == null) {
                return;
            }
            GlideHelper.with(getContext()).load(carModel.thumb).into(carImage);
            modelNameText.setText(carModel.name);
            // The range is the minimum and maximum joined by a dash. For example, 10.58 and 15.98
            // render as "10.58-15.98万".
            priceText.setText(carModel.minPrice + "-" + carModel.maxPrice + "万");
        }
    }
}
