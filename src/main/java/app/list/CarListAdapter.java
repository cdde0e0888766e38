/*
 * Shows car models in a list, one row layout per car. Each row loads the thumbnail with Glide and
 * shows the name and the minimum price. The ask-price button opens a price dialog and a tap on the
 * whole row opens the car detail screen; both click listeners capture the item bound at that
 * position.
 */
package app.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import base.RecyclerAdapter;
import app.car.home.price.AskPriceDialogs;
import app.base.BaseListAdapter;
import app.image.glide.GlideHelper;
import com.dalnorio.car.R;
import com.dalnorio.car.biz.car.CarDetailActivity;
import com.dalnorio.car.http.response.car.CarModelBean;

public class CarListAdapter extends BaseListAdapter<CarModelBean> {

    public CarListAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerAdapter<ViewHolder>.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every viewType value yields the same CarHolder, so this list uses a single row layout.
        return new CarListAdapter.CarHolder();
    }

    public class CarHolder extends ViewHolder {

        public ImageView thumbView;
        public TextView nameView, priceView, askPriceView;

        public CarHolder() {
            super(R.layout.dc_item_relation_car);
            thumbView = findViewById(R.id.iv_car);
            nameView = findViewById(R.id.tv_car_name);
            priceView = findViewById(R.id.tv_price);
            askPriceView = findViewById(R.id.tv_ask_price);
        }

        @Override
        public void bind(int position) {
            final CarModelBean car = getItem(position);
            // A null item returns before any view is touched, so a recycled row keeps the previous
            // car's image, text and listeners.
            if (car == null) {
                return;
            }
            GlideHelper.with(getContext())
                    .load(car.thumb)
                    .into(thumbView);
            nameView.setText(car.name);
            // minPrice is shown as it is, with a fixed suffix appended; no number formatting
            // happens here.
            priceView.setText(car.minPrice + "起");
            // Both listeners are replaced on each bind so they capture this position's car. The
            // dialog receives car.id and an empty string as its second id.
            askPriceView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (car == null) {
                        return;
                    }
                    new AskPriceDialogs.AskPriceDialog(getContext())
                            .setCarIds(car.id, "")
                            .show();
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (car == null) {
                        return;
                    }
                    CarDetailActivity.start(getContext(), car);
                }
            });
        }
    }

}
