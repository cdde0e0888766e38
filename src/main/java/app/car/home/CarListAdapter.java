/*
 * Binds car list items into rows that show a name and a guide price in units of 万.
 */
package app.car.home;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalnorio.car.R;
import com.dalnorio.car.http.response.car.CarListItemBean;

import app.base.BaseListAdapter;
import base.RecyclerAdapter;

/**
 * 车型列表适配器
 */
public class CarListAdapter extends BaseListAdapter<CarListItemBean> {

    public CarListAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    @NonNull
    public RecyclerAdapter<RecyclerAdapter.ItemHolder>.ItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new CarListHolder();
    }

    public class CarListHolder extends RecyclerAdapter<RecyclerAdapter.ItemHolder>.ItemHolder {
        private TextView nameText;
        private TextView priceText;

        CarListHolder() {
            super(R.layout.dc_item_car_list);
            nameText = findViewById(R.id.tv_name);
            priceText = findViewById(R.id.tv_price);
        }

        @Override
        public void bind(int position) {
            CarListItemBean car = getItem(position);
            // A null item leaves the recycled row showing whatever it bound before.
            if (car == null) {
                return;
            }
            nameText.setText(car.name);
            // A price of 12.98 renders as "指导价：12.98万".
            priceText.setText("指导价：" + car.price + "万");
        }
    }
}
