/*
 * Binds recommended car models into cards that show a name and a thumbnail loaded by GlideHelper.
 * Tapping a card opens CarDetailActivity for that model.
 */
package app.car.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalnorio.car.R;
import com.dalnorio.car.biz.car.CarDetailActivity;
import com.dalnorio.car.http.response.car.CarModelBean;

import app.base.BaseListAdapter;
import app.image.glide.GlideHelper;
import base.RecyclerAdapter;

/**
 * 猜你喜欢适配器
 */
public class CarRecommendAdapter extends BaseListAdapter<CarModelBean> {

    public CarRecommendAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    @NonNull
    public RecyclerAdapter<RecyclerAdapter.ItemHolder>.ItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new CarRecommendHolder();
    }

    public class CarRecommendHolder extends RecyclerAdapter<RecyclerAdapter.ItemHolder>.ItemHolder {

        private ImageView carImage;
        private TextView nameText;

        CarRecommendHolder() {
            super(R.layout.dc_item_car_detail_recommend);
            carImage = findViewById(R.id.iv_car);
            nameText = findViewById(R.id.tv_name);
        }

        @Override
        public void bind(int position) {
            CarModelBean car = getItem(position);
            // A null item returns before the click listener is set, so a recycled row keeps the
            // previous item's listener.
            if (car == null) {
                return;
            }
            nameText.setText(car.name);
            GlideHelper.with(getContext()).load(car.thumb).into(carImage);
            // The listener is replaced on every bind so that it captures the item now in this row.
            // Without that, a recycled view would open the car it showed before.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CarDetailActivity.start(getContext(), car);
                }
            });
        }
    }
}
