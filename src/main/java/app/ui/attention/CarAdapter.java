/*
 * Binds followed car series rows, each showing a thumbnail, a name and a price range label. The
 * adapter creates only CarViewHolder, and each bind reads the AttentionCar at its position from
 * the base list adapter.
 */
package app.ui.attention;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalnorio.car.R;
import com.dalnorio.car.http.response.user.AttentionCar;

import app.base.BaseListAdapter;
import app.image.glide.GlideHelper;
import base.RecyclerAdapter;

public class CarAdapter extends BaseListAdapter<AttentionCar> {
    public CarAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    @NonNull
    public RecyclerAdapter<RecyclerAdapter.ViewHolder>.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new CarViewHolder();
    }

    public class CarViewHolder extends RecyclerAdapter<RecyclerAdapter.ViewHolder>.ViewHolder{

        public final ImageView thumbView;
        public final TextView nameView;
        public final TextView priceView;
        public final TextView priceFlowView;
        public final ImageView priceFlowIcon;

        public CarViewHolder(){
            super(R.layout.dc_item_attention_car);
            thumbView = findViewById(R.id.iv_car);
            nameView = findViewById(R.id.tv_car_name);
            priceView = findViewById(R.id.tv_price);
            priceFlowView = findViewById(R.id.tv_price_flow);
            priceFlowIcon = findViewById(R.id.iv_price_flow);
        }

        @Override
        public void onBindView(int position) {

            final AttentionCar car = getItem(position);

            // A null item leaves the holder showing whatever it was last bound to.
            if(car == null){
                return;
            }

            GlideHelper.with(getContext()).load(car.thumb).into(thumbView);
            nameView.setText(car.name);

            // Joins the minimum and maximum price with a dash and appends the 万 (ten-thousand)
            // unit. For example, minPrice 12.5 and maxPrice 20 give "12.5-20万", with each value
            // printed through string concatenation.
            priceView.setText(car.minPrice + "-" + car.maxPrice + "万");

        }
    }
}
